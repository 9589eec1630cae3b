/*
 * Shares one Gson instance for writing objects as JSON and for reading JSON arrays into typed
 * ArrayLists.
 */
package com.daldeto.digitalcampus.parents.framework.baseutils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 封装：对象转 JSON，JSON 数组转 ArrayList（空串或 null 得到空列表）。
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        if (StringUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // getParameterized builds the type ArrayList<cls> at run time, so each element becomes a
        // cls instance rather than a map.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }
}
