/*
 * Binds a news detail media layout for audio: a fragment container for the player, a play icon and
 * a thumbnail image under a ConstraintLayout root. bind looks up the three IDs in that order,
 * stops at the first absent one, and constructs the binding only when all of them exist.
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

public final class FragmentMediaAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FragmentContainerView, so the view with this ID must be of that class or the lookup
   * assignment fails with ClassCastException.
   */
  @NonNull
  public final FragmentContainerView newsDetailAudioContainer;

  @NonNull
  public final ImageView newsDetailMediaPlayImage;

  @NonNull
  public final ImageView newsDetailMediaThumbnail;

  private FragmentMediaAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView newsDetailAudioContainer,
      @NonNull ImageView newsDetailMediaPlayImage, @NonNull ImageView newsDetailMediaThumbnail) {
    this.rootView = rootView;
    this.newsDetailAudioContainer = newsDetailAudioContainer;
    this.newsDetailMediaPlayImage = newsDetailMediaPlayImage;
    this.newsDetailMediaThumbnail = newsDetailMediaThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaAudioBinding bind(@NonNull View rootView) {
    // After a break this still holds the ID that was not found, for example
    // R.id.news_detail_media_play_image if the container exists but the icon does not.
    int id;
    missingId: {
      id = R.id.news_detail_audio_container;
      FragmentContainerView newsDetailAudioContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailAudioContainer == null) {
        break missingId;
      }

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

      // The ConstraintLayout cast runs only after every lookup succeeds, so a root of another type
      // raises ClassCastException rather than the missing-view error.
      return new FragmentMediaAudioBinding((ConstraintLayout) rootView,
          newsDetailAudioContainer, newsDetailMediaPlayImage, newsDetailMediaThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
