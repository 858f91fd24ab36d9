/*
 * Binds MainActivity's view fields to views found by id in its layout and clears them again,
 * following Butter Knife's Unbinder contract. The constructor looks up each view once and casts it
 * to the field's type, and unbind nulls the same fields. Because the lookup starts from a root
 * view, the activity's content must already be set when this is built. unbind may run only once.
 */
package cn.pritanor.android.action;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritanor.android.view.AdjustableImageView;
import cn.pritanor.android.view.ConnectivityImageView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have been cleared.
   */
  private MainActivity target;

  /**
   * Searches from the window's decor view, so every view in the window, including the drawer and
   * navigation view, can be found.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every id bound below. A required view that is missing makes Butter Knife
   * throw, and the description string names the field in that error.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The two programme labels per channel are filled with the current and next programme names
    // for the 881 and 903 streams.
    target.mChannel881CurrProgram = Utils.findRequiredViewAsType(source, R.id.currentProgram881, "field 'mChannel881CurrProgram'", TextView.class);
    target.mChannel881NextProgram = Utils.findRequiredViewAsType(source, R.id.nextProgram881, "field 'mChannel881NextProgram'", TextView.class);
    target.mChannel903CurrProgram = Utils.findRequiredViewAsType(source, R.id.currentProgram903, "field 'mChannel903CurrProgram'", TextView.class);
    target.mChannel903NextProgram = Utils.findRequiredViewAsType(source, R.id.nextProgram903, "field 'mChannel903NextProgram'", TextView.class);
    target.mProgramSchedule = Utils.findRequiredViewAsType(source, R.id.program_schedule, "field 'mProgramSchedule'", FrameLayout.class);
    target.mLiveChannelCover = Utils.findRequiredViewAsType(source, R.id.liveChannelCover, "field 'mLiveChannelCover'", RelativeLayout.class);
    target.mLiveChannelView = Utils.findRequiredViewAsType(source, R.id.liveChannelContent, "field 'mLiveChannelView'", RelativeLayout.class);
    target.mLiveChannelBtn = Utils.findRequiredViewAsType(source, R.id.liveChannelBtn, "field 'mLiveChannelBtn'", ImageView.class);
    target.mLiveChannel = Utils.findRequiredViewAsType(source, R.id.liveChannel, "field 'mLiveChannel'", RelativeLayout.class);
    target.mPrerollOverlayView = Utils.findRequiredViewAsType(source, R.id.prerollOverlay, "field 'mPrerollOverlayView'", RelativeLayout.class);
    // The player view and the aspect-ratio frame around it are bound separately, so code can
    // resize the frame without touching the player.
    target.mSimpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mSimpleExoPlayerView'", PlayerView.class);
    target.mVideoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'mVideoFrame'", AspectRatioFrameLayout.class);
    target.mPrerollBannerView = Utils.findRequiredViewAsType(source, R.id.prerollBanner, "field 'mPrerollBannerView'", AdjustableImageView.class);
    target.mUrlOverlayView = Utils.findRequiredViewAsType(source, R.id.urlOverlay, "field 'mUrlOverlayView'", RelativeLayout.class);
    target.mCloseBtnView = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'mCloseBtnView'", ImageButton.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", RelativeLayout.class);
    // Each channel gets three views: a progress spinner, a connectivity indicator and the button
    // that holds them. The 881 set below mirrors this 903 set.
    target.mChannelProgress903 = Utils.findRequiredViewAsType(source, R.id.progressBarIcon903, "field 'mChannelProgress903'", ProgressBar.class);
    target.mChannelIndicator903 = Utils.findRequiredViewAsType(source, R.id.imgStop903, "field 'mChannelIndicator903'", ConnectivityImageView.class);
    target.mChannelButton903 = Utils.findRequiredViewAsType(source, R.id.live_channel_903, "field 'mChannelButton903'", RelativeLayout.class);
    target.mChannelProgress881 = Utils.findRequiredViewAsType(source, R.id.progressBarIcon881, "field 'mChannelProgress881'", ProgressBar.class);
    target.mChannelIndicator881 = Utils.findRequiredViewAsType(source, R.id.imgStop881, "field 'mChannelIndicator881'", ConnectivityImageView.class);
    target.mChannelButton881 = Utils.findRequiredViewAsType(source, R.id.live_channel_881, "field 'mChannelButton881'", RelativeLayout.class);
    target.mMenuButton = Utils.findRequiredViewAsType(source, R.id.menu_button, "field 'mMenuButton'", RelativeLayout.class);
    target.mGroupVersionTextView = Utils.findRequiredViewAsType(source, R.id.group_version, "field 'mGroupVersionTextView'", TextView.class);
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment_bottom_container, "field 'mBottomContainer'", RelativeLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable first so the fields can still be cleared after the member
    // reference is dropped.
    MainActivity target = this.target;
    // A second unbind, or unbind after the target is gone, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent before any field is touched.
    this.target = null;

    // Each field bound in the constructor is nulled here in the same order, so the activity stops
    // holding view references. A binding added above needs a matching line here.
    target.mChannel881CurrProgram = null;
    target.mChannel881NextProgram = null;
    target.mChannel903CurrProgram = null;
    target.mChannel903NextProgram = null;
    target.mProgramSchedule = null;
    target.mLiveChannelCover = null;
    target.mLiveChannelView = null;
    target.mLiveChannelBtn = null;
    target.mLiveChannel = null;
    target.mPrerollOverlayView = null;
    target.mSimpleExoPlayerView = null;
    target.mVideoFrame = null;
    target.mPrerollBannerView = null;
    target.mUrlOverlayView = null;
    target.mCloseBtnView = null;
    target.mBackButton = null;
    target.mChannelProgress903 = null;
    target.mChannelIndicator903 = null;
    target.mChannelButton903 = null;
    target.mChannelProgress881 = null;
    target.mChannelIndicator881 = null;
    target.mChannelButton881 = null;
    target.mMenuButton = null;
    target.mGroupVersionTextView = null;
    target.mBottomContainer = null;
    target.mNavigationView = null;
    target.mDrawerLayout = null;
  }
}
