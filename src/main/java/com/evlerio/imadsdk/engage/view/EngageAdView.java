/*
 * Hosts an ad WebView inside a FrameLayout and turns page callbacks into layout changes: resize,
 * expand to the content area, animated expand, close and unload. Construction builds a fixed view
 * tree and starts hidden. That tree is a web container holding the AdWebView, a full-size touch
 * overlay carrying a preview icon, and a top-right close button. The WebView is wired to three
 * collaborators: an EngageAdJsInterface for bridge calls; an AdWebViewClient whose
 * UrlActionHandler matches hand these views to a banner; and an EngageChromeClient that uses
 * FullscreenController to take over the window. Visibility changes of this view reach the page
 * through two listeners that take turns.
 */
package com.evlerio.imadsdk.engage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.common.util.DisplayUtils;
import com.evlerio.imadsdk.engage.EngageAdConfiguration;
import com.evlerio.imadsdk.engage.download.ActivityFinder;
import com.evlerio.imadsdk.engage.view.banner.BannerBase;
import com.evlerio.imadsdk.engage.view.message.AppearMessage;
import com.evlerio.imadsdk.engage.view.message.CollapseEvent;
import com.evlerio.imadsdk.engage.view.message.CollapsedState;
import com.evlerio.imadsdk.engage.view.message.ExpandMessage;
import com.evlerio.imadsdk.engage.view.overlay.AdLoadListener;

import java.util.ArrayList;

public class EngageAdView extends FrameLayout implements AdWebViewClient.ReactionListener, EngageAdJsInterface.AdCallback, EngageChromeClient.ViewListener {

    /**
     * Receives the didExpand, didCloseExpanded and didUnload notifications produced by this view's
     * transitions.
     */
    private AdEventDispatcher eventDispatcher;
    /**
     * Window whose content view supplies the screen height. destroy clears it, after which
     * getScreenHeight and the bar-height helpers cannot be called.
     */
    private Window window;
    /**
     * Passed into every message sent to the page.
     */
    private boolean isInline;
    private AdWebView adWebView;
    private View loadingView;
    private FrameLayout previewIcon;
    private FrameLayout closeHandler;
    private FrameLayout touchHandler;
    private FrameLayout webContainer;
    private RotatedFrameLayout videoLayout;
    private AdLoadListener adListener;

    /**
     * Kept as a field so setUriHandler can replace its routes and destroy can release them.
     */
    private AdWebViewClient uriHandler;
    private EngageChromeClient chromeClient;
    private EngageAdJsInterface jsInterface;
    private EngageAdConfiguration configuration;

    /**
     * Waits, while registered, for the host view to become VISIBLE. It then sends one
     * AppearMessage and swaps itself for the hidden listener. Removing itself first means global
     * layout, which fires repeatedly, produces only one appear message per hidden-to-visible
     * change.
     */
    private static class VisibleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private View view;
        private AdWebView adWebView;
        private boolean isInline;

        /**
         * Set after construction, because the two listeners reference each other.
         */
        private HiddenLayoutListener hiddenListener;

        public VisibleLayoutListener(View view, AdWebView adWebView, boolean isInline) {
            this.view = view;
            this.adWebView = adWebView;
            this.isInline = isInline;
        }

        public void setHiddenListener(HiddenLayoutListener hiddenListener) {
            this.hiddenListener = hiddenListener;
        }

