/*
 * Binds a ConstraintLayout root and one required TextView child looked up by R.id.tab_title. bind
 * either returns the binding or throws a NullPointerException naming the id it could not find.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ViewCategoryBarTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tabTitle;

  private ViewCategoryBarTabItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView tabTitle) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryBarTabItemBinding bind(@NonNull final View rootView) {
    // Holds the id of the first required view that is not found.
    final int missingId;
    // The labeled block splits the two outcomes: success returns from inside it, while falling out
    // of it means the lookup failed and missingId is set for the throw below.
    missingId: {
      final TextView tabTitle = ViewBindings.findChildViewById(rootView, R.id.tab_title);
      if (tabTitle != null) {
        // The root is cast only after the child is found, so a wrong root type surfaces as
        // ClassCastException rather than as the missing-view error.
        return new ViewCategoryBarTabItemBinding((ConstraintLayout) rootView, tabTitle);
      }
      missingId = R.id.tab_title;
    }
    // getResourceName turns the int id into its full name, giving a readable message instead of a
    // bare number.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
