/*
 * Binds a LinearLayout whose one required child is the timetable TabLayout. bind returns the
 * binding, or throws naming timetable_tab_layout.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import cn.pritanor.android.action.R;

public final class LayoutTabbarTimeTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout timetableTabLayout;

  private LayoutTabbarTimeTableBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout timetableTabLayout) {
    this.rootView = rootView;
    this.timetableTabLayout = timetableTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabbarTimeTableBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.timetable_tab_layout;
      // The result is null when no view under the root carries timetable_tab_layout, which sends
      // control to the throw below.
      TabLayout timetableTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (timetableTabLayout == null) {
        break missingId;
      }

      // getRoot() returns this cast LinearLayout; a root of another type throws ClassCastException
      // here.
      return new LayoutTabbarTimeTableBinding((LinearLayout) rootView, timetableTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
