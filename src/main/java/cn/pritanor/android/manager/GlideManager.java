package cn.pritanor.android.manager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide Manager Class
 */
public class GlideManager {

    /**
     * Built once in the constructor but not used by any load method in this class.
     */
    private RequestOptions cropRequestOptions;
    private RequestOptions requestOptions;
    private static final GlideManager sInstance = new GlideManager();

    /**
     * Error and placeholder share the same drawable.
     */
    private int ICON_ERROR = 2131231203;
    private int ICON_PLACEHOLDER = 2131231203;

    private GlideManager() {
        // Order does not matter; each init builds its own independent options object.
        initRequestOptions();
        initCropRequestOptions();
    }

    public static GlideManager getInstance() {
        return sInstance;
    }

    /**
     * RequestOptions with CenterCrop Mode
     *
     * CenterCrop: scale the image uniformly (maintain the image's aspect ratio)
     * to fill the view bounds, and align the center of the image with the center of the view bounds.
     *
     * in order to fill the view bounds,
     * the image will be clipped to fit the center of the view.
     */
    private void initCropRequestOptions() {
        cropRequestOptions = new RequestOptions()
                .centerCrop();
    }

    /**
     * RequestOptions with FitCenter Mode
     *
     * set the image scale type to FIT_CENTER.
     * the image will be scaled so both dimensions (width and height) of the image will be
     * equal to or less than the corresponding dimension of the view
     * (minus padding)
     */
    private void initRequestOptions() {
        requestOptions = new RequestOptions()
                .error(ICON_ERROR)
                .fitCenter();
    }

    /**
     * The view is cast to ImageView, so any other View type throws ClassCastException.
     */
    public void loadImage(Context context, String imageUrl, View view) {
        Glide.with(context)
                .load(imageUrl)
                .placeholder(ICON_PLACEHOLDER)
                .error(ICON_ERROR)
                .into((ImageView) view);
    }

    /**
     * No placeholder or error drawable, so a failed load leaves the view as it was.
     */
    public void loadImageBasic(Context context, String imageUrl, View view) {
        Glide.with(context)
                .load(imageUrl)
                .into((ImageView) view);
    }

    public void loadImage(Context context, int resId, View view) {
        Glide.with(context)
                .load(resId)
                .placeholder(ICON_PLACEHOLDER)
                .error(ICON_ERROR)
                .into((ImageView) view);
    }

    /**
     * Caller-supplied drawables replace the defaults; note the parameter order is error first,
     * then placeholder.
     */
    public void loadImage(Context context, String imageUrl, View view, int errorIcon, int placeHolder) {
        Glide.with(context)
                .load(imageUrl)
                .placeholder(placeHolder)
                .error(errorIcon)
                .into((ImageView) view);
    }
}
