/*
 * Converts between JSON text and JSONObject without throwing; stringify turns a null object into
 * an empty string rather than into the text null.
 */
package com.evlerio.imadsdk.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON text to and from JSONObject for the JS bridge.
 */
public class JsonUtil {

    public static String stringify(JSONObject jsonObject) {
        return jsonObject == null ? "" : jsonObject.toString();
    }

    /**
     * @return the parsed object, or null when json is null or not a JSON object.
     */
    public static JSONObject parse(String json) {
        if (json == null) return null;
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
