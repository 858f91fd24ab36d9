package cn.pritanor.android.ui.imagegallery;

/**
 * Key module for ImageGalleryViewModel; provide() always returns true.
 */
public final class ImageGalleryViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
