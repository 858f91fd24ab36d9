/*
 * Cuts a string at its first "?", so "a/b?x=1" becomes "a/b"; null or empty input is returned as
 * it is.
 */
package cn.pritanor.android.util;

import android.text.TextUtils;

public class UrlUtils {
    public static String getRemoveParams(String original) {
        if (!TextUtils.isEmpty(original)) {
            String[] spilt = original.split("\\?");
            // For "?" alone the split yields no elements, so the input is kept.
            if (spilt.length > 0) {
                original = spilt[0];
            }
        }
        return original;
    }

}
