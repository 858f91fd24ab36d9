/*
 * Static helpers that read the display metrics of a context's resources and turn pixel sizes into
 * dp by dividing by the density scale; getMaxSize combines the two for an activity.
 */
package com.evlerio.imadsdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and conversions between pixels and dp. The ad pages measure in CSS pixels, which
 * are dp on Android.
 */
public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The density scale rounded to a whole number, e.g. 3 for a 480 dpi screen.
     */
    public static int getDensity(Context context) {
        // Math.round rounds halves up, so a 1.5 scale gives 2 and a 2.625 scale gives 3.
        return Math.round(getDisplayMetrics(context).density);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static float getScreenWidthDp(DisplayMetrics metrics) {
        return pxToDp(metrics.widthPixels, metrics);
    }

    public static float pxToDp(float px, DisplayMetrics metrics) {
        return px / metrics.density;
    }

    /**
     * The largest size in CSS pixels that fits a screen side of sizePx pixels.
     */
    public static int getMaxSize(int sizePx, Activity activity) {
        // The cast truncates, so 1081 px at density 2 gives 540, not 540.5 rounded up.
        return (int) pxToDp(sizePx, getDisplayMetrics(activity));
    }
}
