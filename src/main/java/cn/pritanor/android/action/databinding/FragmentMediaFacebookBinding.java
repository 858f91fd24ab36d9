/*
 * Binds a media layout holding only a play icon and a thumbnail under a ConstraintLayout root,
 * with no player container. bind resolves the two IDs in order and throws NullPointerException
 * naming the first one missing.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentMediaFacebookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView newsDetailMediaPlayImage;

  @NonNull
  public final ImageView newsDetailMediaThumbnail;

  private FragmentMediaFacebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView newsDetailMediaPlayImage, @NonNull ImageView newsDetailMediaThumbnail) {
    this.rootView = rootView;
    this.newsDetailMediaPlayImage = newsDetailMediaPlayImage;
    this.newsDetailMediaThumbnail = newsDetailMediaThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaFacebookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.news_detail_media_play_image;
      ImageView newsDetailMediaPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailMediaPlayImage == null) {
        break missingId;
      }

      // Reached only when the play icon exists, so if both images are missing the message names
      // news_detail_media_play_image.
      id = R.id.news_detail_media_thumbnail;
      ImageView newsDetailMediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailMediaThumbnail == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException once both images are found.
      return new FragmentMediaFacebookBinding((ConstraintLayout) rootView,
          newsDetailMediaPlayImage, newsDetailMediaThumbnail);
    }
    // getResourceName yields the package:id/name form, so the message names the view rather than
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
