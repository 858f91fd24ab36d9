/*
 * Binds a video player layout with a RelativeLayout root, a progress bar and an ExoPlayer
 * PlayerView. bind requires both child IDs and builds the binding only when both are found.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentMediaCrVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar newsMediaCrVideoProgressBar;

  @NonNull
  public final PlayerView playerView;

  private FragmentMediaCrVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar newsMediaCrVideoProgressBar, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.newsMediaCrVideoProgressBar = newsMediaCrVideoProgressBar;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaCrVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.news_media_cr_video_progress_bar;
      ProgressBar newsMediaCrVideoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (newsMediaCrVideoProgressBar == null) {
        break missingId;
      }

      id = R.id.player_view;
      // Assigned as PlayerView; a view with this ID of another class fails the assignment with
      // ClassCastException.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after both lookups, so a missing child is reported before a
      // wrongly typed root.
      return new FragmentMediaCrVideoBinding((RelativeLayout) rootView,
          newsMediaCrVideoProgressBar, playerView);
    }
    // id is the progress bar ID if that lookup failed, and otherwise the player view ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
