/*
 * Binds fragment_home2's inflated tree to typed fields, with two nested bindings for the included
 * event banner and tutorial overlay. inflate() produces the tree and passes its root to bind(),
 * which finds each child, wraps the included ones with their own bind(), and constructs the holder
 * only once all six are present. There is no inflater-only overload, so callers always pass a
 * parent argument, which may be null when attachToParent is false.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.pritanor.android.action.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of fragment_home2: the included event banner, the main tabs and their pager under
 * a swipe refresh layout, the banner ad slot and the included homepage tutorial overlay.
 */
public final class FragmentHome2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding for the included event banner, built from the view found under the event_banner id.
   */
  @NonNull
  public final MainEventbannerBinding eventBanner;

  @NonNull
  public final LinearLayout layoutAdMediationBanner;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewTutorialHomepageRevampBinding tutorial;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Only bind() calls this, after every child has been found, so no field is ever null.
   */
  private FragmentHome2Binding(@NonNull FrameLayout rootView,
      @NonNull MainEventbannerBinding eventBanner, @NonNull LinearLayout layoutAdMediationBanner,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TabLayout tabLayout,
      @NonNull ViewTutorialHomepageRevampBinding tutorial, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.eventBanner = eventBanner;
    this.layoutAdMediationBanner = layoutAdMediationBanner;
    this.swiperefresh = swiperefresh;
    this.tabLayout = tabLayout;
    this.tutorial = tutorial;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root, not the parent; attachment follows
    // below if requested, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome2Binding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still set to that child's id, which the
    // code after the block reports.
    missingId: {
      id = R.id.event_banner;
      View eventBanner = ViewBindings.findChildViewById(rootView, id);
      if (eventBanner == null) {
        break missingId;
      }
      // The included view is wrapped in MainEventbannerBinding before the next lookup, so the
      // field holds a binding rather than a raw View.
      MainEventbannerBinding binding_eventBanner = MainEventbannerBinding.bind(eventBanner);

      id = R.id.layout_ad_mediation_banner;
      LinearLayout layoutAdMediationBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdMediationBanner == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tutorial;
      View tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }
      // Same pattern as the event banner: the included tutorial view becomes a
      // ViewTutorialHomepageRevampBinding.
      ViewTutorialHomepageRevampBinding binding_tutorial = ViewTutorialHomepageRevampBinding.bind(tutorial);

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with a different root type would fail here with
      // ClassCastException.
      return new FragmentHome2Binding((FrameLayout) rootView, binding_eventBanner,
          layoutAdMediationBanner, swiperefresh, tabLayout, binding_tutorial, viewpager);
    }
    // For example, if tab_layout is absent this reports the tab layout's resource name as a
    // NullPointerException rather than returning a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
