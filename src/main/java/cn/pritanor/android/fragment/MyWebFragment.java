/*
 * Shows a single web page inside a fragment, with a bottom panel for back, forward, reload, open
 * in an external browser and copy link, plus an optional banner ad. The field link holds the
 * current page address and is shared by everything here. getExtras fills it from the arguments and
 * initUrl normalizes it. The panel reads it, and the WebViewClient callbacks rewrite it as the
 * user navigates. onCreateView runs the setup in a fixed order: read the arguments, bind the
 * views, build the panel, configure the WebView settings, then attach the clients and start the
 * first load.
 */
package cn.pritanor.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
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
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import cn.pritanor.android.R;
import cn.pritanor.android.action.Application;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.util.ClipboardUtils;
import cn.pritanor.android.util.ColorUtils;
import cn.pritanor.android.util.FileUtils;
import cn.pritanor.android.util.IntentUtils;
import cn.pritanor.android.util.ThemeUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.InvocationTargetException;

public class MyWebFragment extends BannerAdBaseFragment {
    /**
     * Used as the logging tag; the "tag" argument replaces this default.
     */
    private String mTag = MyWebFragment.class.getSimpleName();
    /**
     * Starts empty so that, without a "link" argument, initPanel disables the open and copy
     * buttons; the WebView callbacks overwrite it with each new address.
     */
    private String link = "";
    /**
     * Set in onAttach and again in onResume if still null; the dialog, intent and toast paths all
     * depend on it.
     */
    private AppCompatActivity mActivity;

    /**
     * Used only when the arguments carry no "gam_ad_unit" entry.
     */
    private String mGamAdUnit = "YOUR_GAM_AD_UNIT";
    /**
     * newInstance never writes "has_banner_ad", so fragments built through it always keep this
     * true and get a banner.
     */
    private boolean hasBannerAd = true;

    private ImageView mBackward, mForward, mRefresh, mOpenBrowser, mCopy;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    private boolean hidePanel;

    /**
     * Copied into WebSettings.setSupportMultipleWindows in initWebView, so it must be set before
     * onCreateView runs.
     */
    private boolean supportMultipleWindow;

    /**
     * One listener for all five panel buttons, dispatched by view id; back and forward refresh the
     * button states right after navigating so a just-emptied history greys its arrow.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_backward) { // backward
                if (mWebView != null) {
                    mWebView.goBack();
                    updatePanelStatus();
                }
            } else if (id == R.id.ll_forward) { // forward
                if (mWebView != null) {
                    mWebView.goForward();
                    updatePanelStatus();
                }
            } else if (id == R.id.ll_refresh) { // refresh
                if (mWebView != null) {
                    mWebView.reload();
                    showToastShort("刷新頁面");
                }
            } else if (id == R.id.ll_opensafari) { // open in system browser
                // Passes link as stored, so a document wrapped in a viewer prefix opens through
                // the viewer, unlike copyLink, which strips the prefix.
                IntentUtils.openBrowserIntent(mActivity, link);
            } else if (id == R.id.ll_copy) { // copy link
                copyLink(Application.getContext());
            }
        }
    };

    public MyWebFragment() {
        // Required empty public constructor
    }

    private void bindViews(@NonNull View view) {
        mProgressBar = view.findViewById(R.id.progressBar);

        mWebView = view.findViewById(R.id.webView);

        mBackward = view.findViewById(R.id.ll_backward);
        mForward = view.findViewById(R.id.ll_forward);
        mRefresh = view.findViewById(R.id.ll_refresh);
        mOpenBrowser = view.findViewById(R.id.ll_opensafari);
        mCopy = view.findViewById(R.id.ll_copy);
    }

    private void copyLink(Context context) {
        if (link.startsWith("https://drive.google.com/viewerng/viewer?embedded=true&url=")) {
            ClipboardUtils.copyText(context, link.replace("https://drive.google.com/viewerng/viewer?embedded=true&url=", ""));
        } else if (link.startsWith("http://docs.google.com/gview?embedded=true&url=")) {
            ClipboardUtils.copyText(context, link.replace("http://docs.google.com/gview?embedded=true&url=", ""));
        } else {
            ClipboardUtils.copyText(context, link);
        }
        showToastLong("已複製連結");
    }

    /**
     * Calls initUrl only when "link" is present, so the address is normalized before initPanel and
     * setWebView read it; a null value stored under "link" is left as null.
     */
    private void getExtras() {
        final Bundle arguments = getArguments();

        if (arguments != null) {
            if (arguments.containsKey("link")) {
                link = arguments.getString("link");
                initUrl();
            }

            if (arguments.containsKey("tag")) {
                mTag = arguments.getString("tag");
            }

            if (arguments.containsKey("gam_ad_unit")) {
                mGamAdUnit = arguments.getString("gam_ad_unit");
            }

            if (arguments.containsKey("has_banner_ad")) {
                hasBannerAd = arguments.getBoolean("has_banner_ad");
            }
        }
    }

