/*
 * Binds the app bar layout that ActivityMainBinding finds under app_bar. bind takes an already
 * inflated CoordinatorLayout, looks up each required descendant by ID one after another and passes
 * them all to the private constructor, so every public field is non-null once an instance exists.
 * There is no inflate method here, so an instance only comes from bind on a view built elsewhere.
 * The root is exposed twice, through getRoot and appBarMainContainer, and the first missing ID
 * ends the walk as the message of a NullPointerException.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;
import cn.pritanor.android.ui.common.view.ChannelButtonGroupView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class AppBarMainBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with the narrower CoordinatorLayout type, so callers get
   * layout-specific methods without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout adConstraintLayout;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * Refers to the root itself, not to a child; bind fills it from the same cast as rootView.
   */
  @NonNull
  public final CoordinatorLayout appBarMainContainer;

  /**
   * Typed as the project's ChannelButtonGroupView, so the view under channel_button_group_view
   * must be that class or a subclass of it.
   */
  @NonNull
  public final ChannelButtonGroupView channelButtonGroupView;

  /**
   * closeAdButton is a Button while closeBtn below is an ImageButton; each declared type must
   * match the widget in the layout, or bind throws ClassCastException.
   */
  @NonNull
  public final Button closeAdButton;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView currentProgram864;

  @NonNull
  public final TextView currentProgram881;

  @NonNull
  public final TextView currentProgram903;

  /**
   * Only the FragmentContainerView is captured here; any fragment it hosts is not part of this
   * binding.
   */
  @NonNull
  public final FragmentContainerView fragmentHolder;

  @NonNull
  public final LinearLayout gameBannerLayout;

  @NonNull
  public final ImageView ivGameBanner;

  @NonNull
  public final RelativeLayout liveChannelBar;

  @NonNull
  public final ImageView liveChannelBtn;

  @NonNull
  public final RelativeLayout liveChannelContent;

  @NonNull
  public final RelativeLayout liveChannelCover;

  @NonNull
  public final ImageView liveChannelIcon;

  @NonNull
  public final AppBarLayout mainChannelTopBar;

  @NonNull
  public final TextView nextProgram864;

  @NonNull
  public final TextView nextProgram881;

  @NonNull
  public final TextView nextProgram903;

  /**
   * A media3 PlayerView; the binding only holds the reference and attaches no player to it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView prerollBanner;

  @NonNull
  public final RelativeLayout prerollOverlay;

  @NonNull
  public final RelativeLayout programNow864Container;

  @NonNull
  public final RelativeLayout programNow881Container;

  @NonNull
  public final RelativeLayout programNow903Container;

  @NonNull
  public final RelativeLayout programNowContainer;

  @NonNull
  public final ImageButton programSchedule;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RelativeLayout urlOverlay;

  /**
   * Receives views that bind has already resolved and checked; the constructor does no lookups or
   * validation, which is why only bind may call it.
   */
  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout adConstraintLayout, @NonNull FrameLayout adLayout,
      @NonNull CoordinatorLayout appBarMainContainer,
      @NonNull ChannelButtonGroupView channelButtonGroupView, @NonNull Button closeAdButton,
      @NonNull ImageButton closeBtn, @NonNull TextView currentProgram864,
      @NonNull TextView currentProgram881, @NonNull TextView currentProgram903,
      @NonNull FragmentContainerView fragmentHolder, @NonNull LinearLayout gameBannerLayout,
      @NonNull ImageView ivGameBanner, @NonNull RelativeLayout liveChannelBar,
      @NonNull ImageView liveChannelBtn, @NonNull RelativeLayout liveChannelContent,
      @NonNull RelativeLayout liveChannelCover, @NonNull ImageView liveChannelIcon,
      @NonNull AppBarLayout mainChannelTopBar, @NonNull TextView nextProgram864,
      @NonNull TextView nextProgram881, @NonNull TextView nextProgram903,
      @NonNull PlayerView playerView, @NonNull ImageView prerollBanner,
      @NonNull RelativeLayout prerollOverlay, @NonNull RelativeLayout programNow864Container,
      @NonNull RelativeLayout programNow881Container,
      @NonNull RelativeLayout programNow903Container,
      @NonNull RelativeLayout programNowContainer, @NonNull ImageButton programSchedule,
      @NonNull MaterialToolbar toolbar, @NonNull RelativeLayout urlOverlay) {
    this.rootView = rootView;
    this.adConstraintLayout = adConstraintLayout;
    this.adLayout = adLayout;
    this.appBarMainContainer = appBarMainContainer;
    this.channelButtonGroupView = channelButtonGroupView;
    this.closeAdButton = closeAdButton;
    this.closeBtn = closeBtn;
    this.currentProgram864 = currentProgram864;
    this.currentProgram881 = currentProgram881;
    this.currentProgram903 = currentProgram903;
    this.fragmentHolder = fragmentHolder;
    this.gameBannerLayout = gameBannerLayout;
    this.ivGameBanner = ivGameBanner;
    this.liveChannelBar = liveChannelBar;
    this.liveChannelBtn = liveChannelBtn;
    this.liveChannelContent = liveChannelContent;
    this.liveChannelCover = liveChannelCover;
    this.liveChannelIcon = liveChannelIcon;
    this.mainChannelTopBar = mainChannelTopBar;
    this.nextProgram864 = nextProgram864;
    this.nextProgram881 = nextProgram881;
    this.nextProgram903 = nextProgram903;
    this.playerView = playerView;
    this.prerollBanner = prerollBanner;
    this.prerollOverlay = prerollOverlay;
    this.programNow864Container = programNow864Container;
    this.programNow881Container = programNow881Container;
    this.programNow903Container = programNow903Container;
    this.programNowContainer = programNowContainer;
    this.programSchedule = programSchedule;
    this.toolbar = toolbar;
    this.urlOverlay = urlOverlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order of the field names, and a break at any step leaves id pointing to
      // that step's ID, so only the first absent view is reported even when several are missing.
      id = R.id.ad_constraint_layout;
      // findChildViewById searches the root's descendants and returns null when no view there has
      // this ID, which sends control to the error path.
      ConstraintLayout adConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (adConstraintLayout == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      // Taken as a cast of the root instead of a lookup, because a search of descendants would
      // never match the root itself. A root that is not a CoordinatorLayout throws
      // ClassCastException here, before any later ID is checked.
      CoordinatorLayout appBarMainContainer = (CoordinatorLayout) rootView;

      id = R.id.channel_button_group_view;
      // The generic return type makes the assignment check the class; a view under this ID that is
      // not a ChannelButtonGroupView throws ClassCastException instead of reaching the null test.
      ChannelButtonGroupView channelButtonGroupView = ViewBindings.findChildViewById(rootView, id);
      if (channelButtonGroupView == null) {
        break missingId;
      }

      id = R.id.close_ad_button;
      Button closeAdButton = ViewBindings.findChildViewById(rootView, id);
      if (closeAdButton == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The 864, 881 and 903 views are looked up separately, so each current, next and container
      // variant must be present in the layout for bind to succeed.
      id = R.id.current_program864;
      TextView currentProgram864 = ViewBindings.findChildViewById(rootView, id);
      if (currentProgram864 == null) {
        break missingId;
      }

      id = R.id.current_program881;
      TextView currentProgram881 = ViewBindings.findChildViewById(rootView, id);
      if (currentProgram881 == null) {
        break missingId;
      }

      id = R.id.current_program903;
      TextView currentProgram903 = ViewBindings.findChildViewById(rootView, id);
      if (currentProgram903 == null) {
        break missingId;
      }

      // Required like every other ID; bind has no optional views, so a layout variant lacking any
      // one of them cannot be bound.
      id = R.id.fragment_holder;
      FragmentContainerView fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.game_banner_layout;
      LinearLayout gameBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameBannerLayout == null) {
        break missingId;
      }

      id = R.id.iv_game_banner;
      ImageView ivGameBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivGameBanner == null) {
        break missingId;
      }

      id = R.id.live_channel_bar;
      RelativeLayout liveChannelBar = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelBar == null) {
        break missingId;
      }

      id = R.id.live_channel_btn;
      ImageView liveChannelBtn = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelBtn == null) {
        break missingId;
      }

      id = R.id.live_channel_content;
      RelativeLayout liveChannelContent = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelContent == null) {
        break missingId;
      }

      id = R.id.live_channel_cover;
      RelativeLayout liveChannelCover = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelCover == null) {
        break missingId;
      }

      id = R.id.live_channel_icon;
      ImageView liveChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelIcon == null) {
        break missingId;
      }

      id = R.id.main_channel_top_bar;
      AppBarLayout mainChannelTopBar = ViewBindings.findChildViewById(rootView, id);
      if (mainChannelTopBar == null) {
        break missingId;
      }

      id = R.id.next_program864;
      TextView nextProgram864 = ViewBindings.findChildViewById(rootView, id);
      if (nextProgram864 == null) {
        break missingId;
      }

      id = R.id.next_program881;
      TextView nextProgram881 = ViewBindings.findChildViewById(rootView, id);
      if (nextProgram881 == null) {
        break missingId;
      }

      id = R.id.next_program903;
      TextView nextProgram903 = ViewBindings.findChildViewById(rootView, id);
      if (nextProgram903 == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // prerollBanner and prerollOverlay, like urlOverlay, are plain views found by ID; showing or
      // hiding them is left to whoever holds the binding.
      id = R.id.preroll_banner;
      ImageView prerollBanner = ViewBindings.findChildViewById(rootView, id);
      if (prerollBanner == null) {
        break missingId;
      }

      id = R.id.preroll_overlay;
      RelativeLayout prerollOverlay = ViewBindings.findChildViewById(rootView, id);
      if (prerollOverlay == null) {
        break missingId;
      }

      id = R.id.program_now_864_container;
      RelativeLayout programNow864Container = ViewBindings.findChildViewById(rootView, id);
      if (programNow864Container == null) {
        break missingId;
      }

      id = R.id.program_now_881_container;
      RelativeLayout programNow881Container = ViewBindings.findChildViewById(rootView, id);
      if (programNow881Container == null) {
        break missingId;
      }

      id = R.id.program_now_903_container;
      RelativeLayout programNow903Container = ViewBindings.findChildViewById(rootView, id);
      if (programNow903Container == null) {
        break missingId;
      }

      // programNowContainer is a separate ID from the three numbered containers, so all four must
      // exist.
      id = R.id.program_now_container;
      RelativeLayout programNowContainer = ViewBindings.findChildViewById(rootView, id);
      if (programNowContainer == null) {
        break missingId;
      }

      id = R.id.program_schedule;
      ImageButton programSchedule = ViewBindings.findChildViewById(rootView, id);
      if (programSchedule == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.url_overlay;
      RelativeLayout urlOverlay = ViewBindings.findChildViewById(rootView, id);
      if (urlOverlay == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Several neighbors
      // share a type, such as the runs of TextView and RelativeLayout, so a swap would still
      // compile and bind the wrong view to a field.
      return new AppBarMainBinding((CoordinatorLayout) rootView, adConstraintLayout, adLayout,
          appBarMainContainer, channelButtonGroupView, closeAdButton, closeBtn, currentProgram864,
          currentProgram881, currentProgram903, fragmentHolder, gameBannerLayout, ivGameBanner,
          liveChannelBar, liveChannelBtn, liveChannelContent, liveChannelCover, liveChannelIcon,
          mainChannelTopBar, nextProgram864, nextProgram881, nextProgram903, playerView,
          prerollBanner, prerollOverlay, programNow864Container, programNow881Container,
          programNow903Container, programNowContainer, programSchedule, toolbar, urlOverlay);
    }
    // Reached only after a break, so id is the first missing ID, and getResourceName turns it into
    // a package:type/name string so the message names the view. For example, if toolbar is absent
    // while every earlier ID is found, id is R.id.toolbar and the message ends with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix is the only thing that tells this failure apart from other
    // NullPointerExceptions, since the exception type is the same.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
