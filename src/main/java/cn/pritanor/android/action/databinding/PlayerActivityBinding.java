/*
 * Binds the player screen layout. bind looks up four child views by ID under a FrameLayout root
 * and, once all are present, returns a holder exposing them. The root itself is exposed twice,
 * through getRoot and through the root field, without any lookup, so both refer to the same view.
 * A missing child stops the lookups and raises a NullPointerException naming its resource.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout controlsRoot;

  @NonNull
  public final TextView debugTextView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final Button retryButton;

  /**
   * Holds the same object as rootView, because bind passes the cast root view for both.
   */
  @NonNull
  public final FrameLayout root;

  private PlayerActivityBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout controlsRoot,
      @NonNull TextView debugTextView, @NonNull PlayerView playerView,
      @NonNull Button retryButton, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.controlsRoot = controlsRoot;
    this.debugTextView = debugTextView;
    this.playerView = playerView;
    this.retryButton = retryButton;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so breaking out of this block leaves it holding the missing
    // view's ID.
    missingId: {
      id = R.id.controls_root;
      LinearLayout controlsRoot = ViewBindings.findChildViewById(rootView, id);
      if (controlsRoot == null) {
        break missingId;
      }

      id = R.id.debug_text_view;
      TextView debugTextView = ViewBindings.findChildViewById(rootView, id);
      if (debugTextView == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The root needs no lookup, so it can never be the missing view.
      FrameLayout root = (FrameLayout) rootView;

      return new PlayerActivityBinding((FrameLayout) rootView, controlsRoot, debugTextView,
          playerView, retryButton, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
