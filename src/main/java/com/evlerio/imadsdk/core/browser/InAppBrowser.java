/*
 * Activity that shows a URL in an embedded WebView, with a bar of back, forward, reload and close
 * buttons and a thin load progress bar. The start method passes the URL in an intent extra, and
 * onCreate reads it after building the views and layout. NavigationClient and BrowserChromeClient
 * call back into this activity: a page start resets and shows the progress bar, progress updates
 * fill it, and a page finish hides it and refreshes the arrow icons from the history. URIs the
 * activity accepts are handed to other apps through ACTION_VIEW intents, and an options menu
 * opens, shares, copies or emails the current URL.
 */
package com.evlerio.imadsdk.core.browser;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evlerio.imadsdk.R;

public class InAppBrowser extends Activity implements NavigationClient.NavigationListener, View.OnClickListener, BrowserChromeClient.ProgressListener {

    /**
     * Constant false, so enableCookies uses CookieManager and the CookieSyncManager calls in
     * onPause and onResume never run; setting it to true switches all three to the sync manager.
     */
    private static final boolean useLegacyCookieSync = false;

    private WebView webView;
    private ImageButton backButton, forwardButton, reloadButton, closeButton;
    private ProgressBar progressBar;

    /**
     * Builds the view tree from fields the create methods have already filled, so those methods
     * must run first. The root is a RelativeLayout holding a FrameLayout with the WebView, a black
     * LinearLayout bar with the four buttons, and the progress bar.
     */
    private void setUpLayout() {

        RelativeLayout rootLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rootLayout.setLayoutParams(rootLayoutParams);

        LinearLayout topLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Pins the button bar to the bottom-left of the root.
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        topLayout.setLayoutParams(topLayoutParams);	// For controls
        topLayout.setBackgroundColor(Color.BLACK);

        // The bar gets a generated id so the content params can refer to it in their BELOW rule.
        int topLayoutId = View.generateViewId();
        topLayout.setId(topLayoutId);

        FrameLayout contentLayout = new FrameLayout(this);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentLayout.setLayoutParams(contentLayoutParams);
        // These rules are added after setLayoutParams and still take effect, because they go into
        // the same params object the view already holds.
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentLayoutParams.addRule(RelativeLayout.BELOW, topLayoutId);

        topLayout.addView(backButton, createButtonParams());
        topLayout.addView(forwardButton, createButtonParams());
        topLayout.addView(reloadButton, createButtonParams());
        topLayout.addView(closeButton, createButtonParams());

        FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        contentLayout.addView(webView, webViewLayoutParams);

        rootLayout.addView(contentLayout);
        // A RelativeLayout draws later children over earlier ones, so the bar is drawn above the
        // content, and the progress bar, added last, above both.
        rootLayout.addView(topLayout);


            // Converts 5 dp to pixels: the density dpi over the 160 baseline, times 5, rounded; at
            // 480 dpi that is 5 × 3 = 15 px.
            final int webViewProgressHeight = Math.round(5.0f * ((float)getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));

            RelativeLayout.LayoutParams progressbarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webViewProgressHeight);

            progressbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            progressbarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            rootLayout.addView(progressBar, progressbarParams);


