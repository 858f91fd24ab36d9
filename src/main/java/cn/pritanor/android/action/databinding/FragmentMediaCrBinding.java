/*
 * Binds a news detail media layout with a play icon, a thumbnail and a fragment container for
 * video under a ConstraintLayout root. It looks up the same play icon and thumbnail IDs as the
 * audio and Facebook media bindings. bind checks the three IDs in order and throws
 * NullPointerException naming the first one missing.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentMediaCrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView newsDetailMediaPlayImage;

  @NonNull
  public final ImageView newsDetailMediaThumbnail;

  /**
   * Checked last, so a layout missing both this container and the thumbnail reports the thumbnail.
   */
  @NonNull
  public final FragmentContainerView newsDetailVideoContainer;

  private FragmentMediaCrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView newsDetailMediaPlayImage, @NonNull ImageView newsDetailMediaThumbnail,
      @NonNull FragmentContainerView newsDetailVideoContainer) {
    this.rootView = rootView;
    this.newsDetailMediaPlayImage = newsDetailMediaPlayImage;
    this.newsDetailMediaThumbnail = newsDetailMediaThumbnail;
    this.newsDetailVideoContainer = newsDetailVideoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaCrBinding bind(@NonNull View rootView) {
    // Holds the ID currently being resolved; the failure path turns it into a resource name for
    // the exception message.
    int id;
    missingId: {
      id = R.id.news_detail_media_play_image;
      ImageView newsDetailMediaPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailMediaPlayImage == null) {
        break missingId;
      }

      id = R.id.news_detail_media_thumbnail;
      ImageView newsDetailMediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailMediaThumbnail == null) {
        break missingId;
      }

      id = R.id.news_detail_video_container;
      FragmentContainerView newsDetailVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailVideoContainer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups, so a wrongly typed root fails with
      // ClassCastException only once every child is present.
      return new FragmentMediaCrBinding((ConstraintLayout) rootView, newsDetailMediaPlayImage,
          newsDetailMediaThumbnail, newsDetailVideoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
