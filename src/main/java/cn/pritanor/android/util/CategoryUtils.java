/*
 * Maps strings of the form "<version>_<id>" to integer item ids and back. Version 1 adds 100000,
 * version 2 adds 200000, and any other version adds nothing. getItemId records each pair in a
 * static SparseArray, so getVersionedCategoryIdFromItemId only finds ids that getItemId has
 * already produced.
 */
package cn.pritanor.android.util;

import android.text.TextUtils;
import android.util.SparseArray;

public class CategoryUtils {
    private static SparseArray<String> sArray = new SparseArray<>();

    public static boolean isNewsVersion(String versionedCategoryId) {
        return getVersion(versionedCategoryId) == 1;
    }

    public static boolean isArticleVersion(String versionedCategoryId) {
        return getVersion(versionedCategoryId) == 2;
    }

    //for article category api
    public static String getArticleVersionedCategoryId(int categoryId) {
        return "2_" + categoryId;
    }

    public static int getItemId(String versionedCategoryId) {
        int offset = 0;
        if (isNewsVersion(versionedCategoryId)) {
            offset = 100000;
        } else if (isArticleVersion(versionedCategoryId)) {
            offset = 200000;
        }
        // For "2_15" this gives 200000 + 15 = 200015; a later string that yields the same id
        // replaces the stored one.
        int itemId = offset + getCategoryId(versionedCategoryId);
        sArray.put(itemId, versionedCategoryId);
        return itemId;
    }

    public static String getVersionedCategoryIdFromItemId(int itemId) {
        // Returns "" when this id was never registered by getItemId.
        return sArray.get(itemId, "");
    }

    public static int getCategoryId(String verCatId) {
        String[] split = getSplit(verCatId);
        if (split.length >= 2) {
            return Integer.parseInt(split[1]);
        }
        // Returned when the string has no "_" part; a non-numeric part makes parseInt throw
        // NumberFormatException.
        return -2000;
    }

    private static String[] getSplit(String verCatId) {
        if (TextUtils.isEmpty(verCatId)) {
            return new String[0];
        }
        return verCatId.split("_");
    }

    private static int getVersion(String verCatId) {
        String[] split = getSplit(verCatId);
        if (split.length >= 1) {
            return Integer.parseInt(split[0]);
        }
        // An empty or null string gives version -1000, which matches neither 1 nor 2.
        return -1000;
    }
}
