/*
 * Binds a LinearLayout root and one required TextView looked up by R.id.emptyViewStatusText. bind
 * returns the binding when the child exists and otherwise throws a NullPointerException that names
 * the missing id.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyViewStatusText;

  private ViewEmptyBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView emptyViewStatusText) {
    this.rootView = rootView;
    this.emptyViewStatusText = emptyViewStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull final View rootView) {
    // Holds the id of the first required view that is not found.
    final int missingId;
    // Success returns from inside the block; falling out of it means the TextView was absent and
    // missingId holds its id for the throw.
    missingId: {
      final TextView emptyViewStatusText = ViewBindings.findChildViewById(rootView, R.id.emptyViewStatusText);
      if (emptyViewStatusText != null) {
        // The cast to LinearLayout comes after the lookup, so a root of another type throws
        // ClassCastException rather than the missing-view error.
        return new ViewEmptyBinding((LinearLayout) rootView, emptyViewStatusText);
      }
      missingId = R.id.emptyViewStatusText;
    }
    // The id is turned into its resource name so the exception message is readable.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
