/*
 * Tells DiffUtil how to match rows across list updates. Game rows are the same row when their Game
 * is equal, and any two banner rows count as the same row. Content checks ignore GameItem click
 * lambdas, and a game row never matches a banner row.
 */
package cn.pritanor.android.ui.gamelist

import androidx.recyclerview.widget.DiffUtil
import cn.pritanor.android.ui.gamelist.GameItemUiState.BannerAd
import cn.pritanor.android.ui.gamelist.GameItemUiState.GameItem

object GameListDiffCallback : DiffUtil.ItemCallback<GameItemUiState>() {
    override fun areItemsTheSame(oldItem: GameItemUiState, newItem: GameItemUiState): Boolean {
        if (oldItem is GameItem && newItem is GameItem) {
            return oldItem.game == newItem.game
        }
        if (oldItem is BannerAd && newItem is BannerAd) {
            // Any two banners match here, and areContentsTheSame then compares index and adUnitId
            // to decide whether to rebind.
            return true
        }

        return false
    }

    override fun areContentsTheSame(oldItem: GameItemUiState, newItem: GameItemUiState): Boolean {
        if (oldItem is GameItem && newItem is GameItem) {
            return oldItem.equalsWithoutLambda(newItem)
        }
        if (oldItem is BannerAd && newItem is BannerAd) {
            return oldItem == newItem
        }

        return false
    }
}
