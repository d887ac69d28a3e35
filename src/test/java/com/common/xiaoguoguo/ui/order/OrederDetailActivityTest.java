/*
 * Tests the order detail screen reached by tapping an order in the list: its fields, the price
 * breakdown toggle, paying, cancelling and refusals. openDetail opens the list with unpaid order 7
 * in ALL and PP and an empty FS, throws away those list requests, queues the given detail reply
 * and taps the first row. The orders field keeps the list screen, so the cancel test can check
 * that the list was refreshed behind the detail.
 */
package com.common.xiaoguoguo.ui.order;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.ui.pay.ChoosePayActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrederDetailActivityTest extends OrderScreens {

    /**
     * Unpaid order 7 with two express items priced 2 and 2.4, which add up to its orderPrice of
     * 4.4.
     */
    static final String DETAIL = "{\"code\":0,\"msg\":\"\",\"data\":{\"spkOrder\":{\"sid\":\"7\",\"orderNumber\":\"N7\","
            + "\"userId\":\"1\",\"state\":\"S0\",\"stateStr\":\"待支付\",\"depositName\":\"菜鸟驿站\",\"contactPerson\":\"刘师傅\","
            + "\"phoneNumber\":\"027-1\",\"receivingAddress\":\"桃园7栋\",\"receivingName\":\"张三\",\"receivingPhone\":\"138\","
            + "\"orderPrice\":\"4.4\",\"deliveryuserTime\":\"12:00-13:00\",\"orderTime\":\"2025-05-20 09:30\"},"
            + "\"spkOrderexpressList\":[{\"expressId\":1,\"expressMessage\":\"小件\",\"expressPrice\":2},"
            + "{\"expressId\":2,\"expressMessage\":\"中件\",\"expressPrice\":2.4}]}}";

    OrederMainActivity orders;

    /** Opens the orders with one unpaid order and taps it. */
    OrederDetailActivity openDetail(String answer) throws Exception {
        orders = openOrders(list(order(7, "S0")), list(order(7, "S0")), list());
        // Drains the three list requests so that the check below sees only the detail request.
        sent();
        answer(answer);
        row(orders, 0).itemView.performClick();
        OrederDetailActivity detail = next(orders, OrederDetailActivity.class);
        // The detail query carries the tapped row's sid 7 and state S0.
        assertEquals(List.of("/api/queryUserOrderDetails?orderId=7&state=S0"), sent());
        return detail;
    }

    static String text(OrederDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingAnOrderShowsItsDetailAndPaysItLater() throws Exception {
        OrederDetailActivity detail = openDetail(DETAIL);
        assertEquals("待支付", text(detail, R.id.state_tv));
        assertEquals("请在15分钟内支付, 超时订单自动取消~", text(detail, R.id.state_explain_tv));
        assertEquals("菜鸟驿站", text(detail, R.id.quJian_di_zhi_tv));
        assertEquals("刘师傅", text(detail, R.id.quJian_name_tv));
        // Phone numbers are shown with a label in front of them.
        assertEquals("电话: 027-1", text(detail, R.id.quJian_mobile_tv));
        assertEquals("桃园7栋", text(detail, R.id.shou_diZhi_tv));
        assertEquals("电话: 138", text(detail, R.id.shou_mobile_tv));
        assertEquals("¥ 4.4", text(detail, R.id.cost_tv));
        assertEquals("12:00-13:00", text(detail, R.id.peiSongTime_tv));
        assertEquals("2025-05-20 09:30", text(detail, R.id.order_time_tv));
        // One row for each of the two express items.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        RecyclerView prices = (RecyclerView) detail.findViewById(R.id.pice_recycleview);
        // The breakdown starts hidden, and each tap on the cost toggles it.
        assertEquals(View.GONE, prices.getVisibility());
        detail.findViewById(R.id.cost_tv).performClick();
        assertEquals(View.VISIBLE, prices.getVisibility());
        // Lets the shown list lay out before row 1 is read; its title ends in 2, so the titles
        // number the items from 1.
        idle();
        assertEquals("快递2", ((TextView) prices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title_tv)).getText().toString());
        detail.findViewById(R.id.cost_tv).performClick();
        assertEquals(View.GONE, prices.getVisibility());

        // An unpaid order shows the pay bar.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.operator_pay_layout).getVisibility());
        idle();
        detail.findViewById(R.id.pay_btn).performClick();
        ChoosePayActivity pay = next(detail, ChoosePayActivity.class);
        // Amount 4.4 and order number N7 from the detail are passed as extras key_b and key_c.
        assertEquals("4.4", pay.getIntent().getStringExtra("key_b"));
        assertEquals("N7", pay.getIntent().getStringExtra("key_c"));
    }

    @Test
    public void cancellingAnUnpaidOrderRefreshesTheLists() throws Exception {
        OrederDetailActivity detail = openDetail(DETAIL);
        detail.findViewById(R.id.cancel_pay_btn).performClick();
        // The cancel button opens a confirmation dialog, and nothing is sent until it is
        // confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Queued in the order asked: the cancel reply, then the three tab lists reloaded in ALL,
        // PP, FS order, with order 7 now S2 and PP empty.
        answer("{\"code\":0,\"msg\":\"订单已取消\",\"data\":null}");
        answer(list(order(7, "S2")));
        answer(list());
        answer(list());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        // The cancel carries type MANUAL and is followed by a page-1 reload of every tab.
        assertEquals(List.of("/api/cancelOrder?orderId=7&type=MANUAL", query("ALL", 1), query("PP", 1), query("FS", 1)), sent());
        assertEquals("取消订单成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The PP page, now empty, shows its empty view, which proves the list screen was
        // refreshed.
        assertEquals(View.VISIBLE, page(orders, 1).findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void aRefusedCancelKeepsTheDetailAndShowsWhy() throws Exception {
        OrederDetailActivity detail = openDetail(DETAIL);
        detail.findViewById(R.id.cancel_pay_btn).performClick();
        // Code 1 refusal: its msg is toasted and the detail stays open.
        answer("{\"code\":1,\"msg\":\"该订单当前状态不能取消\",\"data\":null}");
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertEquals("该订单当前状态不能取消", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aRefusedDetailShowsWhy() throws Exception {
        OrederDetailActivity detail = openDetail("{\"code\":1,\"msg\":\"订单不存在\",\"data\":null}");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        // After a refused detail the pay bar stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.operator_pay_layout).getVisibility());
    }
}
