/*
 * Binds a channel item whose RelativeLayout root holds a channel image, a ConnectivityImageView
 * and a circular progress indicator. bind fetches the three children in order, image first, then
 * the ConnectivityImageView, then the indicator, and builds the binding only once all three are
 * found. The first absent child ends the search, so later ones are never looked up, and the thrown
 * NullPointerException names that child's resource.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.ui.common.view.ConnectivityImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ItemChannelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView channelImg;

    @NonNull
    public final ConnectivityImageView imgStop;

    @NonNull
    public final CircularProgressIndicator progressBarIcon;

    private ItemChannelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView channelImg,
            @NonNull ConnectivityImageView imgStop,
            @NonNull CircularProgressIndicator progressBarIcon) {
        this.rootView = rootView;
        this.channelImg = channelImg;
        this.imgStop = imgStop;
        this.progressBarIcon = progressBarIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChannelBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup; if the image is found but the second lookup returns null,
        // id still holds the second value and the message names that resource.
        int id;
        missingId: {
            id = 2131361983;
            ImageView channelImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (channelImg == null) {
                break missingId;
            }

            id = 2131362220;
            ConnectivityImageView imgStop = (ConnectivityImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgStop == null) {
                break missingId;
            }

            id = 2131362463;
            CircularProgressIndicator progressBarIcon =
                    (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressBarIcon == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, matching the type getRoot returns, so a layout
            // with any other root type fails here.
            return new ItemChannelBinding((RelativeLayout) rootView, channelImg, imgStop,
                    progressBarIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
