/*
 * Retrofit callback for calls whose body is the payload itself, with no envelope and no business
 * code check. A 2xx response with a non-null body is optionally logged and cached under the
 * request URL, then handed to onSuccess; a null body ends the call with no callback at all. A
 * non-2xx response is logged with its error body and reported as an HttpException. Network errors
 * and cancellations also go through ErrorWrapper into onFailure. The fluent cache, log and
 * logContent setters mean the same as in BaseCallback.
 */
package cn.pritanor.android.retrofit.response.restful.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.CacheManager;
import cn.pritanor.android.retrofit.response.restful.exception.ErrorWrapper;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;
import cn.pritanor.android.retrofit.utils.GsonUtils;
import cn.pritanor.android.retrofit.utils.ResponseUtils;

import com.blankj.utilcode.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 直接回调处理，无业务层错误判断, 并带有缓存、日志接口
 */
public abstract class NormalCallback<T> implements Callback<T> {

    private static final String TAG = "NormalCallback";
    /**
     * 是否打印日志
     */
    private boolean isLog = true;
    /**
     * 是否打印内容
     */
    private boolean isLogContent = true;
    /**
     * 是否缓存
     */
    private boolean isCache = true;

    private void wrapFailure(Throwable t) {
        onFailure(ErrorWrapper.wrapException(t));
    }

    /**
     * 是否缓存
     *
     * @param cache true - 缓存
     * @return NormalCallback
     */
    public NormalCallback<T> cache(boolean cache) {
        this.isCache = cache;
        return this;
    }

    /**
     * 是否开启日志
     *
     * @param log true - 开启
     * @return NormalCallback
     */
    public NormalCallback<T> log(boolean log) {
        this.isLog = log;
        return this;
    }

    /**
     * 是否开启 response 打印
     *
     * @param content true - 打印
     * @return NormalCallback
     */
    public NormalCallback<T> logContent(boolean content) {
        this.isLogContent = content;
        return this;
    }

    /**
     * Call and Response are used as raw types here, and the annotation silences the resulting raw
     * and unchecked warnings, including the cast of the body to T below.
     */
    @SuppressWarnings("all")
    @Override
    public void onFailure(@NonNull Call call, @NonNull Throwable t) {
        String bufEsc = "onFailure, url = " + call.request()
                .url() + "\n" +
                "Throwable = " + t + "\n" +
                "Cancelled = " + call.isCanceled();
        AppLogger.e(bufEsc);

        wrapFailure(t);
    }

    @SuppressWarnings("all")
    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        if (response.isSuccessful()) {
            T data = (T) response.body();

            if (data == null) {
                return;
            }

            if (isLog || isCache) {
                // Any exception while serialising, logging or caching is only logged, so onSuccess
                // below still runs.
                try {
                    String url = call.request()
                            .url()
                            .toString();

                    String dataStr = GsonUtils.toJson(data);

                    if (isLog) {
                        String bufEsc = "successful, url = " + url + "\n" +
                                "status = " + response.code() + " " +
                                response.message() + "\n" +
                                "headers = " + response.headers().toString();
                        if (isLogContent) {
                            bufEsc = bufEsc + "\n" +
                                    "response = " + dataStr;
                        }

                        AppLogger.i(bufEsc);
                    }

                    if (isCache) {
                        // Uses the same URL key as BaseCallback, but passes false as the third
                        // argument.
                        CacheManager.getInstance().putCache(url, dataStr, false);
                    }
                } catch (Exception e) {
                    AppLogger.e(e, TAG);
                }
            }

            onSuccess(data);
        } else {
            String url = call.request()
                    .url()
                    .toString();

            String errorBody = ResponseUtils.getBodyString(response.errorBody());
            String bufEsc = "unsuccessful, url = " + url + "\n" +
                    "status = " + response.code() + " " +
                    response.message() + "\n" +
                    "headers = " + response.headers().toString();
            // The error body is only logged and never parsed, so the failure is always an
            // HttpException whatever the server wrote.
            AppLogger.e(bufEsc + "\n" +
                    "errorBody = " + errorBody);

            wrapFailure(new HttpException(response));
        }
    }

    protected abstract void onSuccess(T data);

    protected void onFailure(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showLong(message);
        }
    }

    /**
     * Logs when enabled, then shows the message as a long toast unless it is empty. Override
     * onFailure(String) or this method to handle errors differently.
     */
    protected void onFailure(RetrofitException exception) {
        if (isLog) {
            AppLogger.e(exception, TAG);
        }

        onFailure(exception.getMessage());
    }

}
