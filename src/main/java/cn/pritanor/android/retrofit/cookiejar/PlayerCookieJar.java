/*
 * Neither method looks at the URL: the most recently saved list is returned for every request, and
 * nothing is filtered by expiry or domain here.
 */
package cn.pritanor.android.retrofit.cookiejar;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Holds one in-memory cookie list for every host; each response replaces the previous list rather
 * than merging it.
 */
public class PlayerCookieJar implements CookieJar {

    /**
     * Null until the first save, after which it is the same list reference that OkHttp passed in.
     */
    private List<Cookie> mCookies;

    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        if (mCookies != null) {
            return mCookies;
        }
        // A fresh empty list when nothing is saved, never null.
        return new ArrayList<>();
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        mCookies = cookies;
    }
}
