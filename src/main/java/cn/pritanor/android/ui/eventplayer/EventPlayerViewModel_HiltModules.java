/*
 * Holds only the key module for EventPlayerViewModel; the outer class cannot be instantiated, and
 * provide() needs no instance.
 */
package cn.pritanor.android.ui.eventplayer;

public final class EventPlayerViewModel_HiltModules {
  private EventPlayerViewModel_HiltModules() {
  }

  /**
   * Key module for EventPlayerViewModel; provide() always returns true and takes part in the map of
   * known view model keys.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
