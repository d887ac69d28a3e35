package com.common.xiaoguoguo.utils;

import com.google.gson.Gson;

/**
 * Copies an object into another class by field name (Gson round trip).
 */
public class EntityUtils {

    public static <T> T copyData(Object source, Class<T> targetClass) {
        Gson gson = new Gson();
        // Fields match by serialized name. Source fields the target lacks are dropped, and target
        // fields missing from the source stay unset.
        return gson.fromJson(gson.toJson(source), targetClass);
    }
}
