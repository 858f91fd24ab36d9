/*
 * Binds fragment_article_media_youtube, a ConstraintLayout root holding a FragmentContainerView
 * and a VideoPlayerOverlayView. bind finds the container first and the overlay second, stopping at
 * the first one missing. inflate creates the tree and passes it to bind.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;
import cn.pritanor.android.ui.common.view.VideoPlayerOverlayView;

public final class FragmentArticleMediaYoutubeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FragmentContainerView, the AndroidX view for hosting a fragment inside this layout.
   */
  @NonNull
  public final FragmentContainerView newsDetailVideoContainer;

  @NonNull
  public final VideoPlayerOverlayView videoPlayerOverlayView;

  private FragmentArticleMediaYoutubeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView newsDetailVideoContainer,
      @NonNull VideoPlayerOverlayView videoPlayerOverlayView) {
    this.rootView = rootView;
    this.newsDetailVideoContainer = newsDetailVideoContainer;
    this.videoPlayerOverlayView = videoPlayerOverlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleMediaYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only gives layout params. The add below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_article_media_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleMediaYoutubeBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, only news_detail_video_container is reported, because the block
    // breaks on the first lookup and the overlay is never searched.
    missingId: {
      id = R.id.news_detail_video_container;
      FragmentContainerView newsDetailVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailVideoContainer == null) {
        break missingId;
      }

      // Uses the same videoPlayerOverlayView id as FragmentArticleMediaFacebookBinding.
      id = R.id.videoPlayerOverlayView;
      VideoPlayerOverlayView videoPlayerOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerOverlayView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentArticleMediaYoutubeBinding((ConstraintLayout) rootView,
          newsDetailVideoContainer, videoPlayerOverlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
