/*
 * Gives typed access to a video control bar whose root LinearLayout also serves as the bottom bar.
 * The bar holds position and duration text, a time bar, a play/pause ImageButton and a fullscreen
 * ImageButton. bind() casts the root, then checks five children in order. The first child that is
 * missing ends the search with a NullPointerException naming its id, and otherwise all five are
 * stored.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ExoPlayerControlViewVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout exoBottomBar;

  @NonNull
  public final TextView exoDuration;

  /**
   * Unlike the fullscreen variant, which has a FrameLayout with a separate icon, this layout's
   * fullscreen control is a single ImageButton under the same id.
   */
  @NonNull
  public final ImageButton exoFullscreenButton;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  private ExoPlayerControlViewVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout exoBottomBar, @NonNull TextView exoDuration,
      @NonNull ImageButton exoFullscreenButton, @NonNull ImageButton exoPlayPause,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress) {
    this.rootView = rootView;
    this.exoBottomBar = exoBottomBar;
    this.exoDuration = exoDuration;
    this.exoFullscreenButton = exoFullscreenButton;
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
  public static ExoPlayerControlViewVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The root is used as the bottom bar, so both fields point to one view. A non-LinearLayout
      // root fails with ClassCastException right here.
      LinearLayout exoBottomBar = (LinearLayout) rootView;
      // id is set before each lookup, so a break always leaves it holding the id that failed.
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, R.id.exo_duration);
      if (exoDuration == null) {
        break missingId;
      }

      id = cn.pritanor.android.action.R.id.exo_fullscreen_button;
      // The found view is typed as ImageButton. The view at this id must be of that type in this
      // layout, or the assignment fails at runtime.
      ImageButton exoFullscreenButton = ViewBindings.findChildViewById(rootView, cn.pritanor.android.action.R.id.exo_fullscreen_button);
      if (exoFullscreenButton == null) {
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

      return new ExoPlayerControlViewVideoBinding((LinearLayout) rootView, exoBottomBar,
          exoDuration, exoFullscreenButton, exoPlayPause, exoPosition, exoProgress);
    }
    // Example: when exo_progress is the only missing child, the four earlier lookups pass, id is
    // R.id.exo_progress, and the exception message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
