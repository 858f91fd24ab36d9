/*
 * Binds the views of the event player layout to typed fields so callers reach them without
 * repeated id lookups. A caller either uses inflate, which inflates the layout and hands the
 * result to bind, or calls bind on a view it already inflated. bind looks up each required child
 * by id in a fixed order and stops at the first one not found, turning that id into a resource
 * name for the exception. The root is cast to ConstraintLayout and fills two fields: the value
 * getRoot returns and the interactive background container. Both fields therefore hold the same
 * object.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import cn.pritanor.android.action.R;

public final class FragmentEventPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar appBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bottomAdContainer;

  @NonNull
  public final FrameLayout fullScreenViewContainer;

  @NonNull
  public final AspectRatioFrameLayout imaAdContainer;

  /**
   * Holds the same object as rootView, because bind sets it from the root itself and not from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout interactiveBackgroundContainer;

  @NonNull
  public final ImageView interactiveImage;

  @NonNull
  public final PlayerView videoAdPlayerView;

  @NonNull
  public final CircularProgressIndicator videoProgressBar;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private FragmentEventPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar appBar, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout bottomAdContainer, @NonNull FrameLayout fullScreenViewContainer,
      @NonNull AspectRatioFrameLayout imaAdContainer,
      @NonNull ConstraintLayout interactiveBackgroundContainer,
      @NonNull ImageView interactiveImage, @NonNull PlayerView videoAdPlayerView,
      @NonNull CircularProgressIndicator videoProgressBar,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarLayout = appBarLayout;
    this.bottomAdContainer = bottomAdContainer;
    this.fullScreenViewContainer = fullScreenViewContainer;
    this.imaAdContainer = imaAdContainer;
    this.interactiveBackgroundContainer = interactiveBackgroundContainer;
    this.interactiveImage = interactiveImage;
    this.videoAdPlayerView = videoAdPlayerView;
    this.videoProgressBar = videoProgressBar;
    this.youtubePlayerView = youtubePlayerView;
  }

  /**
   * Returns the exact view passed to bind, typed as the layout's root class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the call returns the inflated root
    // rather than the parent. The parent then only supplies layout parameters, and attaching is
    // done separately by addView.
    View root = inflater.inflate(R.layout.fragment_event_player, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    // The lookups run in field order and the first null wins. For example, if both app_bar and
    // interactive_image were absent, only app_bar is reported. Reaching the return at the end of
    // the block means all nine child lookups succeeded.
    missingId: {
      id = R.id.app_bar;
      MaterialToolbar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_ad_container;
      LinearLayout bottomAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdContainer == null) {
        break missingId;
      }

      id = R.id.full_screen_view_container;
      FrameLayout fullScreenViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenViewContainer == null) {
        break missingId;
      }

      id = R.id.ima_ad_container;
      AspectRatioFrameLayout imaAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (imaAdContainer == null) {
        break missingId;
      }

      // No search happens here, so this step cannot break out and id keeps the previous value. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout interactiveBackgroundContainer = (ConstraintLayout) rootView;

      id = R.id.interactive_image;
      ImageView interactiveImage = ViewBindings.findChildViewById(rootView, id);
      if (interactiveImage == null) {
        break missingId;
      }

      id = R.id.video_ad_player_view;
      PlayerView videoAdPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoAdPlayerView == null) {
        break missingId;
      }

      id = R.id.video_progress_bar;
      CircularProgressIndicator videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, which getRoot hands back.
      return new FragmentEventPlayerBinding((ConstraintLayout) rootView, appBar, appBarLayout,
          bottomAdContainer, fullScreenViewContainer, imaAdContainer,
          interactiveBackgroundContainer, interactiveImage, videoAdPlayerView, videoProgressBar,
          youtubePlayerView);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
