package cn.pritanor.android.ui.eventplayer;

/**
 * Key module for EventPlayerViewModel; provide() always returns true and takes part in the map of
 * known view model keys.
 */
public final class EventPlayerViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
