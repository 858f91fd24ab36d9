package cn.pritanor.android.ui.channel;

/**
 * The returned true is only a marker for the map key.
 */
public final class ChannelListViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
