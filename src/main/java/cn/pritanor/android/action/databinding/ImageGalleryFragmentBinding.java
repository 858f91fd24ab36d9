/*
 * Binds a FrameLayout-rooted gallery item holding a caption, an index label, an image and a
 * progress bar, all found by id, with the root also exposed as frameLayout. Callers supply an
 * already inflated root to bind. Lookups run in the order caption, index, image, progress bar, and
 * the first one missing ends binding with a NullPointerException naming its id.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class ImageGalleryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root by a cast rather than by an id
   * lookup.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView imageCaption;

  @NonNull
  public final TextView imageIndex;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  private ImageGalleryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView imageCaption,
      @NonNull TextView imageIndex, @NonNull ImageView imageView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageCaption = imageCaption;
    this.imageIndex = imageIndex;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGalleryFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root of another type fails with ClassCastException
      // before any missing child is reported; no id is recorded for it.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.image_caption;
      TextView imageCaption = ViewBindings.findChildViewById(rootView, id);
      if (imageCaption == null) {
        break missingId;
      }

      id = R.id.image_index;
      TextView imageIndex = ViewBindings.findChildViewById(rootView, id);
      if (imageIndex == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ImageGalleryFragmentBinding((FrameLayout) rootView, frameLayout, imageCaption,
          imageIndex, imageView, progressBar);
    }
    // For example, if the caption and index are found but image_view is absent, id holds
    // R.id.image_view and that name is reported, while progress_bar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
