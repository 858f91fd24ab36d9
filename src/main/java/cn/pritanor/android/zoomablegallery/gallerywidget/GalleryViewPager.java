/*
 * Extends ViewPager to pull out the bitmap shown on the current page. getCurrentImageBitmap takes
 * the ImageView from the adapter-set field, or else finds it among the children; it then returns a
 * BitmapDrawable's bitmap directly or draws any other drawable into a new bitmap.
 */
package cn.pritanor.android.zoomablegallery.gallerywidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the image gallery (fragment_image_gallery_pager, image_gallery_pager, and the older
 * ImageGalleryActivity). Besides paging it gives the picture of the page on screen, which the gallery
 * shares: the adapter names the page's ImageView through {@link #mCurrentView} when the page becomes
 * the primary one; without that, the first ImageView of the current page is taken.
 */
public class GalleryViewPager extends ViewPager {

    /** The ImageView of the page on screen, set by the adapter in setPrimaryItem. */
    @Nullable
    public ImageView mCurrentView;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture of the page on screen, or null when it shows none (yet). */
    @Nullable
    public Bitmap getCurrentImageBitmap() {
        // The adapter-set view takes precedence; the child search runs only while that field is
        // null.
        ImageView imageView = mCurrentView != null ? mCurrentView : findCurrentImageView();
        if (imageView == null) {
            return null;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's bitmap is returned as it is; no new bitmap is made in this case.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size reports -1 (a ColorDrawable, for example) and takes
        // the ImageView's size instead: an intrinsic size of -1 in a 1080x1920 view gives a
        // 1080x1920 bitmap.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : imageView.getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : imageView.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // ARGB_8888 uses four bytes per pixel, so a 1080x1920 page allocates about 8.3 MB on each
        // call.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The page laid out where the current item is, found by its left edge. */
    @Nullable
    private ImageView findCurrentImageView() {
        // Assumes page i sits at left i*(width+margin): item 2 with width 1080 and margin 20 gives
        // left 2200, and a child must match that exactly.
        int left = getCurrentItem() * (getWidth() + getPageMargin());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLeft() == left) {
                return firstImageView(child);
            }
        }
        return null;
    }

    @Nullable
    private static ImageView firstImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = firstImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
