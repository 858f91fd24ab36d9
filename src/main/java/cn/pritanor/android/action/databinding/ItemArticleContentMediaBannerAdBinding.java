/*
 * Binds the root of a banner ad item layout to its single LinearLayout child, giving callers the
 * ad container as a typed field. bind looks up that child by numeric ID and either builds the
 * binding or throws a NullPointerException naming the missing resource.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemArticleContentMediaBannerAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bannerAdLayout;

    private ItemArticleContentMediaBannerAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bannerAdLayout) {
        this.rootView = rootView;
        this.bannerAdLayout = bannerAdLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only route to an instance; with no inflate method here, callers must inflate the layout
     * themselves before binding.
     */
    @NonNull
    public static ItemArticleContentMediaBannerAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131361933;
            LinearLayout bannerAdLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bannerAdLayout == null) {
                break missingId;
            }

            return new ItemArticleContentMediaBannerAdBinding((ConstraintLayout) rootView,
                    bannerAdLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
