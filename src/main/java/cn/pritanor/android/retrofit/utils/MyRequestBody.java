/*
 * Static-only helper that wraps a string as an OkHttp request body with a JSON UTF-8 media type.
 * The media type is parsed once and shared by every call.
 */
package cn.pritanor.android.retrofit.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求体工具
 */
public final class MyRequestBody {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private MyRequestBody() {
    }

    /** A JSON request body of the given text. */
    public static RequestBody getBody(String json) {
        return RequestBody.create(json, JSON);
    }
}
