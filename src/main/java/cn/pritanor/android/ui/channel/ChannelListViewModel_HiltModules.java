/*
 * Holds the marker that keys ChannelListViewModel in the Hilt ViewModel map; private constructors
 * keep both holders static-only.
 */
package cn.pritanor.android.ui.channel;

public final class ChannelListViewModel_HiltModules {
  private ChannelListViewModel_HiltModules() {
  }

  /**
   * The returned true is only a marker for the map key.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
