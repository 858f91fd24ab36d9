/*
 * Declares the one method through which a GameListFragment instance is passed in to have its
 * dependencies supplied.
 */
package cn.pritanor.android.ui.gamelist;

public interface GameListFragment_GeneratedInjector {
  void injectGameListFragment(GameListFragment gameListFragment);
}
