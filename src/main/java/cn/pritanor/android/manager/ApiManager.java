/*
 * A stateless singleton that passes every call on to CacheManager; its only logic of its own is
 * the CRTV key and the one-hour interval.
 */
package cn.pritanor.android.manager;

import android.text.TextUtils;

/**
 * The older screens' cache of API answers, kept by CacheManager: an answer is cached under its URL
 * (a CRTV list under its category as well) and asked for again only when stale.
 */
public class ApiManager {

    /** CRTV playlists change less often than the news lists: one hour. */
    private static final int CRTV_REQUEST_INTERVAL = 3600000;

    /**
     * The JVM initializes this holder once, on the first getInstance call, so exactly one
     * ApiManager is built, lazily and without locking.
     */
    private static class SingletonInstance {
        private static final ApiManager INSTANCE = new ApiManager();
    }

    public static ApiManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private ApiManager() {
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return CacheManager.getInstance().fromJson(json, clazz);
    }

    public String getCache(String url) {
        return CacheManager.getInstance().getCache(url);
    }

    public void putCache(String url, String json) {
        // The third argument is always false here, CRTV entries included.
        CacheManager.getInstance().putCache(url, json, false);
    }

    /** The cached CRTV list of the category, under the key putCrtvCache stores it. */
    public String getCrtvCache(String url, String crtvId) {
        return getCache(crtvKey(url, crtvId));
    }

    public void putCrtvCache(String url, String crtvId, String json) {
        putCache(crtvKey(url, crtvId), json);
    }

    public boolean shouldRequestServer(String url) {
        return CacheManager.getInstance().shouldRequestServer(url);
    }

    public boolean shouldRequestServerCRTV(String url) {
        return CacheManager.getInstance().shouldRequestServer(url, CRTV_REQUEST_INTERVAL);
    }

    private static String crtvKey(String url, String crtvId) {
        // A null or empty crtvId keeps the URL as the key. crtvId 12 gives crtv:12 whatever the
        // URL, so two URLs with the same id share one entry.
        return TextUtils.isEmpty(crtvId) ? url : "crtv:" + crtvId;
    }
}
