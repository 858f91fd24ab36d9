/*
 * Binds fragment_article_media_video, a ConstraintLayout root holding two PlayerView instances
 * with ids player_view and video_ad_player_view. bind treats the root itself as imaAdContainer,
 * then finds the two players in that order and stops at the first missing one. inflate creates the
 * tree and delegates to bind.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentArticleMediaVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout imaAdContainer;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final PlayerView videoAdPlayerView;

  private FragmentArticleMediaVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imaAdContainer, @NonNull PlayerView playerView,
      @NonNull PlayerView videoAdPlayerView) {
    this.rootView = rootView;
    this.imaAdContainer = imaAdContainer;
    this.playerView = playerView;
    this.videoAdPlayerView = videoAdPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_article_media_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleMediaVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is assigned, so a wrong root type throws ClassCastException here.
      // The exception path after the block is only reached once id has been set by a lookup.
      ConstraintLayout imaAdContainer = (ConstraintLayout) rootView;

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Reached only when player_view was found. A null result here makes the message name
      // video_ad_player_view.
      id = R.id.video_ad_player_view;
      PlayerView videoAdPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoAdPlayerView == null) {
        break missingId;
      }

      return new FragmentArticleMediaVideoBinding((ConstraintLayout) rootView, imaAdContainer,
          playerView, videoAdPlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