    /**
     * Depends on bindViews having run; the enabled state of open and copy is fixed here from link
     * and is not re-evaluated when the page changes.
     */
    private void initPanel() {
        updatePanelStatus();

        mRefresh.setImageResource(R.drawable.ic_refresh_white_24dp);
        ColorUtils.setTint(mRefresh, R.color.colorWhite);

        if (TextUtils.isEmpty(link)) {
            mOpenBrowser.setEnabled(false);
            mOpenBrowser.setImageResource(R.drawable.ic_open_in_browser_darker_disabled_24dp);
            ColorUtils.setTint(mOpenBrowser, R.color.text_disable);

            mCopy.setEnabled(false);
            mCopy.setImageResource(R.drawable.ic_content_copy_darkest_disabled_24dp);
            ColorUtils.setTint(mCopy, R.color.text_disable);
        } else {
            mOpenBrowser.setEnabled(true);
            mOpenBrowser.setImageResource(R.drawable.ic_open_in_browser_white_24dp);
            ColorUtils.setTint(mOpenBrowser, R.color.colorWhite);

            mCopy.setEnabled(true);
            mCopy.setImageResource(R.drawable.ic_content_copy_white_24dp);
            ColorUtils.setTint(mCopy, R.color.colorWhite);
        }

        mBackward.setOnClickListener(onClickListener);
        mForward.setOnClickListener(onClickListener);
        mRefresh.setOnClickListener(onClickListener);
        mOpenBrowser.setOnClickListener(onClickListener);
        mCopy.setOnClickListener(onClickListener);
    }

    private void initUrl() {
        if (link != null) {
            if (FileUtils.isPDF(link)) {
                link = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + link;
            } else if (FileUtils.isDOC(link)) {
                link = "http://docs.google.com/gview?embedded=true&url=" + link;
            } else if (!link.startsWith("http://") && !link.startsWith("https://")) {
                link = "http://" + link;
            }

            if (link.endsWith(":http")) {
                link = link.replace(":http", "");
            } else if (link.endsWith(":https")) {
                link = link.replace(":https", "");
            }
        }
    }

    /**
     * Must run before setWebView, since the first loadUrl happens at the end of setWebView and
     * should see these settings.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (mWebView != null) {
            WebSettings settings = mWebView.getSettings();

            // enable JavaScript
            settings.setJavaScriptEnabled(true);

            // enabling support for zoom
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            // Keeps pinch zoom while hiding the on-screen zoom buttons.
            settings.setDisplayZoomControls(false);

            // for websites that build for mobile
            settings.setLoadWithOverviewMode(true);
            // Together with overview mode, pages that declare a wide viewport are scaled to fit
            // the screen width.
            settings.setUseWideViewPort(true);

            // open multiple window
            settings.setSupportMultipleWindows(supportMultipleWindow);

            // adjust dark mode of the web page to the app theme
            ThemeUtils.adjustWebViewDarkMode(getActivity(), settings);

            // show user agent
            AppLogger.i("%s: UserAgent = %s", getMyTag(), settings.getUserAgentString());
        }
    }

    /**
     * The arguments read back by getExtras; "has_banner_ad" is not written, so the banner stays
     * on.
     */
    public static MyWebFragment newInstance(String tag, String link, String adUnit) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("link", link);
        bundle.putString("gam_ad_unit", adUnit);

        MyWebFragment fragment = new MyWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Installs both clients and then starts loading link, so the clients are in place before any
     * navigation callback can fire.
     */
    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            // Used on API 24 and later; the String overload below holds the same rules for older
            // versions.
            @Override
            @RequiresApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String url = request.getUrl().toString();

