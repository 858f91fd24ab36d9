/*
 * Binds a news category item: a RelativeLayout root that doubles as the category container, plus
 * an icon ImageView and a name TextView found beneath it. bind casts the root first, then looks up
 * the icon and the name in that order, and builds the binding only when both exist. If either is
 * missing, the thrown NullPointerException carries that view's resource name.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNewsCategoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout itemNewCategoryContainer;

    @NonNull
    public final ImageView itemNewCategoryIcon;

    @NonNull
    public final TextView itemNewCategoryName;

    private ItemNewsCategoryBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout itemNewCategoryContainer,
            @NonNull ImageView itemNewCategoryIcon, @NonNull TextView itemNewCategoryName) {
        this.rootView = rootView;
        this.itemNewCategoryContainer = itemNewCategoryContainer;
        this.itemNewCategoryIcon = itemNewCategoryIcon;
        this.itemNewCategoryName = itemNewCategoryName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsCategoryBinding bind(@NonNull View rootView) {
        int id;
        // The root cast runs before any lookup, so a root of the wrong type fails with
        // ClassCastException before id is ever assigned.
        missingId: {
            // The root view itself serves as the container
            RelativeLayout itemNewCategoryContainer = (RelativeLayout) rootView;

            id = 2131362239;
            ImageView itemNewCategoryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemNewCategoryIcon == null) {
                break missingId;
            }

            id = 2131362240;
            TextView itemNewCategoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemNewCategoryName == null) {
                break missingId;
            }

            // rootView and itemNewCategoryContainer are the same object, so anything done through
            // one field is seen through the other.
            return new ItemNewsCategoryBinding((RelativeLayout) rootView,
                    itemNewCategoryContainer, itemNewCategoryIcon, itemNewCategoryName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
