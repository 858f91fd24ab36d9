// Stand-in for youth banner 1.x (com.youth.banner:banner, not served by Maven Central): ImageLoader.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Draws one banner image (a URL or any object the caller passes) into the page's ImageView. */
public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
