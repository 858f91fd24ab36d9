/*
 * Builds one GET through chained setters on a fresh instance, then sends it asynchronously on a
 * client shared by all requests. The result reaches the callback as body text on success or as a
 * code on failure; caching and logging follow the flags set before execute.
 */
package cn.pritanor.android.common.OkHttpUtils;

import androidx.annotation.NonNull;

import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.ApiManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A GET request of the older screens, set up link by link: {@code MyOkHttpUtils.get().url(url)
 * .tag(tag).cache(true).execute(callback)}. A successful answer is cached through ApiManager when
 * asked (a YouTube playlist under its CRTV category), and logged unless turned off.
 */
public class MyOkHttpUtils {

    /**
     * One client for every request, so all requests share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String url;
    private Object tag;
    /**
     * Logging is on by default; the body is logged only while both log and logContent are true.
     */
    private boolean log = true;
    private boolean logContent = true;
    /**
     * Off by default: without cache(true) nothing is stored, whatever youtube and crtvId say.
     */
    private boolean cache;
    private boolean youtube;
    private String crtvId;

    public static MyOkHttpUtils get() {
        return new MyOkHttpUtils();
    }

    public MyOkHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    public MyOkHttpUtils tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public MyOkHttpUtils log(boolean log) {
        this.log = log;
        return this;
    }

    public MyOkHttpUtils logContent(boolean logContent) {
        this.logContent = logContent;
        return this;
    }

    public MyOkHttpUtils cache(boolean cache) {
        this.cache = cache;
        return this;
    }

    /** The request goes to the YouTube Data API; its answer is cached under the CRTV category. */
    public MyOkHttpUtils youtube(boolean youtube) {
        this.youtube = youtube;
        return this;
    }

    public MyOkHttpUtils crtvId(String crtvId) {
        this.crtvId = crtvId;
        return this;
    }

    public void execute(final MyOkHttpCallback callback) {
        Request request = new Request.Builder().url(url).tag(tag).get().build();
        if (log) {
            AppLogger.d("GET %s", url);
        }
        // enqueue returns at once and the request runs later, so execute never delivers a result
        // before it returns.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (log) {
                    AppLogger.e(e, "GET %s failed", url);
                }
                // -1 marks a request that got no HTTP answer at all, such as a timeout or a
                // refused connection, apart from real status codes.
                callback.onFailure(-1);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // try-with-resources closes the body on every path, including the early failure
                // return.
                try (ResponseBody body = response.body()) {
                    // A 404 reaches the callback as onFailure(404), and nothing is cached or
                    // logged as content.
                    if (!response.isSuccessful() || body == null) {
                        callback.onFailure(response.code());
                        return;
                    }
                    String content = body.string();
                    if (log && logContent) {
                        AppLogger.d("GET %s answered %s", url, content);
                    }
                    // Only a successful body is cached, and the write is issued before onResponse
                    // runs.
                    if (cache) {
                        if (youtube) {
                            ApiManager.getInstance().putCrtvCache(url, crtvId, content);
                        } else {
                            ApiManager.getInstance().putCache(url, content);
                        }
                    }
                    callback.onResponse(content);
                }
            }
        });
    }
}
