/*
 * Models each row of the game list as either a game entry or a banner ad slot, each carrying a
 * position index. Both classes hand-write equals and hashCode over all their constructor values,
 * including the private index. GameItem equality also compares the click lambda, so two items with
 * identical data but separately created lambdas are not equal. equalsWithoutLambda is the
 * data-only comparison.
 */
package cn.pritanor.android.ui.gamelist

import cn.pritanor.android.data.model.Game

sealed interface GameItemUiState {
    class GameItem(
        private val index: Int,
        val game: Game,
        val shouldShowGameNameEng: Boolean,
        val onItemClicked: () -> Unit,
    ): GameItemUiState {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                else -> when(other) {
                    is GameItem -> index == other.index
                            && game == other.game
                            && shouldShowGameNameEng == other.shouldShowGameNameEng
                            && onItemClicked == other.onItemClicked
                    else -> false
                }
            }

        /**
         * The safe cast makes a BannerAd or null return false. Leaving out the lambda lets the
         * diff callback treat a rebuilt item with a new click handler as unchanged.
         */
        fun equalsWithoutLambda(other: Any?) : Boolean {
            val otherGameItem = other as? GameItem ?: return false
            return index == otherGameItem.index
                    && game == otherGameItem.game
                    && shouldShowGameNameEng == otherGameItem.shouldShowGameNameEng
        }

        /**
         * Folds the fields with a multiplier of 31, in the same order that equals compares them,
         * so equal items always hash equally.
         */
        override fun hashCode(): Int =
            ((index * 31 + game.hashCode()) * 31 + shouldShowGameNameEng.hashCode()) * 31 + onItemClicked.hashCode()

        override fun toString(): String =
            "GameItem(index=$index, game=$game, shouldShowGameNameEng=$shouldShowGameNameEng, onItemClicked=$onItemClicked)"
    }

    class BannerAd(
        private val index: Int,
        val adUnitId: String,
    ): GameItemUiState {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                else -> when(other) {
                    is BannerAd -> index == other.index
                            && adUnitId == other.adUnitId
                    else -> false
                }
            }

        /**
         * For example, index 2 contributes 62, which is added to the adUnitId hash.
         */
        override fun hashCode(): Int = index * 31 + adUnitId.hashCode()

        override fun toString(): String = "BannerAd(index=$index, adUnitId=$adUnitId)"
    }

}
