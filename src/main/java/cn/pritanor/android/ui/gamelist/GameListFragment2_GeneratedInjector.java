/*
 * Declares the one method through which a GameListFragment2 instance is passed in to have its
 * dependencies supplied.
 */
package cn.pritanor.android.ui.gamelist;

public interface GameListFragment2_GeneratedInjector {
  void injectGameListFragment2(GameListFragment2 gameListFragment2);
}
