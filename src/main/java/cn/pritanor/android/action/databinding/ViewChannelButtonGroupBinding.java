/*
 * Binds nine required children under one root: three ConnectivityImageViews, three RelativeLayouts
 * and three CircularProgressIndicators, each set suffixed 864, 881 and 903. inflate adds the
 * layout's views into a caller-supplied parent and then binds against that parent, so the parent
 * becomes the root. bind looks the children up in a fixed order and stops at the first one absent,
 * reporting only that id.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;
import cn.pritanor.android.ui.common.view.ConnectivityImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ViewChannelButtonGroupBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was passed to inflate, or any view
   * handed to bind, so no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConnectivityImageView connectIndicator864;

  @NonNull
  public final ConnectivityImageView connectIndicator881;

  @NonNull
  public final ConnectivityImageView connectIndicator903;

  @NonNull
  public final RelativeLayout liveChannel864;

  @NonNull
  public final RelativeLayout liveChannel881;

  @NonNull
  public final RelativeLayout liveChannel903;

  @NonNull
  public final CircularProgressIndicator progressBarIcon864;

  @NonNull
  public final CircularProgressIndicator progressBarIcon881;

  @NonNull
  public final CircularProgressIndicator progressBarIcon903;

  private ViewChannelButtonGroupBinding(@NonNull final View rootView,
      @NonNull final ConnectivityImageView connectIndicator864,
      @NonNull final ConnectivityImageView connectIndicator881,
      @NonNull final ConnectivityImageView connectIndicator903,
      @NonNull final RelativeLayout liveChannel864, @NonNull final RelativeLayout liveChannel881,
      @NonNull final RelativeLayout liveChannel903,
      @NonNull final CircularProgressIndicator progressBarIcon864,
      @NonNull final CircularProgressIndicator progressBarIcon881,
      @NonNull final CircularProgressIndicator progressBarIcon903) {
    this.rootView = rootView;
    this.connectIndicator864 = connectIndicator864;
    this.connectIndicator881 = connectIndicator881;
    this.connectIndicator903 = connectIndicator903;
    this.liveChannel864 = liveChannel864;
    this.liveChannel881 = liveChannel881;
    this.liveChannel903 = liveChannel903;
    this.progressBarIcon864 = progressBarIcon864;
    this.progressBarIcon881 = progressBarIcon881;
    this.progressBarIcon903 = progressBarIcon903;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChannelButtonGroupBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // The explicit check matters because inflating with a null root would leave the new views
    // unattached, giving bind nothing to search under.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the inflater attaches the inflated views to parent; its return value is
    // not needed because bind searches parent directly.
    inflater.inflate(R.layout.view_channel_button_group, parent);
    // getRoot on the result therefore returns the caller's parent, not a new container.
    return bind(parent);
  }

  @NonNull
  public static ViewChannelButtonGroupBinding bind(@NonNull final View rootView) {
    // Holds the id of the first required view that is not found.
    final int missingId;
    // Each lookup runs only if every earlier one succeeded; on a failure the matching branch sets
    // missingId and break leaves the block for the throw. For example, if both
    // connect_indicator_864 and connect_indicator_881 are found but connect_indicator_903 is not,
    // missingId becomes connect_indicator_903 and the six later ids are never checked.
    missingId: {
      final ConnectivityImageView connectIndicator864 = ViewBindings.findChildViewById(rootView, R.id.connect_indicator_864);
      if (connectIndicator864 != null) {
        final ConnectivityImageView connectIndicator881 = ViewBindings.findChildViewById(rootView, R.id.connect_indicator_881);
        if (connectIndicator881 != null) {
          final ConnectivityImageView connectIndicator903 = ViewBindings.findChildViewById(rootView, R.id.connect_indicator_903);
          if (connectIndicator903 != null) {
            final RelativeLayout liveChannel864 = ViewBindings.findChildViewById(rootView, R.id.live_channel_864);
            if (liveChannel864 != null) {
              final RelativeLayout liveChannel881 = ViewBindings.findChildViewById(rootView, R.id.live_channel_881);
              if (liveChannel881 != null) {
                final RelativeLayout liveChannel903 = ViewBindings.findChildViewById(rootView, R.id.live_channel_903);
                if (liveChannel903 != null) {
                  final CircularProgressIndicator progressBarIcon864 = ViewBindings.findChildViewById(rootView, R.id.progress_bar_icon_864);
                  if (progressBarIcon864 != null) {
                    final CircularProgressIndicator progressBarIcon881 = ViewBindings.findChildViewById(rootView, R.id.progress_bar_icon_881);
                    if (progressBarIcon881 != null) {
                      final CircularProgressIndicator progressBarIcon903 = ViewBindings.findChildViewById(rootView, R.id.progress_bar_icon_903);
                      if (progressBarIcon903 != null) {
                        // All nine children were found; the root is passed uncast since the field
                        // is a plain View.
                        return new ViewChannelButtonGroupBinding(rootView, connectIndicator864,
                            connectIndicator881, connectIndicator903, liveChannel864, liveChannel881,
                            liveChannel903, progressBarIcon864, progressBarIcon881,
                            progressBarIcon903);
                      }
                      missingId = R.id.progress_bar_icon_903;
                      break missingId;
                    }
                    missingId = R.id.progress_bar_icon_881;
                    break missingId;
                  }
                  missingId = R.id.progress_bar_icon_864;
                  break missingId;
                }
                missingId = R.id.live_channel_903;
                break missingId;
              }
              missingId = R.id.live_channel_881;
              break missingId;
            }
            missingId = R.id.live_channel_864;
            break missingId;
          }
          missingId = R.id.connect_indicator_903;
          break missingId;
        }
        missingId = R.id.connect_indicator_881;
        break missingId;
      }
      // The outermost failure needs no break, because it is already the last statement in the
      // block.
      missingId = R.id.connect_indicator_864;
    }
    // For example, a missing live_channel_881 produces a message ending in a name of the form
    // package:id/live_channel_881.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