        setContentView(rootLayout);
    }

    /**
     * Turns on cookie acceptance for the WebView, or starts the legacy sync manager when the flag
     * above is set.
     */
    private void enableCookies() {
        if (useLegacyCookieSync) {
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
    }

    /**
     * Each button gets weight 1, so the four buttons share the bar's spare width equally and sit
     * centred in their share.
     */
    private ViewGroup.LayoutParams createButtonParams() {
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        buttonParams.gravity = Gravity.CENTER;

        return buttonParams;
    }

    private void createBackButton() {
        backButton = createNavButton(R.drawable.imadsdk_browser_unleft);
    }

    private void createCloseButton() {
        closeButton = createNavButton(R.drawable.imadsdk_browser_close);
    }

    private void createForwardButton() {
        forwardButton = createNavButton(R.drawable.imadsdk_browser_unright);
    }

    /**
     * Uses a scale of 0 to 100, the same range onLoadStart and onLoadFinish set; the bar stays
     * hidden until a page starts loading.
     */
    private void createProgressBar() {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);

        progressBar.setVisibility(View.GONE);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.imadsdk_browser_progress));
    }

    private void createRefreshButton() {
        reloadButton = createNavButton(R.drawable.imadsdk_browser_refresh);
    }

    /**
     * Enables JavaScript, zoom with built-in controls, and the wide viewport. This activity is
     * passed to both clients as their listener, so navigation and progress events come back to the
     * methods below.
     */
    private void createWebView() {
        webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(new NavigationClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
    }

    /**
     * Opens this activity for url; the extra key must match the one onCreate reads.
     */
    public static void start(Activity activity, String url) {

        Intent intent = new Intent(activity, InAppBrowser.class);

        intent.putExtra("kExtraUrl", url);
        activity.startActivity(intent);
    }

    /**
     * Hands url to whatever app the system picks for ACTION_VIEW, without opening this activity.
     */
    public static void startExternal(Activity activity, String url) {

        Uri uri = Uri.parse(url);
        activity.startActivity(buildViewIntent(uri));
    }

    //
    // NavigationClient.NavigationListener
    //

    @Override
    public boolean canHandleUri(Uri uri) {
        String scheme = uri.getScheme();

        if (!("http".equals(scheme))
         && !("https".equals(scheme))
        ) {
            return buildViewIntent(uri).resolveActivity(getPackageManager()) != null;
        } else if (("play.google.com").equals(uri.getHost())) {
            return true;
        }

        return false;
    }

    @Override
    public void finish() {
        // Empties the window's view tree, detaching the WebView and the bar, before the normal
        // finish; the close button goes through this path.
        ViewGroup vg = (ViewGroup) (getWindow().getDecorView());
        vg.removeAllViews();
        super.finish();
    }

    @Override
    public void handleUri(Uri uri) {
        // Called by NavigationClient after canHandleUri returned true, and by the open-with menu
        // item; it launches an outside app with ACTION_VIEW.
        startActivity(buildViewIntent(uri));
    }

    //
    // View.OnClickListener
    //

    @Override
    public void onClick(View clicked) {
        // Buttons are matched by identity with the fields. Back and forward do nothing when the
        // history has no entry in that direction.
        if (clicked == backButton) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }

        } else if (clicked == forwardButton) {
            if (webView != null && webView.canGoForward()) {
                webView.goForward();
            }

        } else if (clicked == closeButton) {
            finish();

        } else if (clicked == reloadButton) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The views are created before setUpLayout adds them to the hierarchy.
        createWebView();
        createBackButton();
        createForwardButton();
        createRefreshButton();
        createCloseButton();
        createProgressBar();
        setUpLayout();

        // Cookies are enabled before the first loadUrl, so the first page can already set them.
        enableCookies();

        // Load the default url from the intent
        String url = getIntent().getStringExtra("kExtraUrl");
        // Loads the URL that start placed in the intent.
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item ids 1 to 4 are the keys onOptionsItemSelected switches on, so a change here needs
        // the same change there.
        menu.add(0, 1, 0, R.string.imadsdk_open_with);
        menu.add(0, 2, 0, R.string.imadsdk_share_link);
        menu.add(0, 3, 0, R.string.imadsdk_copy_link);
        menu.add(0, 4, 0, R.string.imadsdk_email_link);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy. When the activity closes through finish,
        // the WebView has already been removed from the window.
        webView.destroy();
    }

    @Override
    public void onLoadFinish() {
        // Picks the active or the greyed arrow drawable for each direction from the WebView's
        // current history.
        int backResource = webView.canGoBack() ? R.drawable.imadsdk_browser_left : R.drawable.imadsdk_browser_unleft;
        int forwardResource = webView.canGoForward() ? R.drawable.imadsdk_browser_right : R.drawable.imadsdk_browser_unright;

        forwardButton.setImageResource(forwardResource);
        backButton.setImageResource(backResource);

        // Fills the bar and then hides it; onLoadStart resets it to 0 for the next page.
        progressBar.setProgress(100);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * BrowserChromeClient.ProgressListener
     */

    @Override
    public void onLoadProgress(int progress) {
        // Called by BrowserChromeClient with the current load progress, which the 0 to 100 bar
        // shows directly.
        progressBar.setProgress(progress);
    }

    /**
     * NavigationClient.NavigationListener
     */

    @Override
    public void onLoadStart() {
        // Show the forward button as disabled while a page is loading.
        forwardButton.setImageResource(R.drawable.imadsdk_browser_unright);
        // Resets and shows the bar, which onLoadProgress then fills.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // May be null if no page has loaded yet; open-with then does nothing, the other options pass it on as it is.
        final String valueUrl = webView.getUrl();
        switch (item.getItemId()) {
            // Open-with hands the current page to an outside app through handleUri.
            case 1:
                if (valueUrl != null) {
                    this.handleUri(Uri.parse(valueUrl));
                }
                return true;
            case 2:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, valueUrl);
                // The plain-text type lets the chooser offer any app that accepts shared text.
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));
                return true;
            case 3:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The first argument is only the clip's label; the copied text is the URL.
                ClipData clip = ClipData.newPlainText("FinestWebView", valueUrl);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(this, R.string.imadsdk_link_copied, Toast.LENGTH_LONG).show();
                return true;
            case 4:
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that declare mail handling.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_TEXT, valueUrl);

                final String shareChooser = "Email Via";

                this.startActivity(Intent.createChooser(emailIntent, shareChooser));
                return true;
            default:
                // Ids other than 1 to 4 fall through to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity; the sync manager stops only in legacy
        // mode, and onResume mirrors both steps.
        if (useLegacyCookieSync) {
            CookieSyncManager.getInstance().stopSync();
        }
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useLegacyCookieSync) {
            CookieSyncManager.getInstance().startSync();
        }
        webView.onResume();
    }

    /**
     * Gives the button a transparent background so only the icon shows, and pads it by 10 raw
     * pixels on each side, not scaled by density. This activity is the click listener, and onClick
     * dispatches on the button's identity.
     */
    private ImageButton createNavButton(int resource) {
        ImageButton button = new ImageButton(this);

        button.setBackgroundColor(Color.TRANSPARENT);
        button.setImageResource(resource);
        button.setOnClickListener(this);
        button.setPadding(10, 10, 10, 10);

        return button;
    }

    /**
     * Builds a plain ACTION_VIEW intent with the URI as data and no component, so the system
     * chooses the target.
     */
    private static Intent buildViewIntent(Uri url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(url);
        return intent;
    }
}
