/*
 * Binds a single ImageButton that serves as both the root and the public share field, so getRoot
 * and share refer to the same object.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ShareButtonBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton share;

  private ShareButtonBinding(@NonNull final ImageButton rootView, @NonNull final ImageButton share) {
    this.rootView = rootView;
    this.share = share;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareButtonBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is made, because the root is the share button itself; a root of another type
    // throws ClassCastException here.
    final ImageButton share = (ImageButton) rootView;

    return new ShareButtonBinding((ImageButton) rootView, share);
  }
}
