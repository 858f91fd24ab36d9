/*
 * Binds a row of two traffic news buttons inside a LinearLayout root that is also exposed as the
 * button container. bind looks up the latest-news button and then the nearest-news button by
 * numeric ID, and only after both are found does it cast the root and build the binding. Because
 * the container is the root itself, getRoot and articleTrafficNewsBtnContainer return the same
 * view.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNewsTrafficButtonContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button articleLatestTrafficNewsBtn;

    @NonNull
    public final Button articleNearestTrafficNewsBtn;

    @NonNull
    public final LinearLayout articleTrafficNewsBtnContainer;

    private ItemNewsTrafficButtonContainerBinding(@NonNull LinearLayout rootView,
            @NonNull Button articleLatestTrafficNewsBtn,
            @NonNull Button articleNearestTrafficNewsBtn,
            @NonNull LinearLayout articleTrafficNewsBtnContainer) {
        this.rootView = rootView;
        this.articleLatestTrafficNewsBtn = articleLatestTrafficNewsBtn;
        this.articleNearestTrafficNewsBtn = articleNearestTrafficNewsBtn;
        this.articleTrafficNewsBtnContainer = articleTrafficNewsBtnContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsTrafficButtonContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each button lookup is checked on its own, so a missing first button stops the search
            // before the second is tried and the message names the first.
            id = 2131361916;
            Button articleLatestTrafficNewsBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (articleLatestTrafficNewsBtn == null) {
                break missingId;
            }

            id = 2131361917;
            Button articleNearestTrafficNewsBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (articleNearestTrafficNewsBtn == null) {
                break missingId;
            }

            // The root view itself serves as the button container
            LinearLayout articleTrafficNewsBtnContainer = (LinearLayout) rootView;

            // The root is cast only after both buttons are found, so a root that is not a
            // LinearLayout fails with ClassCastException rather than the missing-view exception.
            return new ItemNewsTrafficButtonContainerBinding((LinearLayout) rootView,
                    articleLatestTrafficNewsBtn, articleNearestTrafficNewsBtn,
                    articleTrafficNewsBtnContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
