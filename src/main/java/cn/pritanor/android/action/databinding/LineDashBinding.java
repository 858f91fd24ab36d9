/*
 * Holds a childless single-view layout; bind just wraps the given root for getRoot().
 */
package cn.pritanor.android.action.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LineDashBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LineDashBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LineDashBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null argument, so a null root is rejected here with
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LineDashBinding(rootView);
  }
}
