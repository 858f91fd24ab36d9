/*
 * Gives typed access to a fullscreen controller layout rooted at a LinearLayout, with the same
 * nine children as the small-screen controller binding but with play, pause, rewind and
 * fast-forward typed as ImageButton. bind finds every child and only then constructs the binding,
 * so each public field is non-null. A missing child makes bind throw with that child's resource
 * name.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class ExoPlayerFullscreenControllerBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exoDuration;

  /**
   * ImageButton is a subclass of ImageView, so this binding is stricter than one typed as
   * ImageView: a plain ImageView under exo_ffwd would fail the cast in bind.
   */
  @NonNull
  public final ImageButton exoFfwd;

  /**
   * The fullscreen button is a FrameLayout, with its icon as a separate ImageView that must also
   * be present.
   */
  @NonNull
  public final FrameLayout exoFullscreenButton;

  @NonNull
  public final ImageView exoFullscreenIcon;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * Typed as the player library's DefaultTimeBar; another widget class under exo_progress fails
   * the assignment cast in bind.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  private ExoPlayerFullscreenControllerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
      @NonNull FrameLayout exoFullscreenButton, @NonNull ImageView exoFullscreenIcon,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRew) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoFullscreenButton = exoFullscreenButton;
    this.exoFullscreenIcon = exoFullscreenIcon;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerFullscreenControllerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves its id for the error.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, so if exo_duration and exo_rew are both absent,
      // only exo_duration is named.
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      // App-defined ids.
      id = cn.pritanor.android.action.R.id.exo_fullscreen_button;
      FrameLayout exoFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenButton == null) {
        break missingId;
      }

      id = cn.pritanor.android.action.R.id.exo_fullscreen_icon;
      ImageView exoFullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenIcon == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      // The cast runs after all nine lookups pass, so a root of another class fails here with
      // ClassCastException.
      return new ExoPlayerFullscreenControllerBinding((LinearLayout) rootView, exoDuration, exoFfwd,
          exoFullscreenButton, exoFullscreenIcon, exoPause, exoPlay, exoPosition, exoProgress,
          exoRew);
    }
    // id holds the last attempted lookup, which is the failed one, since every break leaves id
    // unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
