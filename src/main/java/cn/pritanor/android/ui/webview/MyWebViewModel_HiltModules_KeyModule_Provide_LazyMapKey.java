/*
 * Names the view model by package and class, so moving packages means updating it.
 */
package cn.pritanor.android.ui.webview;

public final class MyWebViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the binds module key.
   */
  public static String lazyClassKeyName = "cn.pritanor.android.ui.webview.MyWebViewModel";
}
