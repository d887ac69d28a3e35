/*
 * Tests the order list screen reached from the home screen's orders label: the three tabs each
 * query by type and page through results, a failed load-more is retried on the same page, empty
 * tabs show their empty view and can be pulled again after errors, and each row's button either
 * pays or opens the detail. Replies are queued before the action that asks for them, and sent
 * checks exactly which order requests went out since the last check.
 */
package com.common.xiaoguoguo.ui.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.components.Constant;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.ui.pay.ChoosePayActivity;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class OrederMainActivityTest extends OrderScreens {

    @Test
    public void expressTitleOpensTabsByTypeThatPageBy15() throws Exception {
        logIn("1", "S1", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key_a", "S1")).setup().get();
        // Drains whatever the home screen requested so that only the order queries are checked
        // later.
        sent();
        String[] full = new String[Constant.PAGE_SIZE];
        // A full first page of PAGE_SIZE orders, sids 30 down to 16, with only the first one
        // unpaid.
        for (int i = 0; i < Constant.PAGE_SIZE; i++) full[i] = order(30 - i, i == 0 ? "S0" : "S1");
        answer(list(full));
        answer(list(order(30, "S0")));
        answer(list());
        byText(main.getWindow().getDecorView(), "订单").performClick();
        OrederMainActivity orders = next(main, OrederMainActivity.class);
        idle();
        assertEquals(List.of(query("ALL", 1), query("PP", 1), query("FS", 1)), sent());
        RecyclerView.ViewHolder first = row(orders, 0);
        assertEquals("2件", text(first, R.id.goods_count_tv));
        assertEquals("取件地址: 桃园7栋", text(first, R.id.juJianDiZhi_tv));
        // deliveryNum 2 and price 4.4 from the order builder give these texts.
        assertEquals("合计: ¥4.4", text(first, R.id.price_tv));
        assertEquals("待支付", text(first, R.id.play_text_tv));
        // The unpaid row's button offers to pay; a finished row's button opens the detail.
        assertEquals("立即支付", text(first, R.id.operator_btn));
        assertEquals("查看详情", text(row(orders, 1), R.id.operator_btn));

        RecyclerView list = page(orders, 0).findViewById(R.id.xrecyleview);
        server.enqueue(new MockResponse().setResponseCode(500));
        // Scrolling to the last item and then reporting the idle scroll state makes the list load
        // more, and this time the server answers 500.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Page 2 is requested and the failure is toasted as a network error.
        assertEquals(List.of(query("ALL", 2)), sent());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        answer(list(order(15, "S1")));   // the failed page is asked for again
        for (int i = 0; i < 2; i++) {   // the second scroll to the end finds the short page was the last
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idle();
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
        // Only one more page-2 request went out: the failed page was asked for again, and the
        // short page of 1 order stopped any page 3.
        assertEquals(List.of(query("ALL", 2)), sent());
        // 15 plus 1 orders, with 2 more adapter items that are not orders.
        assertEquals(16 + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyListsShowTheEmptyViewAndOnlyAllOffersToOrder() throws Exception {
        // With all three lists empty, both pages show the empty view, but only ALL has the order
        // button.
        OrederMainActivity orders = openOrders(list(), list(), list());
        View all = page(orders, 0), pp = page(orders, 1);
        assertEquals(View.VISIBLE, all.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.VISIBLE, all.findViewById(R.id.quXiaDan_btn).getVisibility());
        assertEquals(View.VISIBLE, pp.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, pp.findViewById(R.id.quXiaDan_btn).getVisibility());

        // Each refresh ends, whatever the answer, and the empty page can be pulled again.
        sent();
        // Code-1 reply: its msg is toasted.
        answer("{\"code\":1,\"msg\":\"系统繁忙\"}");
        pull(pp);
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        server.enqueue(new MockResponse().setResponseCode(500));
        pull(pp);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        answer(list(order(6, "S1")));
        pull(pp);
        // Every pull asks for PP page 1 again, even after the two failures.
        assertEquals(List.of(query("PP", 1), query("PP", 1), query("PP", 1)), sent());
        // The one returned order hides the empty view.
        assertEquals(View.GONE, pp.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void anUnpaidOrdersButtonPaysItOthersOpenTheDetail() {
        OrederMainActivity orders = openOrders(list(order(7, "S0"), order(6, "S1")), list(), list());
        row(orders, 0).itemView.findViewById(R.id.operator_btn).performClick();
        ChoosePayActivity pay = next(orders, ChoosePayActivity.class);
        // Paying from the list passes userId 1 and order number N7, and the pay screen shows the
        // order's 4.4.
        assertEquals("1", pay.getIntent().getStringExtra("key_a"));
        assertEquals("N7", pay.getIntent().getStringExtra("key_c"));
        assertEquals("支付金额: ¥4.4", ((TextView) pay.findViewById(R.id.zfje_tv)).getText().toString());

        row(orders, 1).itemView.findViewById(R.id.operator_btn).performClick();
        idle();
        Intent detail = org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(OrederDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the row's sid 6 as key_a and its state S1 as key_b.
        assertEquals("6", detail.getStringExtra("key_a"));
        assertEquals("S1", detail.getStringExtra("key_b"));
    }
}
