/*
 * Declares the one method through which an ImageGalleryDialogFragment instance is passed in to
 * have its dependencies supplied.
 */
package cn.pritanor.android.ui.imagegallery;

public interface ImageGalleryDialogFragment_GeneratedInjector {
  void injectImageGalleryDialogFragment(ImageGalleryDialogFragment imageGalleryDialogFragment);
}
