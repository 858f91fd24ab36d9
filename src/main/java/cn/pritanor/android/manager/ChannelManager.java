/*
 * Serves the channel list from the response cache and refreshes it from the server. getChannelList
 * and getChannelByKey parse the cached JSON stored under the channel-list request URL.
 * updateChannelList asks the server only when forced, or when CacheManager considers that URL
 * older than the configured channel refresh interval. Failures are counted across calls, and every
 * sixth one is reported as an error instead of a plain failure.
 */
package cn.pritanor.android.manager;

import android.text.TextUtils;

import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.response.ChannelBean;
import cn.pritanor.android.retrofit.response.ChannelListResponse;
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;

public class ChannelManager {

    /**
     * Shared by all callers of updateChannelList; showFailure resets it only after reporting an
     * error.
     */
    private int mRetryCount = 0;

    private static class SingletonInstance {
        private static final ChannelManager INSTANCE = new ChannelManager();
    }

    public static ChannelManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private ChannelManager() {}

    public interface ChannelListener {
        void onResponse(ArrayList<ChannelBean> channelList);

        void onFailure();

        void onError();

        void onSkip();
    }

    private boolean shouldRequestServer() {
        // The URL of an unsent getChannelList call serves as the cache key, so it has to match the
        // URL the response was cached under.
        String url = ApiUtils.getApiInterface().getChannelList(2001)
                .request().url().toString();
        // The freshness window comes from AppConfigManager, already converted to milliseconds.
        return CacheManager.getInstance()
                .shouldRequestServer(url, AppConfigManager.getInstance().getChannelRefreshInterval());
    }

    private void showFailure(ChannelListener listener) {
        mRetryCount++;
        // Example: failures one to five call onFailure, and the sixth calls onError and resets the
        // count to zero, so the seventh is onFailure again.
        if (mRetryCount > 5) {
            mRetryCount = 0;
            listener.onError();
        } else {
            AppLogger.i("%s: get channel list error, doRetry = %s", "ChannelManager", mRetryCount);
            listener.onFailure();
        }
    }

    public ChannelBean getChannelByKey(String channelKey) {
        // Returns null for a null key, for a missing or unparseable cache, and when no channel
        // matches. The scan is linear and returns the first match.
        if (channelKey == null) {
            return null;
        }

        ArrayList<ChannelBean> channelList = getChannelList();
        if (CollectionUtils.isEmpty(channelList)) {
            return null;
        }

        for (ChannelBean channel: channelList) {
            if (channel.getChannelKey().equals(channelKey)) {
                return channel;
            }
        }

        return null;
    }

    public ArrayList<ChannelBean> getChannelList() {
        // try request from cache
        String url = ApiUtils.getApiInterface().getChannelList(2001)
                .request().url().toString();
        String jsonData = CacheManager.getInstance().getCache(url);

        // Missing or empty cached JSON yields null; it does not trigger a network request.
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        ChannelListResponse response = CacheManager.getInstance().
                fromJson(jsonData, ChannelListResponse.class);
        if (response == null) {
            return null;
        } else {
            return response.getChannel();
        }
    }

    public void updateChannelList(boolean forceUpdate, ChannelListener listener) {
        // An unforced update that finds the cache fresh reports onSkip and makes no request.
        if (!forceUpdate) {
            if (!shouldRequestServer()) {
                if (listener != null) {
                    listener.onSkip();
                }
                return;
            }
        }

        BaseCallback<ChannelListResponse> callback = new BaseCallback<ChannelListResponse>() {
            @Override
            protected void onFailure(RetrofitException e) {
                super.onFailure(e);

                // With no listener, the failure is not counted.
                if (listener != null) {
                    showFailure(listener);
                }
            }

            @Override
            protected void onSuccess(ChannelListResponse response) {
                if (listener != null) {
                    // The channels go straight to the listener; nothing in this class writes them
                    // to the cache.
                    listener.onResponse(response.getChannel());
                }
            }
        };
        // The request goes through getApiInterface(true), while the cache keys are built with the
        // plain getApiInterface.
        ApiUtils.getApiInterface(true).getChannelList(2001).enqueue(callback);
    }

}
