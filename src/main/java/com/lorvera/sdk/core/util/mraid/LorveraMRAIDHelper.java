/*
 * Turns a base64 image string from an ad into a drawable for the MRAID ad controls.
 */
package com.lorvera.sdk.core.util.mraid;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lorvera.sdk.core.util.LorveraUtil;

/**
 * Helpers for the MRAID ads' controls.
 */
public class LorveraMRAIDHelper {

    /**
     * A drawable of the base64-encoded image, at 4x density like the SDK's built-in icons.
     */
    public static Drawable getDrawableFromBase64(Resources resources, String base64Image) {
        // LorveraUtil does the decoding; the resources passed in set the drawable's target
        // density.
        return new BitmapDrawable(resources, LorveraUtil.getBitmapFromBase64String(base64Image));
    }
}
