/*
 * Wraps a view that must itself be an ImageView, with no child lookups: bind casts the given view
 * and getRoot hands it back with that type.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PreferenceWidgetArrowBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private PreferenceWidgetArrowBinding(@NonNull final ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceWidgetArrowBinding bind(@NonNull final View rootView) {
    // The runtime check backs up @NonNull for callers that ignore it; a view of any other type
    // gets past this check and fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PreferenceWidgetArrowBinding((ImageView) rootView);
  }
}
