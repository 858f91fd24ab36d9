/*
 * Binds the activity_main layout: inflate builds the view tree and hands it to bind, which
 * resolves each required child by ID in a fixed order, wraps two of them in nested bindings and
 * returns a holder whose fields stay fixed. The drawer root is exposed both through getRoot and
 * through the drawerLayout field. A missing child stops the walk with a NullPointerException that
 * names the first absent ID.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is a nested binding over the ad_loading_view subtree, built through
   * FragmentInterstitialAdsBinding.bind, and not a plain view.
   */
  @NonNull
  public final FragmentInterstitialAdsBinding adLoadingView;

  @NonNull
  public final AppBarMainBinding appBar;

  @NonNull
  public final RelativeLayout bottomContainer;

  /**
   * Same object as rootView; bind assigns the one cast root to both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout groupAdCr;

  @NonNull
  public final TextView groupAdTitle;

  @NonNull
  public final TextView groupCopyright;

  @NonNull
  public final TextView groupVersion;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final FrameLayout navigationViewBottom;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull FragmentInterstitialAdsBinding adLoadingView, @NonNull AppBarMainBinding appBar,
      @NonNull RelativeLayout bottomContainer, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout groupAdCr, @NonNull TextView groupAdTitle,
      @NonNull TextView groupCopyright, @NonNull TextView groupVersion,
      @NonNull NavigationView navigationView, @NonNull FrameLayout navigationViewBottom) {
    this.rootView = rootView;
    this.adLoadingView = adLoadingView;
    this.appBar = appBar;
    this.bottomContainer = bottomContainer;
    this.drawerLayout = drawerLayout;
    this.groupAdCr = groupAdCr;
    this.groupAdTitle = groupAdTitle;
    this.groupCopyright = groupCopyright;
    this.groupVersion = groupVersion;
    this.navigationView = navigationView;
    this.navigationViewBottom = navigationViewBottom;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and attached afterwards by addView, so a true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_loading_view;
      View adLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups here, so any failure it raises surfaces
      // before app_bar and the later IDs are checked.
      FragmentInterstitialAdsBinding binding_adLoadingView = FragmentInterstitialAdsBinding.bind(adLoadingView);

      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // AppBarMainBinding.bind needs the app_bar view to be a CoordinatorLayout and to hold every
      // one of its own required children, so a fault in that subtree throws from there and never
      // reaches the missing-ID handler below.
      AppBarMainBinding binding_appBar = AppBarMainBinding.bind(appBar);

      id = R.id.bottom_container;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because ViewBindings.findChildViewById looks
      // only through the root's descendants and would never return the root itself.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.group_ad_cr;
      LinearLayout groupAdCr = ViewBindings.findChildViewById(rootView, id);
      if (groupAdCr == null) {
        break missingId;
      }

      id = R.id.group_ad_title;
      TextView groupAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupAdTitle == null) {
        break missingId;
      }

      id = R.id.group_copyright;
      TextView groupCopyright = ViewBindings.findChildViewById(rootView, id);
      if (groupCopyright == null) {
        break missingId;
      }

      id = R.id.group_version;
      TextView groupVersion = ViewBindings.findChildViewById(rootView, id);
      if (groupVersion == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      // findChildViewById returns whatever type the call site expects; if the view under
      // navigation_view is of another class, the assignment throws ClassCastException instead of
      // taking the null branch.
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.navigation_view_bottom;
      FrameLayout navigationViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewBottom == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, binding_adLoadingView, binding_appBar,
          bottomContainer, drawerLayout, groupAdCr, groupAdTitle, groupCopyright, groupVersion,
          navigationView, navigationViewBottom);
    }
    // Reached only through a break, so id holds the last ID tried, which is the missing one;
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
