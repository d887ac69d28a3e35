// Billing stand-in for af-pay's WeChat pay wrapper. The WeChat pay service cannot be reached, so
// every payment is reported as failed (unpaid).
package cn.ieclipse.pay.wxpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Map;

public class Wxpay {
    /** When true, pay requests are logged. */
    public static boolean DEBUG;
    private PayListener payListener;

    private Wxpay() {
    }

    public static Wxpay getInstance(Context context) {
        return new Wxpay();
    }

    public void setPayListener(PayListener listener) {
        this.payListener = listener;
    }

    /** Reports the outcome on the main thread; no payment is made. */
    public void pay(PayReq req) {
        if (DEBUG) {
            Log.d("Wxpay", "pay prepayId=" + (req == null ? null : req.prepayId));
        }
        // Never reaches WeChat: every call posts onPayFailure with ERR_COMM, where the library
        // would send the request to the WeChat app.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (payListener == null) {
                    return;
                }
                PayResp resp = new PayResp();
                resp.errCode = BaseResp.ErrCode.ERR_COMM;
                resp.errStr = "微信支付服务不可用，未完成支付";
                payListener.onPayFailure(resp);
            }
        });
    }

    public interface PayListener {
        void onPaySuccess(BaseResp resp);

        void onPayCanceled(BaseResp resp);

        void onPayFailure(BaseResp resp);
    }

    /** Merchant settings a prepay order would be built with. */
    public static class Config {
        public static String api_key;
        public static String app_id;
        public static String mch_id;
        public static String notify_url;
    }

    /** Would create the prepay order from the params and pay it; the pay is answered as in pay(). */
    public static class DefaultOrderTask {
        private final Wxpay wxpay;
        private Map<String, String> params;

        public DefaultOrderTask(Wxpay wxpay) {
            this.wxpay = wxpay;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        public void execute() {
            if (DEBUG) {
                Log.d("Wxpay", "order params=" + params);
            }
            wxpay.pay(null);
        }
    }
}
