/*
 * Binds a news list item whose LinearLayout root holds an audio icon, a ShapeableImageView
 * thumbnail, three TextViews for date, program and title, and a RelativeLayout around the
 * thumbnail. bind looks up the six children in a fixed order by numeric ID and builds the binding
 * only when all six are present. The thumbnail container is found by its own ID rather than taken
 * from the root, so it must be a separate view inside the layout. A missing child ends the lookups
 * and raises a NullPointerException that names its resource.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemNewsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageAudio;

    @NonNull
    public final ShapeableImageView imageThumbnail;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView textProgram;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final RelativeLayout thumbnailContainer;

    /**
     * Private; argument order must match the order used in bind, because the three TextViews share
     * one type and a swap would still compile while binding the wrong views.
     */
    private ItemNewsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAudio,
            @NonNull ShapeableImageView imageThumbnail, @NonNull TextView textDate,
            @NonNull TextView textProgram, @NonNull TextView textTitle,
            @NonNull RelativeLayout thumbnailContainer) {
        this.rootView = rootView;
        this.imageAudio = imageAudio;
        this.imageThumbnail = imageThumbnail;
        this.textDate = textDate;
        this.textProgram = textProgram;
        this.textTitle = textTitle;
        this.thumbnailContainer = thumbnailContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id first; if five views are found and the thumbnail container is
        // not, id holds the last value and the message names that container's resource.
        int id;
        missingId: {
            id = 2131362217;
            ImageView imageAudio = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageAudio == null) {
                break missingId;
            }

            id = 2131362218;
            ShapeableImageView imageThumbnail = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageThumbnail == null) {
                break missingId;
            }

            id = 2131362628;
            TextView textDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            id = 2131362633;
            TextView textProgram = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textProgram == null) {
                break missingId;
            }

            id = 2131362635;
            TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = 2131362644;
            RelativeLayout thumbnailContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailContainer == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with any other root type breaks here.
            return new ItemNewsBinding((LinearLayout) rootView, imageAudio, imageThumbnail, textDate,
                    textProgram, textTitle, thumbnailContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
