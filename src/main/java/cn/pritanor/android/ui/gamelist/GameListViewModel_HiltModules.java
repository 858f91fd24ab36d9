/*
 * Holds only the key module for GameListViewModel; neither class can be instantiated, and
 * provide() is static.
 */
package cn.pritanor.android.ui.gamelist;

public final class GameListViewModel_HiltModules {
  private GameListViewModel_HiltModules() {
  }

  /**
   * Key module for GameListViewModel; provide() always returns true.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
