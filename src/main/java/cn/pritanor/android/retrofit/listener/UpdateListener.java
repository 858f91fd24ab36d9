package cn.pritanor.android.retrofit.listener;

import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;

/**
 * Callbacks default to no-ops so subclasses override only what they need.
 */
public class UpdateListener<T> {
    /**
     * Every failure, with or without an exception, is forwarded to onFailure().
     */
    public void onFailure(RetrofitException e) {
        onFailure();
    }

    public void onResponse() {
    }

    public void onFailure() {
    }

    public void onFinal(boolean success) {
    }
}
