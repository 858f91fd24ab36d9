/*
 * Binds a tab bar layout. bind finds the TabLayout under the root and returns a binding whose
 * tabLayoutContainer is the ConstraintLayout root itself.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import cn.pritanor.android.action.R;

public final class LayoutCategoryBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabLayoutContainer;

  private LayoutCategoryBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout tabLayoutContainer) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Only tabLayout is looked up; if it is absent, id still holds R.id.tabLayout and the
      // exception names it.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // No lookup is needed for the container because it is the root. tabLayoutContainer and
      // getRoot() refer to the same view, and this cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout tabLayoutContainer = (ConstraintLayout) rootView;

      return new LayoutCategoryBarBinding((ConstraintLayout) rootView, tabLayout,
          tabLayoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
