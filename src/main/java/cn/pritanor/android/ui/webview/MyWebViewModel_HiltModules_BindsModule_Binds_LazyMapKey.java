/*
 * Renaming or moving MyWebViewModel means editing this string, since nothing ties it to the class.
 */
package cn.pritanor.android.ui.webview;

public final class MyWebViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of MyWebViewModel.
   */
  public static String lazyClassKeyName = "cn.pritanor.android.ui.webview.MyWebViewModel";
}
