/*
 * Binds a FrameLayout-rooted pager screen: a GalleryViewPager, a toolbar RelativeLayout, back and
 * share images and a caption, with the root also exposed as frameLayout. bind casts the root,
 * looks up five ids in order, and builds the binding only when all are present. Otherwise it
 * throws naming the first absent id. Callers inflate the layout themselves before calling bind.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;
import cn.pritanor.android.zoomablegallery.gallerywidget.GalleryViewPager;

public final class ImageGalleryPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, taken from the root by a cast rather than found by id.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final TextView imageCaption;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final GalleryViewPager pager;

  @NonNull
  public final RelativeLayout toolbarView;

  private ImageGalleryPagerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageBack, @NonNull TextView imageCaption, @NonNull ImageView imageShare,
      @NonNull GalleryViewPager pager, @NonNull RelativeLayout toolbarView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageBack = imageBack;
    this.imageCaption = imageCaption;
    this.imageShare = imageShare;
    this.pager = pager;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGalleryPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a wrongly typed root fails with ClassCastException
      // before any missing child can be reported.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_caption;
      TextView imageCaption = ViewBindings.findChildViewById(rootView, id);
      if (imageCaption == null) {
        break missingId;
      }

      id = R.id.image_share;
      ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.pager;
      // The generic lookup result is cast to GalleryViewPager, so a view with id pager of another
      // class fails with ClassCastException instead of the missing-view message.
      GalleryViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      RelativeLayout toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      return new ImageGalleryPagerBinding((FrameLayout) rootView, frameLayout, imageBack,
          imageCaption, imageShare, pager, toolbarView);
    }
    // For example, if the first four lookups succeed and only toolbar_view is absent, id still
    // holds R.id.toolbar_view and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
