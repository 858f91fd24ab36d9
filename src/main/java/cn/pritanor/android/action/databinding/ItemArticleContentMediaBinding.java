/*
 * Exposes the FrameLayout media host inside an article media item, found by numeric ID under a
 * ConstraintLayout root. bind is the only way to build the binding; it either returns a populated
 * instance or throws when the host is absent.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemArticleContentMediaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout mediaHost;

    private ItemArticleContentMediaBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout mediaHost) {
        this.rootView = rootView;
        this.mediaHost = mediaHost;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemArticleContentMediaBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The search covers views below rootView; if no view carries this ID, the block is
            // left early and the throw below reports the ID's resource name.
            id = 2131362309;
            FrameLayout mediaHost = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (mediaHost == null) {
                break missingId;
            }

            return new ItemArticleContentMediaBinding((ConstraintLayout) rootView, mediaHost);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