        @Override
        public void onGlobalLayout() {
            if (view.getVisibility() == View.VISIBLE) {
                adWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                adWebView.sendMessage(new AppearMessage(isInline));

                adWebView.getViewTreeObserver().addOnGlobalLayoutListener(hiddenListener);
            }
        }
    }

    /**
     * Mirror of the visible listener. On the first layout pass where the host is GONE or
     * INVISIBLE, it sends CollapsedState and re-arms the visible listener, so the page sees appear
     * and collapsed messages strictly alternating.
     */
    private static class HiddenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private View view;
        private AdWebView adWebView;
        private boolean isInline;

        private VisibleLayoutListener visibleListener;

        public HiddenLayoutListener(View view, AdWebView adWebView, boolean isInline) {
            this.view = view;
            this.adWebView = adWebView;
            this.isInline = isInline;
        }

        public void setVisibleListener(VisibleLayoutListener visibleListener) {
            this.visibleListener = visibleListener;
        }

        @Override
        public void onGlobalLayout() {
            if (view.getVisibility() != View.VISIBLE) {
                adWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                adWebView.sendMessage(new CollapsedState(isInline));

                adWebView.getViewTreeObserver().addOnGlobalLayoutListener(visibleListener);
            }
        }

    }

    /**
     * Fields must be assigned before initViews, because createAdWebView reads window, isInline and
     * configuration while wiring the WebView.
     */
    public EngageAdView(Activity activity, Window window, boolean isInline, AdLoadListener adContentListener, AdEventDispatcher eventDispatcher, EngageAdConfiguration configuration) {
        super(activity);

        this.isInline = isInline;
        this.window = window;
        this.adListener = adContentListener;
        this.eventDispatcher = eventDispatcher;
        this.configuration = configuration;

        initViews();
    }

    private FrameLayout getAdPreviewIcon() {
        FrameLayout previewIcon = new FrameLayout(getContext());
        previewIcon.setVisibility(View.GONE);
        return previewIcon;
    }

    /**
     * Created hidden with the close drawable. Nothing in this class makes it visible, so that is
     * left to the banner that receives it through onAdReaction.
     */
    private FrameLayout getCloseHandler() {
        FrameLayout close = new FrameLayout(getContext());
        close.setVisibility(View.GONE);
        close.setBackgroundResource(R.drawable.imadsdk_display_ads_close);
        return close;
    }

    private View getLoadingView() {
        return new View(getContext());
    }

    private FrameLayout getTouchHandler() {
        FrameLayout touchHandler = new FrameLayout(getContext());
        return touchHandler;
    }

    private RotatedFrameLayout getVideoLayout() {
        RotatedFrameLayout videoLayout = new RotatedFrameLayout(getContext());
        return videoLayout;
    }

    private FrameLayout getWebContainer() {
        return new FrameLayout(getContext());
    }

    @Override
    public void adLoaded() {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Work is posted so it runs on the UI thread. The page is told it collapsed before this view
     * is detached from the root view, and the listener and dispatcher are notified only after
     * removal. Removal assumes this view was added directly to the root.
     */
    @Override
    public void adUnloaded() {
        post(new Runnable() {
            @Override
            public void run() {
                adWebView.sendMessage(new CollapseEvent(isInline));
                ((ViewGroup) getRootView()).removeView(EngageAdView.this);

                if (adListener != null) {
                    adListener.onAdUnloaded();
                }

                if (eventDispatcher != null) {
                    eventDispatcher.notifyDidUnload();
                }
            }
        });
    }

    /**
     * Shrinking back reuses resize. The dispatcher is notified at once, before the posted resize
     * has applied.
     */
    @Override
    public void close(final double width, final double height, final double x, final double y) {
        resize(width, height, x, y);
        eventDispatcher.notifyDidCloseExpanded();
    }

    /**
     * Releases URI handlers before destroying the WebView. It does not remove this view from its
     * parent. Afterwards, nothing that touches adWebView, webContainer, uriHandler or window may
     * be called.
     */
    public void destroy() {
        this.window = null;
        this.videoLayout = null;
        this.loadingView = null;
        this.webContainer = null;
        this.previewIcon = null;
        this.closeHandler = null;
        this.touchHandler = null;
        this.adListener = null;
        if (uriHandler != null) {
            uriHandler.release();
            uriHandler = null;
        }
        if (adWebView != null) {
            adWebView.destroy();
            adWebView = null;
        }
    }

    // default behavior, expand to full screen
    @Override
    public void expand(double width, double height) {
        Resources r = getResources();
        if(width > 0){
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) width, r.getDisplayMetrics());
        }
        if(height > 0){
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) height, r.getDisplayMetrics());
        }

        // Layout changes are posted so they run on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {

                // This view fills its parent. The web container is sized separately below.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                setLayoutParams(params);

                // One-shot listener: it unregisters on the first layout pass with a nonzero
                // measured height and does nothing else.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        if (EngageAdView.this.getMeasuredHeight() > 0) {
                            // View's layout is done and we can now safely read its height
                            EngageAdView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
                // Defaults to the content view height. A configured available area overrides it:
                // an area with top 100 and bottom 1700 gives a height of 1600 px.
                int webViewActualHeight = getScreenHeight();

                if (configuration != null && configuration.getAvailableArea() != null) {
                    webViewActualHeight = (int) (configuration.getAvailableArea().bottom - configuration.getAvailableArea().top);
                }

                // Full screen width, pinned to the top and centered horizontally.
                LayoutParams webParams = new LayoutParams(DisplayUtils.getScreenWidth(getContext()), webViewActualHeight);
                webParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                webContainer.setLayoutParams(webParams);

                // The page hears of the expansion only after the new layout params are in place.
                adWebView.sendMessage(new ExpandMessage(isInline));

                eventDispatcher.notifyDidExpand();
            }
        });


    }

    // animates the view height up to the full screen height
    @Override
    public void expandWithTransition(double width, double height) {

        Resources r = getResources();
        if(width > 0){
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) width, r.getDisplayMetrics());
        }
        if(height > 0){
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) height, r.getDisplayMetrics());
        }

        // The target height is read before posting, from the content view at call time. Unlike
        // expand, this method ignores the configured available area.
        final int webViewActualHeight = getScreenHeight();
        post(new Runnable() {
            @Override
            public void run() {


                // The container jumps straight to full screen size, anchored to the bottom. As
                // this view grows, more of the page is revealed upward.
                LayoutParams webParams = new LayoutParams(DisplayUtils.getScreenWidth(getContext()), DisplayUtils.getScreenHeight(getContext()));
                webParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                webContainer.setLayoutParams(webParams);

                // Animates this view's height from its current measured height to the target over
                // 3000 ms. For example, a 250 px banner in a 1600 px content area steps through
                // heights from 250 to 1600. Unlike expand, this path sends no ExpandMessage and
                // fires no didExpand.
                ValueAnimator heightAnimator = ValueAnimator.ofInt(getMeasuredHeight(), webViewActualHeight);

                heightAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The final fixed height is replaced with MATCH_PARENT so the view follows
                        // later parent size changes.
                        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        setLayoutParams(params);
                    }
                });
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animateHeight = (Integer) animation.getAnimatedValue();

                        // Mutates the existing params in place, which requires this view to
                        // already have layout params.
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        layoutParams.height = animateHeight;
                        setLayoutParams(layoutParams);
                    }
                });
                heightAnimator.setDuration(3000);
                heightAnimator.start();
            }
        });
    }

    /**
     * Called when the page consumed a touch. Ancestors such as a scrolling list then stop
     * intercepting the rest of the gesture.
     */
    @Override
    public void fireTouchConsumed() {
        adWebView.requestDisallowInterceptTouchEvent(true);
    }

    public AdWebView getAdWebView() {
        return adWebView;
    }

    /**
     * Returns the height of the content view below the status and title bars. It is zero before
     * the first layout.
     */
    @Override
    public int getScreenHeight() {
        int titleBarHeight = getTitleBarHeight();
        int statusBarHeight = getStatusBarHeight();
        View content = window.findViewById(Window.ID_ANDROID_CONTENT);
        int availableHeight = content.getHeight();
        return availableHeight;
    }

    /**
     * Status bar height, taken as the top edge of the window's visible display frame.
     */
    public int getStatusBarHeight() {
        Rect visibleDisplayFrame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(visibleDisplayFrame);

        int statusBarHeight = visibleDisplayFrame.top;
        View content = window.findViewById(Window.ID_ANDROID_CONTENT);
        int titleBarHeight = content.getTop();

        return statusBarHeight;

    }

    /**
     * Title bar height, taken as the content view's top offset within the window.
     */
    public int getTitleBarHeight() {
        View content = window.findViewById(Window.ID_ANDROID_CONTENT);
        int topBarHeight = content.getTop();

        return topBarHeight;
    }

    /**
     * Loads raw HTML with baseUrl as its origin, so relative URLs in the ad resolve against it.
     */
    public void loadDataWithBaseUrl(String data, String baseUrl) {
        adWebView.loadDataWithBaseURL(baseUrl, data, "text/html", null, null);
    }

    public void loadUrl(String url) {
        adWebView.loadUrl(url);
    }

    /**
     * Gives every owned view to the banner so it can rearrange them. AdWebViewClient calls this
     * just before a UrlActionHandler runs.
     */
    @Override
    public void onAdReaction(BannerBase banner) {
        banner.attachViews(this, webContainer, adWebView, closeHandler, touchHandler, previewIcon);
    }

    /**
     * Width and height arrive in dp and are converted to px on the UI thread. For example, 320 by
     * 50 at density 2.0 becomes 640 by 100 px. This view, the web container and the WebView all
     * get that size. The int casts truncate fractional pixels, and x and y do not affect the
     * layout.
     */
    @Override
    public void resize(final double width, final double height, final double x, final double y) {

        post(new Runnable() {
            @Override
            public void run() {
                Resources r = getResources();
                float contentWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) width, r.getDisplayMetrics());
                float contentHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) height, r.getDisplayMetrics());


                LayoutParams viewParams = new LayoutParams((int) contentWidth, (int) contentHeight);
                viewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                setLayoutParams(viewParams);

                LayoutParams params = new LayoutParams((int) contentWidth, (int) contentHeight);
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                webContainer.setLayoutParams(params);

                LayoutParams webViewParams = new LayoutParams((int) contentWidth, (int) contentHeight);
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                adWebView.setLayoutParams(webViewParams);
                // Clears the background so the area around the resized ad shows through.
                setBackgroundColor(0x00000000);
            }
        });
    }

    /**
     * Replaces the routes on the client created in createAdWebView. It must not be called after
     * destroy.
     */
    public void setUriHandler(ArrayList<AdWebViewClient.UriHandler> handlers) {
        uriHandler.setUriHandlers(handlers);
    }

    /**
     * Sets the z-order. The web container sits at the bottom. Above it is the full-size touch
     * overlay, whose preview icon is centered at the top. Above that is the close button. This
     * must run after initViews has created every view.
     */
    private void layoutViews() {

        Context c = getContext();
        Resources r = c.getResources();
        int closeIconSize = r.getDimensionPixelSize(R.dimen.imadsdk_close_icon_dimension);
        int previewIconSize = r.getDimensionPixelSize(R.dimen.imadsdk_preview_icon_dimension);
        FrameLayout.LayoutParams previewIconParams = new FrameLayout.LayoutParams(previewIconSize, previewIconSize);
        previewIconParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        touchHandler.addView(previewIcon, previewIconParams);
        FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webContainer.addView(adWebView, webViewParams);
        FrameLayout.LayoutParams webContainerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webContainer, webContainerParams);
        FrameLayout.LayoutParams touchHandlerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(touchHandler, touchHandlerParams);

        FrameLayout.LayoutParams closeHandlerParams = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
        closeHandlerParams.gravity = android.view.Gravity.RIGHT | Gravity.TOP;
        // Added last, so it draws above the touch overlay and receives touches before it.
        addView(closeHandler, closeHandlerParams);
    }

    /**
     * Order matters: the containers must exist before createAdWebView hands them to the chrome
     * client, and before layoutViews attaches them. The view starts GONE, so the first
     * AppearMessage is sent only when it is later made visible.
     */
    private void initViews() {

        setBackgroundColor(0x00000000);

        videoLayout = getVideoLayout();
        loadingView = getLoadingView();
        closeHandler = getCloseHandler();
        touchHandler = getTouchHandler();
        webContainer = getWebContainer();
        previewIcon = getAdPreviewIcon();

        adWebView = createAdWebView(window, webContainer, videoLayout, loadingView);

        layoutViews();

        setVisibility(View.GONE);
    }


    private AdWebView createAdWebView(Window window, View webContainer, ViewGroup videoLayout, View loadingView) {

        AdWebView adWebView = new AdWebView(getContext());

        adWebView.setScrollContainer(false);

        jsInterface = new EngageAdJsInterface(DisplayUtils.getDisplayMetrics(getContext()), configuration);
        jsInterface.setCallback(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Both listeners watch this host view's visibility but register on the WebView's observer.
        // The visible one is armed first because the view starts hidden.
        VisibleLayoutListener visibleListener = new VisibleLayoutListener(this, adWebView, isInline);
        HiddenLayoutListener hiddenListener = new HiddenLayoutListener(this, adWebView, isInline);

        visibleListener.setHiddenListener(hiddenListener);
        hiddenListener.setVisibleListener(visibleListener);

        adWebView.setLayoutParams(params);

        adWebView.setBackgroundColor(0x00000000);
        adWebView.setHorizontalScrollBarEnabled(false);
        adWebView.setVerticalScrollBarEnabled(false);

        adWebView.getViewTreeObserver().addOnGlobalLayoutListener(visibleListener);

        adWebView.setWebViewClient(new AdWebViewClient());

        adWebView.getSettings().setUseWideViewPort(false);

        // Lets the page load file and content-provider resources.
        adWebView.getSettings().setAllowContentAccess(true);
        adWebView.getSettings().setAllowFileAccess(true);

        chromeClient = new EngageChromeClient(webContainer, videoLayout, loadingView, adWebView);
        chromeClient.setListener(this);
        // Fullscreen video goes through FullscreenController, which needs the window.
        chromeClient.setHost(new FullscreenController(window, this));

        adWebView.setWebChromeClient(chromeClient);

        // Exposes the bridge object to page scripts under the name given here.
        adWebView.addJavascriptInterface(jsInterface, "innity_ad_sdk");

        // This is the client finally installed on the WebView, and the one destroy releases and
        // setUriHandler configures.
        uriHandler = new AdWebViewClient();
        uriHandler.setReactionListener(this);

        adWebView.setWebViewClient(uriHandler);

        return adWebView;
    }

    /**
     * Controls window-level fullscreen for the chrome client. Turning it on sets the fullscreen
     * and keep-screen-on flags, hides the system bars and lays the given view over the decor view.
     * Turning it off clears those flags, restores the bars and removes the view from its current
     * parent.
     */
    private static class FullscreenController implements EngageChromeClient.FullscreenHost {

        private Window window;
        private EngageAdView adView;

        public FullscreenController(Window window, EngageAdView adView) {
            this.window = window;
            this.adView = adView;
        }

        @Override
        public void setFullscreen(View view, boolean on) {
            // Prefers the window of the activity found from the root view's first child, and falls
            // back to the constructor's window when none is found.
            Activity activity = ActivityFinder.findActivity(((ViewGroup) adView.getRootView()).getChildAt(0));

            Window w = window;
            if (activity != null) {
                w = activity.getWindow();
            }
            if (on) {
                WindowManager.LayoutParams attrs = w.getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                w.setAttributes(attrs);

                View decorView = w.getDecorView();
                // Hide both the navigation bar and the status bar.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;

                decorView.setSystemUiVisibility(uiOptions);
                ViewGroup parent = (ViewGroup) w.getDecorView();
                view.setBackgroundColor(Color.BLACK);
                // Added to the decor view on a black background, so it covers the whole window.
                parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                WindowManager.LayoutParams attrs = w.getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                w.setAttributes(attrs);

                View decorView = w.getDecorView();

                int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;

                decorView.setSystemUiVisibility(uiOptions);
                view.setBackgroundColor(Color.TRANSPARENT);
                // Removal uses the view's current parent rather than the decor view.
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }

        @Override
        public ViewGroup getFullscreenParent() {
            // Returns a new rotated layout on every call, so fullscreen content is shown turned 90
            // degrees.
            RotatedFrameLayout parent = new RotatedFrameLayout(adView.getContext());
            return parent;
        }

        /**
         * Width of the content view, which is zero before the first layout.
         */
        @Override
        public int getScreenWidth() {

            View content = window.findViewById(Window.ID_ANDROID_CONTENT);
            int availableWidth = content.getWidth();
            return availableWidth;
        }

        @Override
        public int getScreenHeight() {


            View content = window.findViewById(Window.ID_ANDROID_CONTENT);
            int availableHeight = content.getHeight();

            Rect visibleDisplayFrame = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(visibleDisplayFrame);

            int statusBarHeight = visibleDisplayFrame.top;


            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int totalScreenHeight = visibleDisplayFrame.bottom + statusBarHeight + statusBarHeight;

            return totalScreenHeight;


        }
    }
}
