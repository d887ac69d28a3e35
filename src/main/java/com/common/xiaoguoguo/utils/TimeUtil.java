package com.common.xiaoguoguo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers.
 */
public class TimeUtil {

    /** Reformats date from fromPattern to toPattern; returns date unchanged when it does not parse. */
    public static String stringDateToString(String date, String fromPattern, String toPattern) {
        Date parsed = strToDate(date, fromPattern);
        return parsed == null ? date : dateToStr(parsed, toPattern);
    }

    public static String dateToStr(Date date, String pattern) {
        // A new formatter on every call, because SimpleDateFormat keeps parse state and cannot be
        // shared between threads. Locale.CHINA keeps month and day names the same on every device.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Parses date with pattern, or null when it does not parse. */
    public static Date strToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // Only ParseException is turned into null. A malformed pattern still throws
            // IllegalArgumentException from the constructor.
            return null;
        }
    }
}
