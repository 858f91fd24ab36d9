/*
 * Binds the interstitial ads layout's ConstraintLayout root and its circular progress indicator.
 * Only a bind method is offered, so the caller must inflate the layout itself and pass the
 * resulting root in. bind fails with a NullPointerException naming the indicator's id if that
 * child is absent.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import cn.pritanor.android.action.R;

public final class FragmentInterstitialAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator interstitialAdsProgressBar;

  private FragmentInterstitialAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator interstitialAdsProgressBar) {
    this.rootView = rootView;
    this.interstitialAdsProgressBar = interstitialAdsProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts an already inflated view, since this class offers no inflate method. The view must be
   * a ConstraintLayout root that contains interstitial_ads_progress_bar.
   */
  @NonNull
  public static FragmentInterstitialAdsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.interstitial_ads_progress_bar;
      CircularProgressIndicator interstitialAdsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (interstitialAdsProgressBar == null) {
        break missingId;
      }

      // The root cast runs only after the indicator was found. A wrong root type therefore
      // surfaces as ClassCastException, not as the missing-view exception.
      return new FragmentInterstitialAdsBinding((ConstraintLayout) rootView,
          interstitialAdsProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
