/*
 * Gives typed access to a player control bar whose root is itself the bottom LinearLayout. The bar
 * holds position and duration text, a time bar, a play/pause button, and a fullscreen FrameLayout
 * with its icon. bind() casts the root first, then looks up the six children in a fixed order and
 * stops at the first one that is missing. It reports that child's id in a NullPointerException,
 * and a binding is built only when every lookup succeeds.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ExoPlayerControlViewFullscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout exoBottomBar;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final FrameLayout exoFullscreenButton;

  @NonNull
  public final ImageView exoFullscreenIcon;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  /**
   * Private; bind() passes in views it has already checked, so every public field is non-null.
   */
  private ExoPlayerControlViewFullscreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout exoBottomBar, @NonNull TextView exoDuration,
      @NonNull FrameLayout exoFullscreenButton, @NonNull ImageView exoFullscreenIcon,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress) {
    this.rootView = rootView;
    this.exoBottomBar = exoBottomBar;
    this.exoDuration = exoDuration;
    this.exoFullscreenButton = exoFullscreenButton;
    this.exoFullscreenIcon = exoFullscreenIcon;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewFullscreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The root itself serves as the bottom bar, so exoBottomBar and getRoot() return the same
      // object. If the root is not a LinearLayout, this cast throws ClassCastException before any
      // child is looked up.
      LinearLayout exoBottomBar = (LinearLayout) rootView;
      // Here id is set before each lookup rather than after a miss, so at every break it already
      // holds the id of the view just tried.
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, R.id.exo_duration);
      if (exoDuration == null) {
        break missingId;
      }

      // The fully qualified name refers to the same R class that is imported above, so this is the
      // app's own id.
      id = cn.pritanor.android.action.R.id.exo_fullscreen_button;
      FrameLayout exoFullscreenButton = ViewBindings.findChildViewById(rootView, cn.pritanor.android.action.R.id.exo_fullscreen_button);
      if (exoFullscreenButton == null) {
        break missingId;
      }

      id = cn.pritanor.android.action.R.id.exo_fullscreen_icon;
      ImageView exoFullscreenIcon = ViewBindings.findChildViewById(rootView, cn.pritanor.android.action.R.id.exo_fullscreen_icon);
      if (exoFullscreenIcon == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, R.id.exo_play_pause);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, R.id.exo_position);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, R.id.exo_progress);
      if (exoProgress == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already stored as exoBottomBar.
      return new ExoPlayerControlViewFullscreenBinding((LinearLayout) rootView, exoBottomBar,
          exoDuration, exoFullscreenButton, exoFullscreenIcon, exoPlayPause, exoPosition,
          exoProgress);
    }
    // Example: if exo_duration, the two fullscreen views and exo_play_pause are found but
    // exo_position is not, id holds R.id.exo_position. The message then names that entry, and
    // nothing is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
