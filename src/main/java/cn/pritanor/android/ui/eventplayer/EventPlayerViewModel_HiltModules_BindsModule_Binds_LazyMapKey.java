/*
 * Holds the fully qualified EventPlayerViewModel class name as a public static string key.
 */
package cn.pritanor.android.ui.eventplayer;

public final class EventPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.eventplayer.EventPlayerViewModel";
}
