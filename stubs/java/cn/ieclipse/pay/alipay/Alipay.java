// Billing stand-in for af-pay's Alipay wrapper. The Alipay service cannot be reached, so every
// payment is reported as failed (unpaid), unless a test has called answerPaidForTest(true).
package cn.ieclipse.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Alipay {
    private static volatile boolean answerPaid;
    private PayListener payListener;

    public Alipay(Activity activity) {
    }

    /** For tests only: with true, the following pay calls report success. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public void setPayListener(PayListener listener) {
        this.payListener = listener;
    }

    /** Reports the outcome on the main thread; no payment is made. */
    public void payV2(String orderInfo) {
        final boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (payListener == null) {
                    return;
                }
                if (paid) {
                    payListener.onPaySuccess(new PayResult("支付成功"));
                } else {
                    payListener.onPayFailure(new PayResult("支付宝支付服务不可用，未完成支付"));
                }
            }
        });
    }

    public interface PayListener {
        void onPaySuccess(PayResult result);

        void onPayWaiting(PayResult result);

        void onPayCancel(PayResult result);

        void onPayFailure(PayResult result);
    }
}
