/*
 * Supplies the lazy class-key name string used by MainActivityViewModel's key module provide
 * entry.
 */
package cn.pritanor.android.action;

public final class MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the binds module key.
   */
  public static String lazyClassKeyName = "cn.pritanor.android.action.MainActivityViewModel";
}
