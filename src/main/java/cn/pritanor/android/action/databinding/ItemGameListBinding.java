/*
 * Binds a game list row: two TextViews for description and name, an ImageView logo and a
 * ShapeableImageView thumbnail, all under a ConstraintLayout root. bind looks them up in a fixed
 * order and passes them to the private constructor only when every one is present. Any missing
 * child stops the sequence at once and throws a NullPointerException built from that child's
 * resource name.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemGameListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView gameDesc;

    @NonNull
    public final TextView gameName;

    @NonNull
    public final ImageView providerLogo;

    @NonNull
    public final ShapeableImageView thumbnailIcon;

    /**
     * Stores the views as given; callers cannot reach it, so every instance has passed the null
     * checks in bind.
     */
    private ItemGameListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView gameDesc,
            @NonNull TextView gameName, @NonNull ImageView providerLogo,
            @NonNull ShapeableImageView thumbnailIcon) {
        this.rootView = rootView;
        this.gameDesc = gameDesc;
        this.gameName = gameName;
        this.providerLogo = providerLogo;
        this.thumbnailIcon = thumbnailIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListBinding bind(@NonNull View rootView) {
        // Tracks the ID last searched; when gameDesc and gameName are found but providerLogo is
        // not, id holds the third value as control leaves the block.
        int id;
        missingId: {
            id = 2131362176;
            TextView gameDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gameDesc == null) {
                break missingId;
            }

            id = 2131362178;
            TextView gameName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gameName == null) {
                break missingId;
            }

            id = 2131362469;
            ImageView providerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (providerLogo == null) {
                break missingId;
            }

            id = 2131362645;
            // The cast assumes the view with this ID is a ShapeableImageView; any other type
            // throws ClassCastException instead of the missing-view exception.
            ShapeableImageView thumbnailIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailIcon == null) {
                break missingId;
            }

            return new ItemGameListBinding((ConstraintLayout) rootView, gameDesc, gameName,
                    providerLogo, thumbnailIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
