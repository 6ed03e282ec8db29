package com.dorrivex.NoreKingdom.utils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: JSONHelper 转换
 */
public class JSONHelper {

    /**
     * 将JSONArray解析为bean对象列表
     */
    public static <T> ArrayList<T> toArray(Class<T> clazz, JSONArray array) {

        // An empty array yields null, not an empty list, so callers must null-check.
        if (array == null || array.length() == 0) {
            return null;
        }
        // Builds ArrayList<clazz> at runtime since generic type arguments are erased; a plain
        // ArrayList class would give Gson maps.
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, clazz);
        ArrayList<T> list = new Gson().fromJson(array.toString(), type);
        return list;
    }

    /**
     * 将JSON obj对象解析为bean对象
     */
    public static <T> T toObject(Class<T> clazz, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // A new Gson per call; no instance is shared or configured.
        T t = new Gson().fromJson(jsonObject.toString(), clazz);
        return t;
    }

    /**
     * 获取 key 对应 JSONArray 中的数据
     *
     * @param array JSONArray
     * @param key   JSONArray 中的 key
     * @param value 对应 JSONArray 中的 value， 其中 value 为 JSONArray 格式
     * @param clazz JSONArray 中 value 里面元素对应的 javaBean
     * @return Map
     */
    public static <T> Map<String, ArrayList> toMap(JSONArray array, String key, String value, Class<T> clazz) {
        Map<String, ArrayList> map = null;
        if (array == null || array.length() == 0) {
            return null;
        }
        map = new HashMap<String, ArrayList>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Elements that are not objects make obj null and throw here. Duplicate keys keep the
            // last value.
            String mapKey = obj.optString(key);

            JSONArray valueArray = obj.optJSONArray(value);
            // Missing or empty arrays store null values under their key.
            ArrayList mapValue = toArray(clazz, valueArray);

            map.put(mapKey, mapValue);
        }
        return map;
    }
}
