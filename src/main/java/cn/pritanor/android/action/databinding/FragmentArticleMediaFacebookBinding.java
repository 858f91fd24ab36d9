/*
 * Binds fragment_article_media_facebook, a ConstraintLayout root holding one
 * VideoPlayerOverlayView. inflate creates the tree and calls bind, which finds the overlay under
 * the root and keeps it alongside the root.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;
import cn.pritanor.android.ui.common.view.VideoPlayerOverlayView;

public final class FragmentArticleMediaFacebookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoPlayerOverlayView videoPlayerOverlayView;

  private FragmentArticleMediaFacebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoPlayerOverlayView videoPlayerOverlayView) {
    this.rootView = rootView;
    this.videoPlayerOverlayView = videoPlayerOverlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleMediaFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true the root is added by hand,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_article_media_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleMediaFacebookBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup decides the outcome. A null result breaks out with id set to
    // videoPlayerOverlayView, and the message names that id.
    missingId: {
      id = R.id.videoPlayerOverlayView;
      VideoPlayerOverlayView videoPlayerOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerOverlayView == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; any other type throws ClassCastException.
      return new FragmentArticleMediaFacebookBinding((ConstraintLayout) rootView,
          videoPlayerOverlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
