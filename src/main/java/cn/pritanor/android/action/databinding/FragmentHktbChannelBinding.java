/*
 * Binds a channel list layout: one required RecyclerView plus the LinearLayout root, which is
 * exposed both through getRoot and through a public field.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentHktbChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView channelRoot;

  /**
   * Public, yet the same object as rootLayout, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout rootView;

  private FragmentHktbChannelBinding(@NonNull LinearLayout rootLayout,
      @NonNull RecyclerView channelRoot, @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.channelRoot = channelRoot;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentHktbChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channel_root;
      RecyclerView channelRoot = ViewBindings.findChildViewById(rootView, id);
      if (channelRoot == null) {
        break missingId;
      }

      // Cast only after the channel list was found, so a root of another type fails with
      // ClassCastException rather than the missing-view exception.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new FragmentHktbChannelBinding((LinearLayout) rootView, channelRoot, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
