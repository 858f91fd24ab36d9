/*
 * Binds an existing view tree whose RelativeLayout root holds a WebView and a ProgressBar. Callers
 * inflate the layout themselves and pass the root to bind, which checks both ids before building
 * the binding.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentSslCertExpiredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView myWebView;

  @NonNull
  public final ProgressBar webviewProgress;

  private FragmentSslCertExpiredBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView myWebView, @NonNull ProgressBar webviewProgress) {
    this.rootView = rootView;
    this.myWebView = myWebView;
    this.webviewProgress = webviewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up my_web_view before webview_progress; if my_web_view is absent, the error names it and
   * webview_progress is never searched.
   */
  @NonNull
  public static FragmentSslCertExpiredBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.my_web_view;
      WebView myWebView = ViewBindings.findChildViewById(rootView, id);
      if (myWebView == null) {
        break missingId;
      }

      id = R.id.webview_progress;
      ProgressBar webviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgress == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // RelativeLayout but holds both children fails here with ClassCastException.
      return new FragmentSslCertExpiredBinding((RelativeLayout) rootView, myWebView,
          webviewProgress);
    }
    // id holds whichever of the two lookups failed, and its resource name is placed in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
