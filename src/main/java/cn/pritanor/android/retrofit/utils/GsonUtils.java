/*
 * Provides two shared Gson instances, a lenient one for general conversion and one for Retrofit
 * built from it, plus static helpers that convert through the general instance.
 */
package cn.pritanor.android.retrofit.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson 配置
 */
@SuppressWarnings("unused")
public final class GsonUtils {

    private static final Gson GSON = createGson();
    /**
     * Must stay after GSON, because createGsonForRetrofit reads GSON through getGson, which would
     * still return null if this field were initialised first.
     */
    private static final Gson GSON_FOR_RETROFIT = createGsonForRetrofit();

    private static Gson createGson() {
        //采用常规的Gson
        return new GsonBuilder()
                // 宽松解析
                .setLenient()
                .create();
    }

    private static Gson createGsonForRetrofit() {
        return getGson().newBuilder().create();
    }

    public static <T> T fromJson(String string, Class<T> classOfT) {
        return getGson().fromJson(string, classOfT);
    }

    /**
     * 获取{@link Gson}对象
     *
     * @return Gson对象
     */
    public static Gson getGson() {
        return GSON;
    }

    /**
     * 获取用于Retrofit的{@link Gson}对象
     *
     * @return Gson对象
     */
    public static Gson getGsonForRetrofit() {
        return GSON_FOR_RETROFIT;
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }
}
