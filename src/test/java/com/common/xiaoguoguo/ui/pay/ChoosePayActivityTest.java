/*
 * Tests the payment screen opened with user 1, amount 4.4 and order N7: Alipay paid and unpaid,
 * the second payment type's prepay request, and a refused pay request. Each path first posts to
 * the server and then acts on the reply; only a confirmed payment moves on, to the success screen
 * and from there to the order list.
 */
package com.common.xiaoguoguo.ui.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ieclipse.pay.alipay.Alipay;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.ui.order.OrederMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ChoosePayActivityTest extends AppTest {

    ChoosePayActivity open() {
        // key_a is the user id, key_b the amount and key_c the order number; open checks that the
        // amount label is built from key_b.
        Intent intent = new Intent().putExtra("key_a", "1").putExtra("key_b", "4.4").putExtra("key_c", "N7");
        ChoosePayActivity pay = Robolectric.buildActivity(ChoosePayActivity.class, intent).setup().get();
        assertEquals("支付金额: ¥4.4", ((TextView) pay.findViewById(R.id.zfje_tv)).getText().toString());
        return pay;
    }

    @Test
    public void alipayPaidShowsTheAmountAndLeadsToTheOrders() throws Exception {
        ChoosePayActivity pay = open();
        answer("{\"code\":0,\"msg\":\"\",\"data\":{\"orderStr\":\"app_id=1&sign=x\",\"result\":\"success\"}}");
        // Makes the Alipay step report a payment; it is turned back off in finally, because the
        // unpaid test depends on that default even if this test fails.
        Alipay.answerPaidForTest(true);
        try {
            pay.findViewById(R.id.submit).performClick();
            idle();
        } finally {
            Alipay.answerPaidForTest(false);
        }
        // createOrder carries the user, the amount and the order number from the extras.
        assertEquals("/pay/alipay/createOrder?userId=1&tradeMoney=4.4&orderNumber=N7", request().getPath());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        PaySuccessActivity success = next(pay, PaySuccessActivity.class);
        // The success screen shows the amount, and its submit button leads to the order list.
        assertEquals("4.4", ((TextView) success.findViewById(R.id.money_tv)).getText().toString());
        success.findViewById(R.id.submit).performClick();
        next(success, OrederMainActivity.class);
    }

    @Test
    public void alipayUnpaidSaysPaymentFailedAndStays() throws Exception {
        ChoosePayActivity pay = open();
        answer("{\"code\":0,\"msg\":\"\",\"data\":{\"orderStr\":\"app_id=1&sign=x\",\"result\":\"success\"}}");
        pay.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("/pay/alipay/createOrder?userId=1&tradeMoney=4.4&orderNumber=N7", request().getPath());
        // Without the hook the Alipay step reports failure, and the screen starts nothing.
        assertEquals("支付失败\n支付宝支付服务不可用，未完成支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void wechatAsksForThePrepayAndThePaymentFails() throws Exception {
        ChoosePayActivity pay = open();
        RecyclerView types = (RecyclerView) pay.findViewById(R.id.list);
        // Picks the second payment type from the list.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Here data is a JSON string nested inside the reply, so it is parsed a second time to
        // reach prepay_id.
        answer("{\"code\":0,\"msg\":\"\",\"data\":\"{\\\"return_code\\\":\\\"SUCCESS\\\",\\\"result_code\\\":\\\"SUCCESS\\\","
                + "\\\"appid\\\":\\\"wx1\\\",\\\"prepay_id\\\":\\\"wx42\\\"}\"}");
        pay.findViewById(R.id.submit).performClick();
        idle();
        // The prepay request carries the amount and the order number but no user id.
        assertEquals("/pay/wxpay/weixinPrePay?tradeMoney=4.4&orderNumber=N7", request().getPath());
        // The prepay_id wx42 from the reply reaches the pay step, which logs it under the Wxpay
        // tag.
        assertEquals("pay prepayId=wx42", ShadowLog.getLogsForTag("Wxpay").get(0).msg);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPayRequestShowsWhy() throws Exception {
        ChoosePayActivity pay = open();
        // Code 1 refusal: its msg is toasted and no screen is started.
        answer("{\"code\":1,\"msg\":\"支付金额与订单金额不符\",\"data\":null}");
        pay.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("支付金额与订单金额不符", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
