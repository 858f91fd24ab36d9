/*
 * Binds fragment_timetable_pager's hierarchy: the two included layouts, the category bar and the
 * time tab bar, become nested bindings, while the swipe refresh layout and the ViewPager2 are
 * typed directly. inflate() requires a parent argument and passes the inflated root to bind(),
 * which throws on the first missing id.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.pritanor.android.action.R;

/**
 * Holds the views of fragment_timetable_pager: the included channel bar and date tab bar, the
 * swipe refresh layout and the date pager.
 */
public final class FragmentTimetablePagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included category bar; its inner views are reached through this object.
   */
  @NonNull
  public final LayoutCategoryBarProgramScheduleBinding layoutCategoryBar;

  @NonNull
  public final SwipeRefreshLayout refreshProgramSchedule;

  @NonNull
  public final LayoutTabbarTimeTableBinding timeTabbar;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Called only by bind(), with both included layouts already wrapped in their bindings.
   */
  private FragmentTimetablePagerBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCategoryBarProgramScheduleBinding layoutCategoryBar,
      @NonNull SwipeRefreshLayout refreshProgramSchedule,
      @NonNull LayoutTabbarTimeTableBinding timeTabbar, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.layoutCategoryBar = layoutCategoryBar;
    this.refreshProgramSchedule = refreshProgramSchedule;
    this.timeTabbar = timeTabbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimetablePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; the parent still provides layout
    // params, and when attachToParent is true it must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_timetable_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimetablePagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order; a break leaves id set to the child not found, for example time_tabbar,
    // and skips construction.
    missingId: {
      id = R.id.layout_category_bar;
      View layoutCategoryBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryBar == null) {
        break missingId;
      }
      // The included view is wrapped right after its null check, so a missing include never
      // reaches its binding's bind().
      LayoutCategoryBarProgramScheduleBinding binding_layoutCategoryBar = LayoutCategoryBarProgramScheduleBinding.bind(layoutCategoryBar);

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
      // Same wrapping for the included tab bar.
      LayoutTabbarTimeTableBinding binding_timeTabbar = LayoutTabbarTimeTableBinding.bind(timeTabbar);

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentTimetablePagerBinding((LinearLayout) rootView, binding_layoutCategoryBar,
          refreshProgramSchedule, binding_timeTabbar, viewpager);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
