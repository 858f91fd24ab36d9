/*
 * Moves an ad view between a fixed-size collapsed slot in its original parent and an expanded
 * layout attached to the window's root view. attachViews applies the collapsed layout and wires
 * the taps: the collapse button expands and the banner view collapses. Each tap sets layout params
 * first, then reparents the ad view, messages the web view and notifies the optional dispatcher.
 * expand records the original parent, which collapse needs, so a collapse must follow an expand.
 */
package com.evlerio.imadsdk.engage.view.banner;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.engage.view.AdEventDispatcher;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.EngageAdView;
import com.evlerio.imadsdk.engage.view.message.CollapseEvent;
import com.evlerio.imadsdk.engage.view.message.ExpandMessage;
import com.evlerio.imadsdk.engage.view.message.ExpandStartEvent;
import com.evlerio.imadsdk.engage.view.message.ViewportMessage;

/**
 * Banner that switches between a fixed-size collapsed state and an expanded state
 * in which the ad view is attached to the root view.
 */
public class ExpandableBanner extends BannerBase {

  protected int bannerWidth;
  protected int bannerHeight;
  protected int expandedWidth;
  protected int expandedHeight;
  protected int expandedTopMargin;
  /**
   * The parent the ad view had before the last expand. It is null until the first expand, and
   * collapse re-adds the ad view to it.
   */
  private ViewGroup parentView;

    private AdEventDispatcher stateListener;

  public ExpandableBanner(boolean hasCloseButton, int expandedWidth, int expandedHeight, int expandedTopMargin, AdEventDispatcher stateListener, Resources resources) {
    super(hasCloseButton);
    this.expandedWidth = expandedWidth;
    this.expandedHeight = expandedHeight;
    this.expandedTopMargin = expandedTopMargin;
        this.stateListener = stateListener;

        // Called from the constructor, so an override runs before a subclass's own field
        // initializers.
        loadDimensions(resources);
  }

  private View.OnClickListener createExpandListener(){
    return new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        applyExpandedLayout();
        expand();
      }
    };
  }

  private void collapse(){
    webView.sendMessage(createOverlay());

    //re-attach the view
    ((ViewGroup)adView.getRootView()).removeView(adView);
    // addView appends the ad view as the last child of the recorded parent.
    parentView.addView(adView);
    webView.sendMessage(new CollapseEvent(closable));
    if (stateListener != null) {
      stateListener.notifyDidCloseExpanded();
    }
  }

  /**
   * Removes banner view from parent, attaches it to the root view and triggers ad expansion.
   */
  private void expand() {
    // ExpandStartEvent goes out before the ad view moves, and ExpandMessage goes out after every
    // view is switched; both carry the closable flag.
    webView.sendMessage(new ExpandStartEvent(closable));

    ViewGroup rootView = (ViewGroup) adView.getRootView();
    // Captured before removal, because getParent returns null once the view is detached.
    parentView = (ViewGroup) adView.getParent();
    parentView.removeView(adView);
    rootView.addView(adView);
    adView.setClickable(true);
    webView.setTouchable(true);
    bannerView.setVisibility(View.VISIBLE);
    collapseButton.setVisibility(View.GONE);

    webView.sendMessage(new ExpandMessage(closable));
    if (stateListener != null) {
      stateListener.notifyDidExpand();
    }
  }

  private View.OnClickListener createCollapseListener(){
    return new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        hideKeyboard();
        applyCollapsedLayout();
        collapse();
      }
    };
  }

  /**
   * Gives the ad view, container and collapse button the same bannerWidth by bannerHeight box at
   * top centre. It turns touch off on the ad view and the web view and shows only the collapse
   * button.
   */
  private void applyCollapsedLayout(){
    //shrink the ad view to the collapsed banner size
    FrameLayout.LayoutParams adLayout = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
    adLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    adView.setLayoutParams(adLayout);

    //re-arrange
    FrameLayout.LayoutParams adContainerLayout = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
    adContainerLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    container.setLayoutParams(adContainerLayout);
    FrameLayout.LayoutParams collapseLayout = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
    collapseLayout.gravity = Gravity.CENTER_HORIZONTAL| Gravity.TOP;
    collapseButton.setLayoutParams(collapseLayout);

    adView.setBackgroundColor(Color.TRANSPARENT);
    adView.setClickable(false);
    webView.setTouchable(false);

    bannerView.setVisibility(View.GONE);
    collapseButton.setVisibility(View.VISIBLE);
  }

  private void applyExpandedLayout(){
    FrameLayout.LayoutParams adLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    adView.setLayoutParams(adLayout);

    // The container covers the collapsed strip plus the expanded area and is aligned to the
    // bottom: bannerHeight 50 and expandedHeight 250 give a container height of 300.
    FrameLayout.LayoutParams adContainerLayout = new FrameLayout.LayoutParams(expandedWidth, bannerHeight + expandedHeight);
    adContainerLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    container.setLayoutParams(adContainerLayout);

    // Reuses bannerView's existing params, which must be FrameLayout params or the cast throws,
    // and changes only the top margin.
    FrameLayout.LayoutParams bannerViewLayout = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
    bannerViewLayout.topMargin = expandedTopMargin;
    bannerView.setLayoutParams(bannerViewLayout);
  }

  /**
   * @return The viewport message sent to the web view before collapsing.
   */
  protected ViewportMessage createOverlay() {
    return new ViewportMessage(closable, 320, -1);
  }

    /**
     * Read banner collapsed width and height from resources.
     */
    protected void loadDimensions(Resources resources) {
        bannerWidth = resources.getDimensionPixelSize(R.dimen.imadsdk_small_standard_banner_width);
        bannerHeight = resources.getDimensionPixelSize(R.dimen.imadsdk_small_standard_banner_height);
    }

    @Override
    public void attachViews(EngageAdView adView, FrameLayout container, AdWebView webView, View bannerView, View collapseButton, FrameLayout footer) {
    // Must run first, because applyCollapsedLayout and the listeners below read the fields it
    // sets.
    super.attachViews(adView, container, webView, bannerView, collapseButton, footer);

    applyCollapsedLayout();
    bannerView.setOnClickListener(createCollapseListener());
    collapseButton.setOnClickListener(createExpandListener());
  }

}
