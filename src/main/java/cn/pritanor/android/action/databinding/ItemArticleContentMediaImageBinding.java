/*
 * Binds an article image item whose root is a ConstraintLayout holding one FrameLayout media host.
 * bind resolves that host and wraps both views, or throws a NullPointerException that names the
 * missing resource.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemArticleContentMediaImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout mediaHost;

    private ItemArticleContentMediaImageBinding(@NonNull ConstraintLayout rootView,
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
    public static ItemArticleContentMediaImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Same numeric ID as the host lookup in ItemArticleContentMediaBinding, so a view tree
            // with a host under this ID can be bound by either class as long as its root is a
            // ConstraintLayout.
            id = 2131362309;
            FrameLayout mediaHost = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (mediaHost == null) {
                break missingId;
            }

            return new ItemArticleContentMediaImageBinding((ConstraintLayout) rootView, mediaHost);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
