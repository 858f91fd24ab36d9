/*
 * Holds the same EventPlayerViewModel class-name string as the BindsModule key, so the two keys
 * match.
 */
package cn.pritanor.android.ui.eventplayer;

public final class EventPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.eventplayer.EventPlayerViewModel";
}
