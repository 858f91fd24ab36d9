/*
 * Binds a text item in an article by pairing its ConstraintLayout root with a single TextView
 * found under it. bind is the only factory; it returns the binding when the TextView exists and
 * otherwise throws with the resource name of the missing ID.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ItemArticleContentTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView content;

    private ItemArticleContentTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemArticleContentTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ID is read from the app's R class by name rather than written as a literal, so
            // this lookup stays in step with the app's resource table.
            id = R.id.content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            return new ItemArticleContentTextBinding((ConstraintLayout) rootView, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
