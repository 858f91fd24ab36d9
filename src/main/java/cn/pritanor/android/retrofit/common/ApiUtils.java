/*
 * Builds the Retrofit service interface and reads news categories from CacheManager rather than by
 * running the category call. getNewsCategories uses the URL of the category request as the cache
 * key, and getTrafficNewsUrl searches its result for one category's source URL.
 */
package cn.pritanor.android.retrofit.common;

import android.text.TextUtils;

import cn.pritanor.android.manager.CacheManager;
import cn.pritanor.android.retrofit.response.NewsCategoryResponse;
import cn.pritanor.android.retrofit.response.restful.bean.NewsCategory;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;

public class ApiUtils {
    public static ApiInterface getApiInterface() {
        return getApiInterface(true);
    }

    public static ArrayList<NewsCategory> getNewsCategories() {
        ArrayList<NewsCategory> newsCategories = new ArrayList<>();
        // request() only builds the HTTP request so that its URL can serve as the cache key; the
        // call itself is never executed here.
        String url = getApiInterface().getNewsCategory().request().url().toString();
        String cachedContent = CacheManager.getInstance().getCache(url);
        // With no cache entry, or with JSON that yields a null response, the empty list is
        // returned; a parsed response without article_column gives a null list instead.
        if (!TextUtils.isEmpty(cachedContent)) {
            NewsCategoryResponse response = CacheManager.getInstance().fromJson(cachedContent, NewsCategoryResponse.class);
            if (response != null) {
                newsCategories = response.getNewsCategories();
            }
        }
        return newsCategories;
    }

    public static String getTrafficNewsUrl() {
        String trafficNewsUrl = "";
        ArrayList<NewsCategory> newsCategories = getNewsCategories();
        if (!CollectionUtils.isEmpty(newsCategories)) {
            // article column type 5 is the traffic news column
            for (NewsCategory category : newsCategories) {
                // The first category with this column type wins; a null, empty or non-matching
                // list leaves the empty string as the result.
                if (category.getArticleColumnType() == 5) {
                    trafficNewsUrl = category.getSourceUrl();
                    break;
                }
            }
        }
        return trafficNewsUrl;
    }

    /**
     * useCache is passed through to RetrofitFactory; the no-argument overload always passes true.
     */
    public static ApiInterface getApiInterface(boolean useCache) {
        return RetrofitFactory.createService(ApiInterface.class, useCache);
    }
}
