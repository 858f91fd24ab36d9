/*
 * Subclasses receive the outcome of each request executed through MyOkHttpUtils, either as a
 * failure code or as the body text.
 */
package cn.pritanor.android.common.OkHttpUtils;

/**
 * The answer to a MyOkHttpUtils request, given on OkHttp's thread: the body, or the HTTP code of a
 * failed answer (-1 when no answer came).
 */
public abstract class MyOkHttpCallback {

    public abstract void onFailure(int errorCode);

    public abstract void onResponse(String response);
}
