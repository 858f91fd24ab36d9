/*
 * Binds a preference row that mixes one app ID, line_dash, with the platform IDs summary, title
 * and widget_frame under a ConstraintLayout root. bind checks line_dash first and then the
 * platform views, returning a binding only when all four exist. Failure messages differ by source:
 * a missing line_dash is reported under the app's package, the others under the android package.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class PreferenceLayoutSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with the line_dash ID satisfies the lookup.
   */
  @NonNull
  public final View lineDash;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceLayoutSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull View lineDash, @NonNull TextView summary, @NonNull TextView title,
      @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.lineDash = lineDash;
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
  public static PreferenceLayoutSwitchBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Only this ID comes from the imported app R; the three below are written as android.R so
      // they do not clash with it.
      id = R.id.line_dash;
      View lineDash = ViewBindings.findChildViewById(rootView, id);
      if (lineDash == null) {
        break missingId;
      }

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

      // The root is cast after every lookup passes; a root of another type throws
      // ClassCastException here.
      return new PreferenceLayoutSwitchBinding((ConstraintLayout) rootView, lineDash, summary,
          title, widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
