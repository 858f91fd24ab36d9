/*
 * Holds the fully qualified ImageGalleryViewModel class name as a public static string key.
 */
package cn.pritanor.android.ui.imagegallery;

public final class ImageGalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.imagegallery.ImageGalleryViewModel";
}
