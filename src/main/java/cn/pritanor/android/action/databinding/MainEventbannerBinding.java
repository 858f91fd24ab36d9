/*
 * Binds an event banner section: a LinearLayout root holding a Banner from the com.youth.banner
 * library and a second LinearLayout, main_event_banner_indicator_container. bind finds the banner,
 * then the container, and returns both with the root. Otherwise it throws naming whichever lookup
 * failed first.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;

import cn.pritanor.android.action.R;

public final class MainEventbannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner mainEventBanner;

  @NonNull
  public final LinearLayout mainEventBannerIndicatorContainer;

  private MainEventbannerBinding(@NonNull LinearLayout rootView, @NonNull Banner mainEventBanner,
      @NonNull LinearLayout mainEventBannerIndicatorContainer) {
    this.rootView = rootView;
    this.mainEventBanner = mainEventBanner;
    this.mainEventBannerIndicatorContainer = mainEventBannerIndicatorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainEventbannerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.main_event_banner;
      // findChildViewById returns the found view as the requested type without a check, so a view
      // with this ID that is not a Banner fails with ClassCastException on assignment.
      Banner mainEventBanner = ViewBindings.findChildViewById(rootView, id);
      if (mainEventBanner == null) {
        break missingId;
      }

      id = R.id.main_event_banner_indicator_container;
      // Reached only after the banner check passes; if both views are missing, the message names
      // main_event_banner.
      LinearLayout mainEventBannerIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainEventBannerIndicatorContainer == null) {
        break missingId;
      }

      return new MainEventbannerBinding((LinearLayout) rootView, mainEventBanner,
          mainEventBannerIndicatorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
