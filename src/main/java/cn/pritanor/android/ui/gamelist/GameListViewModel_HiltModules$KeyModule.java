package cn.pritanor.android.ui.gamelist;

/**
 * Key module for GameListViewModel; provide() always returns true.
 */
public final class GameListViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
