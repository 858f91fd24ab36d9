/*
 * Binds a grid tile for a game with two name TextViews, a provider logo ImageView and a
 * ShapeableImageView thumbnail under a ConstraintLayout root. bind resolves the four children one
 * after another and constructs the binding only after the last lookup succeeds; the first null
 * result jumps past the return to the code that throws. The exception text joins a fixed prefix
 * with the resource name of the ID that failed.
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

public final class ItemGameListGridBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView gameName;

    @NonNull
    public final TextView gameNameEng;

    @NonNull
    public final ImageView providerLogo;

    @NonNull
    public final ShapeableImageView thumbnailIcon;

    private ItemGameListGridBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView gameName, @NonNull TextView gameNameEng,
            @NonNull ImageView providerLogo, @NonNull ShapeableImageView thumbnailIcon) {
        this.rootView = rootView;
        this.gameName = gameName;
        this.gameNameEng = gameNameEng;
        this.providerLogo = providerLogo;
        this.thumbnailIcon = thumbnailIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListGridBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This ID and the logo and thumbnail IDs match those in ItemGameListBinding; the grid
            // tile looks up a second name view where the list row looks up a description.
            id = 2131362178;
            TextView gameName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gameName == null) {
                break missingId;
            }

            id = 2131362179;
            TextView gameNameEng = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (gameNameEng == null) {
                break missingId;
            }

            id = 2131362469;
            ImageView providerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (providerLogo == null) {
                break missingId;
            }

            id = 2131362645;
            ShapeableImageView thumbnailIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailIcon == null) {
                break missingId;
            }

            // The views are passed in lookup order, which is also the order the private
            // constructor takes them in.
            return new ItemGameListGridBinding((ConstraintLayout) rootView, gameName, gameNameEng,
                    providerLogo, thumbnailIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
