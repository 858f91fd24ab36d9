/*
 * Binds the fullscreen video layout, whose RelativeLayout root doubles as the fullscreen
 * container, and its single PlayerView child. inflate passes a freshly inflated root to bind,
 * while bind alone accepts an existing view. The player view is the only child that is looked up,
 * so it is the only view that can be reported missing.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentFullscreenVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fullscreenVideoContainer;

  @NonNull
  public final PlayerView playerView;

  private FragmentFullscreenVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fullscreenVideoContainer, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.fullscreenVideoContainer = fullscreenVideoContainer;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fullscreen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullscreenVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      // The container is the root itself, not a child, so rootView and fullscreenVideoContainer
      // end up as the same object. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout fullscreenVideoContainer = (RelativeLayout) rootView;

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // This point is reached only after player_view was found, so every field passed to the
      // constructor is non-null.
      return new FragmentFullscreenVideoBinding((RelativeLayout) rootView, fullscreenVideoContainer,
          playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
