// Stand-in for af-pay's WeChat order helper: parses prepay responses and collects order params.
package cn.ieclipse.pay.wxpay;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OrderInfoUtil {
    private OrderInfoUtil() {
    }

    /** The top-level fields of a JSON object as strings; null if the text is not a JSON object. */
    public static Map<String, String> parseJsonResponse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The order parameters under their WeChat unified-order names; null values are left out. */
    public static Map<String, String> buildOrderParamMap(String outTradeNo, String body, String detail, String totalFee,
                                                         String spbillCreateIp, String attach, String goodsTag) {
        String[] names = {"out_trade_no", "body", "detail", "total_fee", "spbill_create_ip", "attach", "goods_tag"};
        String[] values = {outTradeNo, body, detail, totalFee, spbillCreateIp, attach, goodsTag};
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            if (values[i] != null) {
                map.put(names[i], values[i]);
            }
        }
        return map;
    }
}
