/*
 * Binds fragment_article_media_image, a ConstraintLayout root holding one ImageView with id
 * news_detail_media_thumbnail. inflate creates the tree and delegates to bind, which finds the
 * image once and keeps the reference.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentArticleMediaImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView newsDetailMediaThumbnail;

  private FragmentArticleMediaImageBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentArticleMediaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only provides layout params. The manual add below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_article_media_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleMediaImageBinding bind(@NonNull View rootView) {
    int id;
    // If the thumbnail is absent, the break leaves id as R.id.news_detail_media_thumbnail and the
    // thrown message names it.
    missingId: {
      id = R.id.news_detail_media_thumbnail;
      ImageView newsDetailMediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailMediaThumbnail == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentArticleMediaImageBinding((ConstraintLayout) rootView,
          newsDetailMediaThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
