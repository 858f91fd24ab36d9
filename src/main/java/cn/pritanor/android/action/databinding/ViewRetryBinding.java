/*
 * Wraps a layout with no child views bound by ID, so the binding only holds and returns its
 * LinearLayout root.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewRetryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRetryBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the child lookups, since no child views are searched.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewRetryBinding((LinearLayout) rootView);
  }
}
