/*
 * Binds the image gallery layout: a back button, a caption, a GalleryViewPager, a share button and
 * a toolbar, plus the ConstraintLayout root, which also fills rootContainer. inflate inflates the
 * layout unattached and passes the root to bind; bind can also be called on a view inflated
 * elsewhere. Five children are looked up by id in field order. The first one not found aborts
 * binding with a NullPointerException that names its resource.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;
import cn.pritanor.android.zoomablegallery.gallerywidget.GalleryViewPager;

public final class FragmentImageGalleryPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView imageCaption;

  @NonNull
  public final GalleryViewPager pager;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ConstraintLayout toolbarView;

  private FragmentImageGalleryPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView imageCaption,
      @NonNull GalleryViewPager pager, @NonNull ConstraintLayout rootContainer,
      @NonNull ImageButton shareButton, @NonNull ConstraintLayout toolbarView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.imageCaption = imageCaption;
    this.pager = pager;
    this.rootContainer = rootContainer;
    this.shareButton = shareButton;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageGalleryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, which bind expects.
    // Attaching happens afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_image_gallery_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageGalleryPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    // With a missing caption and a missing toolbar, the message names image_caption, because that
    // check comes first.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.image_caption;
      TextView imageCaption = ViewBindings.findChildViewById(rootView, id);
      if (imageCaption == null) {
        break missingId;
      }

      id = R.id.pager;
      GalleryViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // rootContainer is the root itself, so it and rootView end up as one object. The cast throws
      // ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The toolbar is looked up as a ConstraintLayout child, separate from the root
      // ConstraintLayout above.
      id = R.id.toolbar_view;
      ConstraintLayout toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // All five lookups returned non-null views before this return is reached.
      return new FragmentImageGalleryPagerBinding((ConstraintLayout) rootView, backButton,
          imageCaption, pager, rootContainer, shareButton, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
