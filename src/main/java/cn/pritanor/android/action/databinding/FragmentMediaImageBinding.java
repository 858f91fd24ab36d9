/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes its one required ImageView
 * child as a field. bind finds that child by id and either returns the binding or throws, naming
 * the missing id.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentMediaImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView newsDetailMediaThumbnail;

  private FragmentMediaImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView newsDetailMediaThumbnail) {
    this.rootView = rootView;
    this.newsDetailMediaThumbnail = newsDetailMediaThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the throw below, with id
    // still holding the resource that was not found.
    missingId: {
      id = R.id.news_detail_media_thumbnail;
      ImageView newsDetailMediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailMediaThumbnail == null) {
        break missingId;
      }

      return new FragmentMediaImageBinding((ConstraintLayout) rootView, newsDetailMediaThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
