package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * A convenience class to wrap image assets, which includes a {@code Uri} pointing to the image,
 * its drawable and a scale.
 */
@Deprecated
public abstract class NativeAd$Image {
    /**
     * Public so implementations outside this package can subclass it. No state is held here, so
     * every accessor value comes from the subclass.
     */
    public NativeAd$Image() {
    }

    /**
     * Returns the URI to the drawable image to display.
     */
    @NonNull
    public abstract Uri getUri();

    /**
     * Returns the drawable to the image.
     */
    @NonNull
    public abstract Drawable getDrawable();

    /**
     * @return The scale of the image.
     */
    public abstract double getScale();

    /**
     * @return -1 unless overridden.
     */
    public int zza() {
        return -1;
    }

    /**
     * @return -1 unless overridden.
     */
    public int zzb() {
        return -1;
    }
}
