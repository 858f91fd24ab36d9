/*
 * Binds three required children under a root: a ConstraintLayout and two ImageViews. inflate
 * attaches the overlay layout to a caller-supplied parent and then binds against that parent, so
 * getRoot returns the parent. bind checks overlay_container, play_icon and thumbnail in that order
 * and throws, naming the first one that is missing.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ViewVideoPlayerOverlayBinding implements ViewBinding {
  /**
   * Plain View because the root is whatever parent was passed to inflate or bind, so no cast is
   * needed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout overlayContainer;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView thumbnail;

  private ViewVideoPlayerOverlayBinding(@NonNull final View rootView,
      @NonNull final ConstraintLayout overlayContainer, @NonNull final ImageView playIcon,
      @NonNull final ImageView thumbnail) {
    this.rootView = rootView;
    this.overlayContainer = overlayContainer;
    this.playIcon = playIcon;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoPlayerOverlayBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // A null parent would leave the inflated views unattached and bind with nothing to search, so
    // it is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root attaches the inflated views to parent; the inflater's return value
    // is ignored because bind searches parent itself.
    inflater.inflate(R.layout.view_video_player_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVideoPlayerOverlayBinding bind(@NonNull final View rootView) {
    // Holds the id of the first required view that is not found.
    final int missingId;
    // Each lookup runs only after the previous one succeeded. For example, if overlay_container is
    // found but play_icon is not, missingId becomes play_icon, thumbnail is never looked up, and
    // break skips to the throw.
    missingId: {
      final ConstraintLayout overlayContainer = ViewBindings.findChildViewById(rootView, R.id.overlay_container);
      if (overlayContainer != null) {
        final ImageView playIcon = ViewBindings.findChildViewById(rootView, R.id.play_icon);
        if (playIcon != null) {
          final ImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.thumbnail);
          if (thumbnail != null) {
            // All three children exist; the root is passed uncast.
            return new ViewVideoPlayerOverlayBinding(rootView, overlayContainer, playIcon,
                thumbnail);
          }
          missingId = R.id.thumbnail;
          break missingId;
        }
        missingId = R.id.play_icon;
        break missingId;
      }
      // The outermost failure is the last statement in the block, so it needs no break.
      missingId = R.id.overlay_container;
    }
    // The exception names only the first missing id, even when later ones would also be absent.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
