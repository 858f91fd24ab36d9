/*
 * Static-only helper that reads an OkHttp response body as text, picking the charset from its
 * content type.
 */
package cn.pritanor.android.retrofit.utils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * 响应体工具
 */
public final class ResponseUtils {

    private ResponseUtils() {
    }

    /**
     * The whole body as text, read from a copy of its buffer so the body can still be read after;
     * an empty string for no body or a read failure.
     */
    public static String getBodyString(@Nullable ResponseBody body) {
        if (body == null) {
            return "";
        }
        try {
            BufferedSource source = body.source();
            // Buffers the whole body into the source's buffer. request stops at end of stream, so
            // Long.MAX_VALUE means "everything".
            source.request(Long.MAX_VALUE);
            MediaType contentType = body.contentType();
            // Falls back to UTF-8 both when there is no content type and when the content type
            // names no charset.
            Charset charset = contentType == null ? StandardCharsets.UTF_8 : contentType.charset(StandardCharsets.UTF_8);
            // Reading a clone leaves the original buffer full for the body's next reader.
            return source.getBuffer().clone().readString(charset);
        } catch (IOException e) {
            return "";
        }
    }
}
