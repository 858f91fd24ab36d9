/*
 * Turns an inflated activity_interactive_player hierarchy into one object with a typed field per
 * view, so callers reach the nav bar, image, player, progress bar and ad containers without
 * casting. inflate() builds the hierarchy and hands its root to bind(), which resolves every
 * required child and only then calls the private constructor, so an instance never exists with a
 * missing view. If a required view cannot be found, bind() throws instead of returning a partial
 * binding.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Typed references to the views of activity_interactive_player, the older version's event player.
 */
public final class ActivityInteractivePlayerBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the layout, returned by getRoot(); it is the same object as
   * interactiveBackgroundContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomAdContainer;

  @NonNull
  public final ImageView enterFullscreenButton;

  @NonNull
  public final FrameLayout imaAdContainer;

  @NonNull
  public final LinearLayout interactiveBackgroundContainer;

  @NonNull
  public final ImageView interactiveImage;

  @NonNull
  public final ImageView interactiveNavBack;

  @NonNull
  public final LinearLayout interactiveNavBar;

  @NonNull
  public final TextView interactiveNavTitle;

  @NonNull
  public final ProgressBar videoProgressBar;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Private so that instances come only from bind(), after every view has been found and cast.
   */
  private ActivityInteractivePlayerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomAdContainer, @NonNull ImageView enterFullscreenButton,
      @NonNull FrameLayout imaAdContainer, @NonNull LinearLayout interactiveBackgroundContainer,
      @NonNull ImageView interactiveImage, @NonNull ImageView interactiveNavBack,
      @NonNull LinearLayout interactiveNavBar, @NonNull TextView interactiveNavTitle,
      @NonNull ProgressBar videoProgressBar, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.bottomAdContainer = bottomAdContainer;
    this.enterFullscreenButton = enterFullscreenButton;
    this.imaAdContainer = imaAdContainer;
    this.interactiveBackgroundContainer = interactiveBackgroundContainer;
    this.interactiveImage = interactiveImage;
    this.interactiveNavBack = interactiveNavBack;
    this.interactiveNavBar = interactiveNavBar;
    this.interactiveNavTitle = interactiveNavTitle;
    this.videoProgressBar = videoProgressBar;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root rather than the parent,
    // which is the view bind() needs; the parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_interactive_player, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true,
    // since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id under rootView; id is reassigned before every lookup, so
   * after a break it still holds the id that was not found.
   */
  @NonNull
  public static ActivityInteractivePlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bottom_ad_container;
      LinearLayout bottomAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdContainer == null) {
        break missingId;
      }

      id = R.id.enter_fullscreen_button;
      ImageView enterFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (enterFullscreenButton == null) {
        break missingId;
      }

      id = R.id.ima_ad_container;
      FrameLayout imaAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (imaAdContainer == null) {
        break missingId;
      }

      // No lookup here: the container is rootView itself, so this cast and the root passed to the
      // constructor are the same LinearLayout; a root of any other type makes the cast throw
      // ClassCastException.
      LinearLayout interactiveBackgroundContainer = (LinearLayout) rootView;

      id = R.id.interactive_image;
      ImageView interactiveImage = ViewBindings.findChildViewById(rootView, id);
      if (interactiveImage == null) {
        break missingId;
      }

      id = R.id.interactive_nav_back;
      ImageView interactiveNavBack = ViewBindings.findChildViewById(rootView, id);
      if (interactiveNavBack == null) {
        break missingId;
      }

      id = R.id.interactive_nav_bar;
      LinearLayout interactiveNavBar = ViewBindings.findChildViewById(rootView, id);
      if (interactiveNavBar == null) {
        break missingId;
      }

      id = R.id.interactive_nav_title;
      TextView interactiveNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (interactiveNavTitle == null) {
        break missingId;
      }

      id = R.id.video_progress_bar;
      ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; each value is already typed by
      // findChildViewById's generic return, so only the root needs a cast.
      return new ActivityInteractivePlayerBinding((LinearLayout) rootView, bottomAdContainer,
          enterFullscreenButton, imaAdContainer, interactiveBackgroundContainer, interactiveImage,
          interactiveNavBack, interactiveNavBar, interactiveNavTitle, videoProgressBar,
          youtubePlayerView);
    }
    // getResourceName turns the failing id into its package:type/entry name; for example, a
    // missing progress bar is reported by the name of R.id.video_progress_bar rather than by a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
