/*
 * bind looks up the CircularProgressIndicator by R.id.progressBar and pairs it with the cast root.
 * When the child is absent, it throws a NullPointerException whose message carries the resource
 * name of that id rather than its number.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import cn.pritanor.android.action.R;

/**
 * Binding for view_loading: a LinearLayout root holding one progress indicator.
 */
public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public so that callers can reach the indicator directly after binding.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  private ViewLoadingBinding(@NonNull final LinearLayout rootView,
      @NonNull final CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull final View rootView) {
    // Holds the id of the first required view that is not found.
    final int missingId;
    missingId: {
      // The result type is inferred from the declared CircularProgressIndicator, so a view with
      // this id of another type fails with ClassCastException here.
      final CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar != null) {
        // The root is cast only once the child is known to exist.
        return new ViewLoadingBinding((LinearLayout) rootView, progressBar);
      }
      // Reached only when the lookup returned null; the id is kept for building the message below.
      missingId = R.id.progressBar;
    }
    // The resource name is looked up only on this failure path.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
