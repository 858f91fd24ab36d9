/*
 * Binds a banner ad item with a ConstraintLayout root and one LinearLayout that holds the ad. bind
 * finds the layout by numeric ID and wraps it, throwing a NullPointerException with the resource
 * name when it is absent.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBannerAdGamBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bannerAdLayout;

    private ItemBannerAdGamBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bannerAdLayout) {
        this.rootView = rootView;
        this.bannerAdLayout = bannerAdLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerAdGamBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Matches the ID used by ItemArticleContentMediaBannerAdBinding, so both bindings look
            // up their ad container the same way and expose the same field.
            id = 2131361933;
            LinearLayout bannerAdLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bannerAdLayout == null) {
                break missingId;
            }

            return new ItemBannerAdGamBinding((ConstraintLayout) rootView, bannerAdLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
