/*
 * Maps a throwable to a ResponeThrowable by testing its type in a fixed order and falling back to
 * UNKNOWN. The code and message fields are public, so onError listeners read e.message directly.
 */
package com.common.xiaoguoguo.utils;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns any request failure into a ResponeThrowable with a code and a message for the user.
 */
public class ExceptionHandle {

    private static final int UNKNOWN = 1000;
    private static final int PARSE_ERROR = 1001;
    private static final int NETWORK_ERROR = 1002;
    private static final int HTTP_ERROR = 1003;
    private static final int TIMEOUT_ERROR = 1006;

    public static ResponeThrowable handleException(Throwable e) {
        // An already mapped error is returned as is, so passing it through twice keeps its code
        // instead of wrapping it as UNKNOWN.
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        }
        if (e instanceof HttpException) {
            return new ResponeThrowable(e, HTTP_ERROR, "网络错误");
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ResponeThrowable(e, PARSE_ERROR, "解析错误");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "连接失败，请检查网络");
        }
        // Example: a SocketTimeoutException matches none of the checks above, so it gets code 1006
        // and the timeout message.
        if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, TIMEOUT_ERROR, "网络连接超时");
        }
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }
}
