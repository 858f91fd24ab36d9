/*
 * Retrofit callback for calls whose body is a BaseModel envelope, turning each outcome into either
 * onSuccess with the payload or onFailure with a RetrofitException. Success needs an HTTP 2xx
 * status, a non-null body, a code of 200 and non-null data. Before onSuccess runs, the payload is
 * optionally logged and cached under the request URL. A 2xx response with another code becomes a
 * ServerException. An HTTP error becomes a ServerException when its error body parses as a
 * BaseModel, and an HttpException otherwise. The chaining setters must run before the call
 * completes.
 */
package cn.pritanor.android.retrofit.response.restful.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.CacheManager;
import cn.pritanor.android.retrofit.response.restful.exception.ErrorWrapper;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;
import cn.pritanor.android.retrofit.response.restful.exception.ServerException;
import cn.pritanor.android.retrofit.utils.GsonUtils;
import cn.pritanor.android.retrofit.utils.ResponseUtils;

import com.blankj.utilcode.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 *  带有缓存、日志的回调处理接口
 */
public abstract class BaseCallback<T> implements Callback<BaseModel<T>> {

    private static final String TAG = "BaseCallback";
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

    /**
     * Every failure path funnels through here, so ErrorWrapper converts the raw Throwable into the
     * RetrofitException that the overridable onFailure expects.
     */
    private void wrapFailure(Throwable t) {
        onFailure(ErrorWrapper.wrapException(t));
    }

    /**
     * 是否缓存
     *
     * @param cache true - 缓存
     * @return BaseCallback
     */
    public BaseCallback<T> cache(boolean cache) {
        this.isCache = cache;
        return this;
    }

    /**
     * 是否开启日志
     *
     * @param log true - 开启
     * @return BaseCallback
     */
    public BaseCallback<T> log(boolean log) {
        this.isLog = log;
        return this;
    }

    /**
     * 是否开启 response 打印
     *
     * @param content true - 打印
     * @return BaseCallback
     */
    public BaseCallback<T> logContent(boolean content) {
        this.isLogContent = content;
        return this;
    }

    @Override
    public void onFailure(@NonNull Call<BaseModel<T>> call, @NonNull Throwable t) {
        // Network errors and cancelled calls both arrive here. The cancelled flag is logged so the
        // two can be told apart, but both continue to wrapFailure.
        String bufEsc = "onFailure, url = " + call.request()
                .url() + "\n" +
                "Throwable = " + t + "\n" +
                "Cancelled = " + call.isCanceled();
        AppLogger.e(bufEsc);

        wrapFailure(t);
    }

    @Override
    public void onResponse(@NonNull Call<BaseModel<T>> call, @NonNull Response<BaseModel<T>> response) {
        if (response.isSuccessful()) {
            BaseModel<T> baseModel = response.body();
            // A null body or null data ends the call silently: neither onSuccess nor any onFailure
            // runs.
            if (baseModel == null) {
                return;
            }

            if (baseModel.isOk()) {
                T data = baseModel.data;
                if (data == null) {
                    return;
                }

                if (isLog || isCache) {
                    // Any exception while serialising, logging or caching is only logged, so
                    // onSuccess still receives the data.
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
                            // The cache key is the full request URL, query string included; the
                            // third argument here is true, whereas NormalCallback passes false.
                            CacheManager.getInstance().putCache(url, dataStr, true);
                        }
                    } catch (Exception e) {
                        AppLogger.e(e, TAG);
                    }
                }

                onSuccess(data);
            } else {
                wrapFailure(new ServerException(baseModel.code, baseModel.message));
            }
        } else {
            String url = call.request()
                    .url()
                    .toString();

            String errorBody = ResponseUtils.getBodyString(response.errorBody());
            String bufEsc = "unsuccessful, url = " + url + "\n" +
                    "status = " + response.code() + " " +
                    response.message() + "\n" +
                    "headers = " + response.headers().toString();
            AppLogger.e(bufEsc + "\n" +
                    "errorBody = " + errorBody);

            // A 500 with body {"response_code":401,"message":"expired"} yields
            // ServerException(401, "expired"). A 500 with an empty body, or with one whose parsing
            // throws, yields an HttpException carrying the response.
            if (TextUtils.isEmpty(errorBody)) {
                wrapFailure(new HttpException(response));
            } else {
                try {
                    BaseModel baseModel = GsonUtils.fromJson(errorBody, BaseModel.class);

                    if (baseModel != null) {
                        wrapFailure(new ServerException(baseModel.code, baseModel.message));
                    } else {
                        wrapFailure(new HttpException(response));
                    }
                } catch (Exception e) {
                    AppLogger.e(e, TAG);
                    wrapFailure(new HttpException(response));
                }
            }
        }
    }

    protected abstract void onSuccess(T data);

    protected void onFailure(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showLong(message);
        }
    }

    /**
     * Logs the exception when logging is on, then shows its message as a long toast through
     * onFailure(String), which skips empty messages. Subclasses override either overload to change
     * this.
     */
    protected void onFailure(RetrofitException exception) {
        if (isLog) {
            AppLogger.e(exception, TAG);
        }

        onFailure(exception.getMessage());
    }

}
