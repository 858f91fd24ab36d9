package cn.pritanor.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pritanor.android.action.R;
import cn.pritanor.android.util.ClipboardUtils;
import cn.pritanor.android.util.FileUtils;
import cn.pritanor.android.util.IntentUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.lang.reflect.InvocationTargetException;

public class IntroWebFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the raw link and getExtras reads it back.
     */
    public static final String ARGS_LINK = "link";
    private AppCompatActivity mActivity;
    public static final String PREFIX = "http://";
    /**
     * Current address. It starts empty, is rewritten by initUrl, and is replaced by each finished
     * page's URL, so the panel actions always use the page on screen.
     */
    private String link = "";

    /**
     * Passed to setSupportMultipleWindows in initWebView; it is never assigned here, so it keeps
     * the boolean default false.
     */
    private boolean supportMultipleWindow;
    /**
     * Initialised to true and never reassigned in this class. With that value, onCreateView hides
     * the panel and the navigation callbacks skip updatePanelStatus.
     */
    private boolean hidePanel = true;
    /**
     * initUrl prepends one of these viewer prefixes to document links so the WebView renders them
     * through the hosted viewer. copyLink strips the prefix off again.
     */
    public static final String GOOGLE_PDF_VIEWER = "https://drive.google.com/viewerng/viewer?embedded=true&url=";
    public static final String GOOGLE_DOC_VIEWER = "http://docs.google.com/gview?embedded=true&url=";

    private LinearLayout mPanelLayout;
    private WebView mWebView;
    private ImageView mBackward, mForward, mRefresh, mOpenBrowser, mCopy;

    /**
     * The link travels in the arguments Bundle rather than a field, so it is restored when the
     * framework re-creates the fragment.
     */
    public static IntroWebFragment newInstance(String link) {
        IntroWebFragment fragment = new IntroWebFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_LINK, link);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without the key, link stays the empty string and initUrl is not run. With it, the link is
     * normalised at once, so every later reader sees the final URL.
     */
    private void getExtras() {
        Bundle args = getArguments();
        if (args != null) {
            String key = ARGS_LINK;
            if (args.containsKey(key)) {
                link = args.getString(key);
                initUrl();
            }
        }
    }

    public IntroWebFragment() {
    }

    /**
     * Order matters: getExtras must set link before setWebView loads it, and bindViews must run
     * before the panel and WebView setup touch the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_web_view, container, false);
        getExtras();
        bindViews(view);
        if (!hidePanel) {
            initPanel();
        } else {
            mPanelLayout.setVisibility(View.GONE);
        }
        initWebView();
        setWebView();
        return view;
    }

    /**
     * Copies the underlying document address rather than the viewer URL. For example,
     * GOOGLE_PDF_VIEWER + "a.pdf" copies "a.pdf", while a plain page copies link unchanged.
     */
    private void copyLink() {
        if (link.startsWith(GOOGLE_PDF_VIEWER)) {
            ClipboardUtils.copyText(getContext(), link.replace(GOOGLE_PDF_VIEWER, ""));
        } else if (link.startsWith(GOOGLE_DOC_VIEWER)) {
            ClipboardUtils.copyText(getContext(), link.replace(GOOGLE_DOC_VIEWER, ""));
        } else {
            ClipboardUtils.copyText(getContext(), link);
        }
        ToastUtils.showLong("已複製連結");
    }

    private void initUrl() {
        if (link != null) {
            if (FileUtils.isPDF(link)) {
                link = GOOGLE_PDF_VIEWER + link;
            } else if (FileUtils.isDOC(link)) {
                link = GOOGLE_DOC_VIEWER + link;
            } else if (!link.startsWith(PREFIX) && !link.startsWith("https://")) {
                link = PREFIX + link;
            }
        }
    }

    /**
     * One listener serves all five panel buttons and dispatches on the view id. Back and forward
     * refresh the button states afterwards because the history position changed.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.webview_open_browser:
                IntentUtils.openBrowserIntent(mActivity, link);
                break;
            case R.id.webview_refresh:
                if (mWebView != null) {
                    mWebView.reload();
                    ToastUtils.showShort("刷新頁面");
                }
                break;
            case R.id.webview_copy_link:
                copyLink();
                break;
            case R.id.webview_backward:
                if (mWebView != null) {
                    mWebView.goBack();
                    updatePanelStatus();
                }
                break;
            case R.id.webview_forward:
                if (mWebView != null) {
                    mWebView.goForward();
                    updatePanelStatus();
                }
                break;
        }
    };

    /**
     * Attaches both clients, then starts the first load, so it must run after bindViews and
     * initWebView.
     */
    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Keeps link in step with redirects and in-page navigation, so copy and
                // open-in-browser use the page actually shown.
                link = url;
                if (!hidePanel) {
                    updatePanelStatus();
                }
            }

            // Pre-API-24 overload; it routes clicks by scheme exactly as the WebResourceRequest
            // overload below does.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    Activity mActivity = IntroWebFragment.this.mActivity;
                    // With no attached activity no intent can be started, so the click is
                    // swallowed by returning true.
                    if (mActivity == null) {
                        return true;
                    }
                    MailTo mailTo = MailTo.parse(url);
                    Intent intent = IntentUtils.getNewEmailIntent(mActivity, mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
                    mActivity.startActivity(intent);
                    // Reloads the current page after handing the mailto link to the email intent.
                    view.reload();
                    return true;
                } else if (url.startsWith("tel:")) {
                    IntentUtils.startDialIntent(mActivity, url);
                    return true;
                } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    IntentUtils.openAppLink(mActivity, url);
                    return true;
                } else {
                    // Web links are loaded by hand after passing through initUrl, so a link to a
                    // PDF is wrapped in the viewer prefix. Returning true stops the WebView from
                    // also loading the unwrapped URL.
                    link = url;
                    initUrl();
                    mWebView.loadUrl(link);
                    if (!hidePanel) {
                        updatePanelStatus();
                    }
                }
                return true;
            }

            // API 24+ overload; it takes the URL string from the request and applies the same
            // routing.
            @RequiresApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String url = uri.toString();

                if (url.startsWith("mailto:")) {
                    Activity mActivity = IntroWebFragment.this.mActivity;
                    if (mActivity == null) {
                        return true;
                    }
                    MailTo mailTo = MailTo.parse(url);
                    Intent intent = IntentUtils.getNewEmailIntent(mActivity, mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
                    mActivity.startActivity(intent);
                    view.reload();
                    return true;
                } else if (url.startsWith("tel:")) {
                    IntentUtils.startDialIntent(mActivity, url);
                    return true;
                } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    IntentUtils.openAppLink(mActivity, url);
                    return true;
                } else {
                    link = url;
                    initUrl();
                    mWebView.loadUrl(link);
                    if (!hidePanel) {
                        updatePanelStatus();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                new MaterialDialog.Builder(IntroWebFragment.this.mActivity)
                        .title("與該網站的連線不安全")
                        .content("SSL錯誤, 無法認證該網站的安全證書")
                        .positiveText("繼續前往")
                        .negativeText("取消瀏覽")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .onAny((dialog, which) -> {
                            if (which == DialogAction.POSITIVE) {
                                handler.proceed();
                            } else {
                                handler.cancel();
                            }
                        }).show();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(final WebView view,
                                          boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // requestFocusNodeHref fills the message data with the focused anchor's href under
                // "url". If that is empty, no activity is started.
                Message msgHref = view.getHandler().obtainMessage();
                view.requestFocusNodeHref(msgHref);
                String url = msgHref.getData().getString("url");
                Logger.d(url);
                if (!TextUtils.isEmpty(url)) {
                    Intent jump = new Intent(Intent.ACTION_VIEW);
                    jump.setData(Uri.parse(url));
                    startActivity(jump);
                }

                // The WebChromeClient default returns false, so no new WebView window is created
                // and the link opens only through the ACTION_VIEW intent above.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        });

        // First load of the normalised link; later loads come from shouldOverrideUrlLoading and
        // the panel buttons.
        mWebView.loadUrl(link);
    }

    /**
     * Turns on JavaScript and pinch zoom with the on-screen zoom buttons hidden. Overview mode
     * plus a wide viewport zooms pages out to fit the screen width.
     */
    private void initWebView() {
        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportMultipleWindows(supportMultipleWindow);
        }
    }

    /**
     * Sets the back and forward state first. Open-in-browser and copy are disabled and greyed out
     * when link is empty, since both act on link.
     */
    private void initPanel() {
        updatePanelStatus();
        mRefresh.setImageResource(R.drawable.ic_refresh_black_24dp);
        if (TextUtils.isEmpty(link)) {
            mOpenBrowser.setEnabled(false);
            mOpenBrowser.setImageResource(R.drawable.ic_open_in_browser_grey_500_24dp);
            mCopy.setEnabled(false);
            mCopy.setImageResource(R.drawable.ic_link_grey_500_24dp);
        } else {
            mOpenBrowser.setEnabled(true);
            mOpenBrowser.setImageResource(R.drawable.ic_open_in_browser_black_24dp);
            mCopy.setEnabled(true);
            mCopy.setImageResource(R.drawable.ic_link_black_24dp);
        }

        mBackward.setOnClickListener(onClickListener);
        mForward.setOnClickListener(onClickListener);
        mRefresh.setOnClickListener(onClickListener);
        mOpenBrowser.setOnClickListener(onClickListener);
        mCopy.setOnClickListener(onClickListener);
    }

    /**
     * Each arrow's enabled state and icon colour mirror canGoBack and canGoForward. The method
     * does nothing once onDestroy has cleared mWebView.
     */
    private void updatePanelStatus() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mBackward.setEnabled(true);
                mBackward.setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp);
            } else {
                mBackward.setEnabled(false);
                mBackward.setImageResource(R.drawable.ic_keyboard_arrow_left_grey_500_24dp);
            }
            if (mWebView.canGoForward()) {
                mForward.setEnabled(true);
                mForward.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);
            } else {
                mForward.setEnabled(false);
                mForward.setImageResource(R.drawable.ic_keyboard_arrow_right_grey_500_24dp);
            }
        }
    }

    /**
     * Plain lookups by id; every later setup method depends on these fields being non-null.
     */
    private void bindViews(View view) {
        mWebView = (WebView) view.findViewById(R.id.my_web_view);
        mPanelLayout = (LinearLayout) view.findViewById(R.id.webview_control_panel);
        mBackward = (ImageView) view.findViewById(R.id.webview_backward);
        mForward = (ImageView) view.findViewById(R.id.webview_forward);
        mRefresh = (ImageView) view.findViewById(R.id.webview_refresh);
        mOpenBrowser = (ImageView) view.findViewById(R.id.webview_open_browser);
        mCopy = (ImageView) view.findViewById(R.id.webview_copy_link);
    }

    /**
     * Caches the host activity for intents and dialogs; the cast requires the host to be an
     * AppCompatActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the activity again in case the cached reference is still null when the fragment
        // resumes.
        if (mActivity == null) {
            mActivity = (AppCompatActivity) getActivity();
        }
        if (mWebView != null) {
            try {
                // Calls the WebView's onResume by reflection; any reflective failure is printed
                // and otherwise ignored.
                mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            try {
                // Counterpart of the reflective onResume call, run whenever the fragment pauses.
                mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Child views are removed before destroy, and the field is nulled so the null checks in
        // the panel and lifecycle code skip a destroyed WebView.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
