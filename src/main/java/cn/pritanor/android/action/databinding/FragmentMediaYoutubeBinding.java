/*
 * Wraps a ConstraintLayout root that holds a play ImageView, a thumbnail ImageView and a
 * FragmentContainerView, all required. bind looks them up in a fixed order and stops at the first
 * one that is absent, throwing a NullPointerException that names it. Otherwise it returns a
 * binding whose fields point straight at the found views.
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

public final class FragmentMediaYoutubeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView newsDetailMediaPlayImage;

  @NonNull
  public final ImageView newsDetailMediaThumbnail;

  @NonNull
  public final FragmentContainerView newsDetailVideoContainer;

  private FragmentMediaYoutubeBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentMediaYoutubeBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it names the view that failed. For
    // example, with the play image present and the thumbnail absent, the message names
    // news_detail_media_thumbnail and the container is never searched.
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

      // The cast assumes the passed root is a ConstraintLayout; any other root type fails here
      // with ClassCastException even though all three children were found.
      return new FragmentMediaYoutubeBinding((ConstraintLayout) rootView, newsDetailMediaPlayImage,
          newsDetailMediaThumbnail, newsDetailVideoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
