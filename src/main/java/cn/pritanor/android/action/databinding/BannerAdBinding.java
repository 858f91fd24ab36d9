/*
 * Wraps a LinearLayout root as a binding whose only view is the root itself, so bind does no child
 * lookups and never reports a missing ID.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BannerAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bannerAdLayout;

  private BannerAdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bannerAdLayout) {
    this.rootView = rootView;
    this.bannerAdLayout = bannerAdLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerAdBinding bind(@NonNull View rootView) {
    // A null root fails with a NullPointerException whose message is rootView; a root that is not
    // a LinearLayout fails with ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout bannerAdLayout = (LinearLayout) rootView;
    return new BannerAdBinding((LinearLayout) rootView, bannerAdLayout);
  }
}
