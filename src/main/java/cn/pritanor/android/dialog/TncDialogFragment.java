/*
 * Shows a terms-and-conditions page in a WebView inside a dialog sized to nine tenths of the
 * screen. The id, URL and reply flag come from the arguments and are read when the view is
 * created. Every link followed inside the page loads in the same WebView. Accept adds the terms id
 * to a string set in shared preferences and closes the dialog; the close icon only closes it.
 * onCreateView runs its setup steps in a fixed order, because each step uses fields set by the one
 * before it.
 */
package cn.pritanor.android.dialog;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import cn.pritanor.android.action.R;
import cn.pritanor.android.log.AppLogger;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.button.MaterialButton;

import java.util.HashSet;
import java.util.Set;

public class TncDialogFragment extends DialogFragment implements View.OnClickListener {

  private static final String TAG = "TncDialogFragment";

  private MaterialButton mAcceptBtn;
  private WebView mWebView;
  private ImageView mClose;

  /**
   * These keep Java defaults (0, null, false) when the matching argument key is missing.
   */
  private int tncId;
  private String tncUrl;
  private boolean needReply;

  /**
   * Must run before initWebView and setWebView, which both dereference mWebView.
   */
  private void bindViews(View rootView) {
    mAcceptBtn = rootView.findViewById(R.id.dialog_tnc_btn_accept);
    mWebView = rootView.findViewById(R.id.dialog_tnc_wv_tnc);
    mClose = rootView.findViewById(R.id.dialog_tnc_iv_close);

    mAcceptBtn.setOnClickListener(this);
    mClose.setOnClickListener(this);
  }

  private void getExtras() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      if (bundle.containsKey("tnc_id")) {
        tncId = bundle.getInt("tnc_id");
      }

      if (bundle.containsKey("tnc_url")) {
        tncUrl = bundle.getString("tnc_url");
      }

      if (bundle.containsKey("tnc_need_reply")) {
        needReply = bundle.getBoolean("tnc_need_reply");
      }
    }
  }

  /**
   * Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
   */
  private void initWebView() {
    if (mWebView != null) {
      WebSettings settings = mWebView.getSettings();
      settings.setSupportZoom(true);
      settings.setBuiltInZoomControls(true);
      settings.setDisplayZoomControls(false);
      AppLogger.i("%s: UserAgent = %s", TAG, settings.getUserAgentString());
    }
  }

  public static TncDialogFragment newInstance(int id, String url, boolean needReply) {
    TncDialogFragment fragment = new TncDialogFragment();
    Bundle args = new Bundle();
    args.putInt("tnc_id", id);
    args.putString("tnc_url", url);
    args.putBoolean("tnc_need_reply", needReply);
    fragment.setArguments(args);
    return fragment;
  }

  private void setWebView() {
    setWebViewClient();
    // tncUrl must already be set by getExtras; the client is installed before loading so the first
    // page's links are intercepted too.
    mWebView.loadUrl(tncUrl);
  }

  private void setWebViewClient() {
    mWebView.setWebViewClient(new WebViewClient() {

      // Records the latest URL in tncUrl and loads it here rather than handing it to another app;
      // returning true from the callers cancels the WebView's own handling of the request.
      private void handleUrl(String url) {
        tncUrl = url;
        mWebView.loadUrl(tncUrl);
      }

      @Override
      public void onReceivedSslError(
          WebView view,
          SslErrorHandler handler,
          SslError error) {
        // Defers to the default WebViewClient behaviour, which cancels the load on an SSL error.
        super.onReceivedSslError(view, handler, error);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        handleUrl(url);
        return true;
      }

      // Used on API 24 and above; older devices call the String overload above, and both funnel
      // into handleUrl.
      @RequiresApi(Build.VERSION_CODES.N)
      @Override
      public boolean shouldOverrideUrlLoading(
          WebView view,
          WebResourceRequest request) {
        handleUrl(request.getUrl().toString());
        return true;
      }
    });
  }

  /**
   * The stored set is copied before adding, so the instance held by preferences is not changed in
   * place. Example: stored {"3"} with tncId 5 becomes {"3","5"}; accepting id 3 again leaves the
   * set unchanged.
   */
  private void updateTNC() {
    Set<String> stringSet = SPUtils.getInstance().getStringSet("sp_tnc_id");
    Set<String> set = new HashSet<>(stringSet);
    set.add(String.valueOf(tncId));
    SPUtils.getInstance().put("sp_tnc_id", set);
    dismiss();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.dialog_tnc_btn_accept:
        updateTNC();
        break;
      case R.id.dialog_tnc_iv_close:
        dismiss();
        break;
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    // Removes the dialog title; this must come before the dialog's content is set, which happens
    // after onCreateView returns.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    View rootView = inflater.inflate(R.layout.dialog_tnc, container);

    getExtras();
    bindViews(rootView);
    initWebView();
    setWebView();

    return rootView;
  }

  @Override
  public void onResume() {
    int displayWidth = getResources().getDisplayMetrics().widthPixels;
    // Division happens before multiplication, so the result is truncated: a 1080 px width gives
    // 108 * 9 = 972, and so does 1085.
    int dialogWidth = displayWidth / 10 * 9;
    int displayHeight = getResources().getDisplayMetrics().heightPixels;
    int dialogHeight = displayHeight / 10 * 9;
    // The window may be null, for example before the dialog is created, so the size is only set
    // when it exists.
    if (getDialog().getWindow() != null) {
      getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }
    super.onResume();
  }

}
