/*
 * Binds a category strip whose root is a NestedScrollableHost containing one RecyclerView. bind
 * finds the RecyclerView by numeric ID and wraps it with the root, giving callers the list as a
 * typed field; when the RecyclerView is absent it throws a NullPointerException naming the
 * resource.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.ui.common.view.NestedScrollableHost;

public final class ItemNewsCategoryContainerBinding implements ViewBinding {
    @NonNull
    private final NestedScrollableHost rootView;

    @NonNull
    public final RecyclerView recyclerviewNewsSoundCategory;

    private ItemNewsCategoryContainerBinding(@NonNull NestedScrollableHost rootView,
            @NonNull RecyclerView recyclerviewNewsSoundCategory) {
        this.rootView = rootView;
        this.recyclerviewNewsSoundCategory = recyclerviewNewsSoundCategory;
    }

    @Override
    @NonNull
    public NestedScrollableHost getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsCategoryContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362478;
            RecyclerView recyclerviewNewsSoundCategory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewNewsSoundCategory == null) {
                break missingId;
            }

            // The root must be a NestedScrollableHost, the type getRoot declares; any other root
            // type fails this cast with a ClassCastException.
            return new ItemNewsCategoryContainerBinding((NestedScrollableHost) rootView,
                    recyclerviewNewsSoundCategory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
