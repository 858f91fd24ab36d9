/*
 * Binds a LinearLayout-rooted schedule screen with a divider View, a ProgressBar, a
 * SwipeRefreshLayout, an included time tab bar, an AppBarLayout and a ViewPager, all required.
 * bind looks them up in that order and wraps the included tab bar in its own
 * LayoutTabbarTimeTableBinding. It either returns the assembled binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import cn.pritanor.android.action.R;

public final class FragmentProgramScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar programScheduleProgress;

  @NonNull
  public final SwipeRefreshLayout refreshProgramSchedule;

  /**
   * A nested binding for the included layout, not a View; its children are reached through this
   * object.
   */
  @NonNull
  public final LayoutTabbarTimeTableBinding timeTabbar;

  @NonNull
  public final AppBarLayout topBar;

  @NonNull
  public final ViewPager viewpager;

  private FragmentProgramScheduleBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull ProgressBar programScheduleProgress,
      @NonNull SwipeRefreshLayout refreshProgramSchedule,
      @NonNull LayoutTabbarTimeTableBinding timeTabbar, @NonNull AppBarLayout topBar,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.line = line;
    this.programScheduleProgress = programScheduleProgress;
    this.refreshProgramSchedule = refreshProgramSchedule;
    this.timeTabbar = timeTabbar;
    this.topBar = topBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramScheduleBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it holds the failing view. For
    // example, if only refresh_program_schedule is absent, line and the progress bar are found and
    // the message names refresh_program_schedule.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.program_schedule_progress;
      ProgressBar programScheduleProgress = ViewBindings.findChildViewById(rootView, id);
      if (programScheduleProgress == null) {
        break missingId;
      }

      id = R.id.refresh_program_schedule;
      SwipeRefreshLayout refreshProgramSchedule = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgramSchedule == null) {
        break missingId;
      }

      id = R.id.time_tabbar;
      View timeTabbar = ViewBindings.findChildViewById(rootView, id);
      if (timeTabbar == null) {
        break missingId;
      }
      // The included view reaches LayoutTabbarTimeTableBinding.bind only after its own null check
      // passes, so a missing time_tabbar is reported by this method.
      LayoutTabbarTimeTableBinding binding_timeTabbar = LayoutTabbarTimeTableBinding.bind(timeTabbar);

      id = R.id.top_bar;
      AppBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentProgramScheduleBinding((LinearLayout) rootView, line,
          programScheduleProgress, refreshProgramSchedule, binding_timeTabbar, topBar, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
