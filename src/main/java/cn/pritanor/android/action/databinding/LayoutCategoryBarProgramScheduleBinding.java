/*
 * Binds a schedule tab bar whose RelativeLayout root holds a TextView and a TabLayout. bind finds
 * both in that order and returns them together, or throws naming the first one it could not find.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import cn.pritanor.android.action.R;

public final class LayoutCategoryBarProgramScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tabHomeLayout;

  @NonNull
  public final TabLayout tabLayout;

  private LayoutCategoryBarProgramScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tabHomeLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabHomeLayout = tabHomeLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryBarProgramScheduleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // tab_home_layout is checked first, so if both children are missing the message names
      // tab_home_layout, not tabLayout.
      id = R.id.tab_home_layout;
      TextView tabHomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeLayout == null) {
        break missingId;
      }

      // This is the same R.id.tabLayout constant that LayoutCategoryBarBinding looks up, so both
      // layouts share one ID for their tab bar.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups have passed.
      return new LayoutCategoryBarProgramScheduleBinding((RelativeLayout) rootView, tabHomeLayout,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
