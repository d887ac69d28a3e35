// Stand-in for af-pay's Alipay order helper: makes merchant trade numbers.
package cn.ieclipse.pay.alipay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public final class OrderInfoUtil2_0 {
    private static final Random RANDOM = new Random();

    private OrderInfoUtil2_0() {
    }

    /** Date and time to the millisecond followed by six random digits. */
    public static String genOutTradeNo() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
                + String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }
}
