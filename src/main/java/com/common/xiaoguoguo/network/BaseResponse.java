/*
 * Holds one decoded server reply as a status code, a message and a payload of type T. It can also
 * re-parse the payload's toString text into an org.json object or array on demand.
 */
package com.common.xiaoguoguo.network;

import com.socks.library.KLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseResponse<T> {

    protected T data;
    protected int code;
    protected String msg;

    private JSONObject jsonObject;
    private JSONArray jsonArray;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }


    /**
     * The payload is parsed again on every call. A parse failure is only printed, so the result is
     * the previously cached object, or null if no earlier parse succeeded; the same holds when
     * data is null.
     */
    public JSONObject getJsonObject() {
        if(data != null){
            try {
                KLog.e("data:" + data.toString());
                jsonObject = new JSONObject(data.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    public JSONArray getJsonArray() {
        if(data != null){
            try {
                jsonArray = new JSONArray(data.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return jsonArray;
    }
}
