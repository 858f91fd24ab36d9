/*
 * Inspects unsuccessful HTTP responses passing through OkHttp: it parses the error body as a
 * BaseModel and, when its code is 19, asks AppConfigManager to send a broadcast with true. Every
 * path returns the same Response object it got from the chain.
 */
package cn.pritanor.android.retrofit.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.AppConfigManager;
import cn.pritanor.android.retrofit.response.restful.base.BaseModel;
import cn.pritanor.android.retrofit.utils.GsonUtils;
import cn.pritanor.android.retrofit.utils.ResponseUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ErrorInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Successful (2xx) responses and empty error bodies skip parsing entirely.
        if (response.isSuccessful()) {
            return response;
        }
        String errorBody = ResponseUtils.getBodyString(response.body());
        if (TextUtils.isEmpty(errorBody)) {
            return response;
        }
        try {
            BaseModel baseModel = GsonUtils.fromJson(errorBody, BaseModel.class);
            if (baseModel.code == 19) {
                AppConfigManager.getInstance().sendBroadcast(true);
            }
        } catch (Exception e) {
            AppLogger.e(e, "ErrorInterceptor");
        }
        return response;
    }
}
