/*
 * Checks whether text parses as a JSON object or an JSON array using org.json; an empty or null
 * string gives false.
 */
package cn.pritanor.android.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具
 */
public final class JSONUtils {

    private JSONUtils() {
    }

    /** True for text that parses as a JSON object or array, the only answers worth caching. */
    public static boolean isAcceptedJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException e) {
            // Reached only when object parsing fails: "[1,2]" fails as an object but parses as an
            // array, so it is accepted, while "42" fails both and gives false.
            try {
                new JSONArray(json);
                return true;
            } catch (JSONException ignored) {
                return false;
            }
        }
    }
}
