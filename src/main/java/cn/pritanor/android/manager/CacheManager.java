/*
 * Caches API responses as JSON strings keyed by URL, both in memory and in a database table
 * reached through ApiCacheDao. initData loads the stored rows into the map on a background thread.
 * putCache updates the map, the request time and the database in the background, and getCache
 * reads the map synchronously. shouldRequestServer judges freshness from request times recorded
 * only during this process, so after a restart every URL counts as stale until it is put again.
 * Map access is synchronized on this instance.
 */
package cn.pritanor.android.manager;

import android.text.TextUtils;

import cn.pritanor.android.action.Application;
import cn.pritanor.android.database.dao.ApiCacheDao;
import cn.pritanor.android.database.entity.ApiCache;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.retrofit.utils.GsonUtils;
import cn.pritanor.android.util.JSONUtils;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CacheManager {

    private HashMap<String, String> mApiCacheMap;
    private HashMap<String, Date> mRequestTimeMap;
    private ApiCacheDao mApiCacheDao;

    private static class SingletonInstance {
        private static final CacheManager INSTANCE = new CacheManager();
    }

    public static CacheManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private CacheManager() {
        mApiCacheMap = new HashMap<>();
        mRequestTimeMap = new HashMap<>();
        mApiCacheDao = Application.getInstance().getDatabase().apiCacheDao();
    }

    /**
     * Returns null instead of throwing when the JSON cannot be parsed, so callers must check for
     * null.
     */
    public <T> T fromJson(String jsonStr, Class<T> clazz) {
        try {
            return GsonUtils.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            AppLogger.d(e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * An empty or null key returns an empty string, while an unknown key returns null.
     */
    public synchronized String getCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        AppLogger.v("getCache - url = " + key + "\nresult = " + mApiCacheMap.get(key));
        return mApiCacheMap.get(key);
    }

    public void initData() {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                List<ApiCache> entityList = mApiCacheDao.getAll();
                // Locks the same monitor as the synchronized methods, so readers never see the map
                // mid-update. The DAO read stays outside the lock.
                synchronized (CacheManager.this) {
                    for (ApiCache entity: entityList) {
                        mApiCacheMap.put(entity.getUrl(), entity.getJson());
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {}
        });
    }

    public void putCache(String url, String json, boolean isRestful) {
        AppLogger.v("putCache - url = " + url
                + "\nrestful = " + isRestful
                + "\nisAcceptedJson = " + JSONUtils.isAcceptedJson(json)
                + "\njson = " + json);

        // An empty URL or JSON, and JSON that JSONUtils rejects, are dropped without touching the
        // cache.
        if (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(json)) {
            return;
        }

        if (!JSONUtils.isAcceptedJson(json)) {
            return;
        }

        // The write is asynchronous: a getCache right after putCache may still return the old
        // value.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                synchronized (CacheManager.this) {
                    mApiCacheMap.put(url, json);
                    mRequestTimeMap.put(url, new Date());
                }

                // The database insert runs after the lock is released, so a slow write does not
                // block readers.
                ApiCache entity = new ApiCache(url, json, isRestful);
                mApiCacheDao.insert(entity);
                return null;
            }

            @Override
            public void onSuccess(Void result) {}
        });
    }

    public boolean shouldRequestServer(String url) {
        AppLogger.v("url = " + url +
                    "\nshouldRequestServer = " + shouldRequestServer(url, 600000));
        // Uses a fixed 600000 ms window.
        return shouldRequestServer(url, 600000);
    }

    public synchronized boolean shouldRequestServer(String url, int milliseconds) {
        // A URL never put during this process is always due for a request.
        if (!mRequestTimeMap.containsKey(url)) {
            return true;
        }

        Date date = mRequestTimeMap.get(url);
        if (date == null) {
            return true;
        }

        long interval = System.currentTimeMillis() - date.getTime();

        // Example: a put 300000 ms ago with a 600000 ms window gives false. The comparison is
        // strictly greater, so exactly 600000 ms also gives false.
        return interval > milliseconds ? true : false;
    }
}
