/*
 * Holds the fully qualified GameListViewModel class name as a public static string key.
 */
package cn.pritanor.android.ui.gamelist;

public final class GameListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.gamelist.GameListViewModel";
}
