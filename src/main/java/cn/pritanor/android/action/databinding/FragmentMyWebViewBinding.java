/*
 * Collects the views of fragment_my_web_view into one typed holder: the WebView and its progress
 * bar, the navigation panel's back, forward, refresh, copy-link and open-in-browser buttons, and
 * the banner ad slot. inflate() creates the hierarchy, and bind() resolves all nine children
 * beneath the LinearLayout root before calling the private constructor. If any child is missing,
 * bind() throws and no holder is produced, so callers can use every field without null checks.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

/**
 * Typed references to the views of fragment_my_web_view: the web view, its progress bar, the
 * navigation panel and the banner slot.
 */
public final class FragmentMyWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAdMediationBanner;

  @NonNull
  public final WebView myWebView;

  @NonNull
  public final ImageButton webviewBackward;

  @NonNull
  public final LinearLayout webviewControlPanel;

  @NonNull
  public final ImageButton webviewCopyLink;

  @NonNull
  public final ImageButton webviewForward;

  @NonNull
  public final ImageButton webviewOpenBrowser;

  @NonNull
  public final ProgressBar webviewProgress;

  @NonNull
  public final ImageButton webviewRefresh;

  /**
   * Reached only from bind(), after all nine lookups have succeeded.
   */
  private FragmentMyWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAdMediationBanner, @NonNull WebView myWebView,
      @NonNull ImageButton webviewBackward, @NonNull LinearLayout webviewControlPanel,
      @NonNull ImageButton webviewCopyLink, @NonNull ImageButton webviewForward,
      @NonNull ImageButton webviewOpenBrowser, @NonNull ProgressBar webviewProgress,
      @NonNull ImageButton webviewRefresh) {
    this.rootView = rootView;
    this.layoutAdMediationBanner = layoutAdMediationBanner;
    this.myWebView = myWebView;
    this.webviewBackward = webviewBackward;
    this.webviewControlPanel = webviewControlPanel;
    this.webviewCopyLink = webviewCopyLink;
    this.webviewForward = webviewForward;
    this.webviewOpenBrowser = webviewOpenBrowser;
    this.webviewProgress = webviewProgress;
    this.webviewRefresh = webviewRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: nothing is attached and no parent layout params apply, so the caller
    // must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root comes back rather than parent; bind() needs that
    // root to search under.
    View root = inflater.inflate(R.layout.fragment_my_web_view, parent, false);
    // With attachToParent true the parent is dereferenced here, so a null parent is only valid
    // with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyWebViewBinding bind(@NonNull View rootView) {
    // The views are looked up in field order; the first one missing is named in the exception.
    int id;
    // Labeled block: a break skips the constructor and falls through to the exception code, with
    // id left at the value just tried.
    missingId: {
      id = R.id.layout_ad_mediation_banner;
      LinearLayout layoutAdMediationBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdMediationBanner == null) {
        break missingId;
      }

      id = R.id.my_web_view;
      // Looked up like any other child; the WebView is only referenced here, not configured.
      WebView myWebView = ViewBindings.findChildViewById(rootView, id);
      if (myWebView == null) {
        break missingId;
      }

      id = R.id.webview_backward;
      ImageButton webviewBackward = ViewBindings.findChildViewById(rootView, id);
      if (webviewBackward == null) {
        break missingId;
      }

      id = R.id.webview_control_panel;
      LinearLayout webviewControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (webviewControlPanel == null) {
        break missingId;
      }

      id = R.id.webview_copy_link;
      ImageButton webviewCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (webviewCopyLink == null) {
        break missingId;
      }

      id = R.id.webview_forward;
      ImageButton webviewForward = ViewBindings.findChildViewById(rootView, id);
      if (webviewForward == null) {
        break missingId;
      }

      id = R.id.webview_open_browser;
      ImageButton webviewOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (webviewOpenBrowser == null) {
        break missingId;
      }

      id = R.id.webview_progress;
      ProgressBar webviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgress == null) {
        break missingId;
      }

      id = R.id.webview_refresh;
      ImageButton webviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (webviewRefresh == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two ImageButtons would still
      // compile but would bind the wrong views to the fields.
      return new FragmentMyWebViewBinding((LinearLayout) rootView, layoutAdMediationBanner,
          myWebView, webviewBackward, webviewControlPanel, webviewCopyLink, webviewForward,
          webviewOpenBrowser, webviewProgress, webviewRefresh);
    }
    // For instance, a layout without webview_refresh produces a message ending in that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, which keeps bind()
    // from ever returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