                // A mailto address hands the parsed to, subject, body and cc to an email intent
                // and reloads the current page. If mActivity is null, execution falls through to
                // the final return true and nothing is opened.
                if (url.startsWith("mailto:")) {
                    final Activity activity = mActivity;

                    if (activity != null) {
                        final MailTo mailTo = MailTo.parse(url);
                        activity.startActivity(IntentUtils.getNewEmailIntent(activity, mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc()));
                        view.reload();

                        return true;
                    }
                } else if (url.startsWith("tel:")) {
                    IntentUtils.startDialIntent(mActivity, url);
                    return true;
                } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    IntentUtils.openAppLink(mActivity, url);
                    return true;
                } else {
                    // For http(s), the WebView's own load is replaced by loading the normalized
                    // address, so a document link is also routed through the viewer. The method
                    // always returns true, so the WebView never navigates by itself.
                    link = url;
                    initUrl();
                    mWebView.loadUrl(link);

                    if (!hidePanel) {
                        updatePanelStatus();
                    }
                }

                return true;
            }

            // Pre-API-24 entry point with the same branch order and return values as the
            // request-based overload.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    final Activity activity = mActivity;

                    if (activity != null) {
                        final MailTo mailTo = MailTo.parse(url);
                        activity.startActivity(IntentUtils.getNewEmailIntent(activity, mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc()));
                        view.reload();
                        return true;
                    }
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
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Records the final address after any redirects, so reload, open and copy act on
                // the page actually shown.
                link = url;

                if (!hidePanel) {
                    updatePanelStatus();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The dialog cannot be dismissed by touching outside it or pressing back, so the
                // handler is always resolved by a button. The positive button proceeds with the
                // load and any other action cancels it.
                new MaterialDialog.Builder(mActivity)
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
                        })
                        .show();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the bar is hidden. Any lower value makes it visible again, so each new
                // load shows the bar from its first progress report.
                if (newProgress == 100) { // loading completed
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    // setting progress value
                    mProgressBar.setProgress(newProgress);
                }

                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // requestFocusNodeHref fills the message's data bundle with the href of the
                // focused link under the "url" key; that address is opened with an ACTION_VIEW
                // intent outside this WebView.
                final Message message = view.getHandler().obtainMessage();
                view.requestFocusNodeHref(message);
                final String url = message.getData().getString("url");
                AppLogger.d(url);

                if (!TextUtils.isEmpty(url)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }

                // Whether a window was created is left to the superclass result; the external
                // intent above is sent either way when a url was found.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        });

        mWebView.loadUrl(link);
    }

    /**
     * Only the history arrows change here, following canGoBack and canGoForward. Each arrow gets
     * its enabled flag, icon and tint changed together so that they match.
     */
    private void updatePanelStatus() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mBackward.setEnabled(true);
                mBackward.setImageResource(R.drawable.ic_keyboard_arrow_left_white_24dp);
                ColorUtils.setTint(mBackward, R.color.colorWhite);
            } else {
                mBackward.setEnabled(false);
                mBackward.setImageResource(R.drawable.ic_keyboard_arrow_left_darkest_disabled_24dp);
                ColorUtils.setTint(mBackward, R.color.text_disable);
            }

            if (mWebView.canGoForward()) {
                mForward.setEnabled(true);
                mForward.setImageResource(R.drawable.ic_keyboard_arrow_right_white_24dp);
                ColorUtils.setTint(mForward, R.color.colorWhite);
            } else {
                mForward.setEnabled(false);
                mForward.setImageResource(R.drawable.ic_keyboard_arrow_right_darkest_disabled_24dp);
                ColorUtils.setTint(mForward, R.color.text_disable);
            }
        }
    }

    public String getMyTag() {
        return mTag;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host is an AppCompatActivity; any other host makes this cast throw.
        mActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_web, container, false);

        // Must come first, because initPanel and setWebView read link and initWebView logs with
        // the tag set here.
        getExtras();
        bindViews(view);
        if (!hidePanel) {
            initPanel();
        }
        initWebView();
        setWebView();

        return view;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Child views are removed before destroy, and the field is nulled so the lifecycle and
            // click handlers that check for null skip the destroyed view.
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mWebView != null) {
            try {
                // Calls the WebView's public onPause by reflection; a failure is only printed, and
                // the fragment continues pausing.
                mWebView.getClass()
                        .getMethod("onPause")
                        .invoke(mWebView, (Object[]) null);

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
    public void onResume() {
        super.onResume();

        if (mActivity == null) {
            // Recovers the activity reference if onAttach left it unset.
            mActivity = (AppCompatActivity) getActivity();
        }

        if (mWebView != null) {
            try {
                // Mirrors onPause, resuming the WebView through its public onResume by reflection.
                mWebView.getClass()
                        .getMethod("onResume")
                        .invoke(mWebView, (Object[]) null);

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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The banner is built only after the view exists, using the unit from the arguments or the
        // default.
        if (hasBannerAd) {
            final String msg = "mGamAdUnit = " + mGamAdUnit;
            AppLogger.d(msg);
            createBannerAd(mGamAdUnit);
        }
    }

    /**
     * Delegates to the inherited showBannerView with the given flag.
     */
    public void setBottomBanner(Boolean bottomBanner) {
        showBannerView(bottomBanner);
    }
}
