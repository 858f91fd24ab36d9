/*
 * Wraps a key module whose one static method returns a constant flag; the outer holder has no
 * instances.
 */
package cn.pritanor.android.ui.imagegallery;

public final class ImageGalleryViewModel_HiltModules {
  private ImageGalleryViewModel_HiltModules() {
  }

  /**
   * Key module for ImageGalleryViewModel; provide() always returns true.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
