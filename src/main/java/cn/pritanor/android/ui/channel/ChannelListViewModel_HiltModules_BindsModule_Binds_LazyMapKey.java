/*
 * Keeps the channel list view model's fully qualified class name as a string key.
 */
package cn.pritanor.android.ui.channel;

public final class ChannelListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.channel.ChannelListViewModel";
}
