/*
 * Binds a preference row whose children use platform IDs from android.R rather than the app's R,
 * so the layout must declare @android:id/summary, @android:id/title and @android:id/widget_frame.
 * bind finds them in that order under a ConstraintLayout root and returns the binding. Otherwise
 * it throws naming the first ID not found, which getResourceName reports under the android
 * package, as in android:id/summary.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreferenceLayoutDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * A LinearLayout found by the widget_frame ID; the binding only exposes it and adds nothing to
   * it.
   */
  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceLayoutDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView summary, @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceLayoutDefaultBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // summary is checked before title, so a layout missing both reports android:id/summary.
      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // The root is cast after all three lookups, so a non-ConstraintLayout root throws
      // ClassCastException only here.
      return new PreferenceLayoutDefaultBinding((ConstraintLayout) rootView, summary, title,
          widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
