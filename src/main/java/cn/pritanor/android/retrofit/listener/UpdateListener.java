package cn.pritanor.android.retrofit.listener;

import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;

/**
 * Callbacks default to no-ops so subclasses override only what they need.
 */
public class UpdateListener<T> {
    /**
     * Only a null exception is forwarded to onFailure(); non-null ones do nothing unless
     * overridden.
     */
    public void onFailure(RetrofitException e) {
        if (e == null) {
            onFailure();
        }
    }

    public void onResponse() {
    }

    public void onFailure() {
    }

    public void onFinal(boolean success) {
    }
}
