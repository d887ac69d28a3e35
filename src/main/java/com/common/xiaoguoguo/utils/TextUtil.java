package com.common.xiaoguoguo.utils;

/**
 * Text checks.
 */
public class TextUtil {

    /** Mainland mobile number: 11 digits, "1" then 3-9. */
    public static boolean isMobilePhone(String phone) {
        // matches() needs the whole string to fit, so "+8613800138000" or a number with spaces
        // fails. null gives false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
