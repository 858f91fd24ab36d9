/*
 * Screen state: refresh flag plus the items the game grid shows.
 */
package cn.pritanor.android.ui.gamelist

data class GameListUiState(
    val isRefreshing: Boolean = false,
    val gameItems: List<GameItemUiState> = emptyList(),
)
