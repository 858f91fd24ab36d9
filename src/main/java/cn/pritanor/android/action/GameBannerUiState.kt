package cn.pritanor.android.action

/**
 * UI state for the game banner in the channel bar: shown only when there are games, with the
 * banner image URL.
 */
data class GameBannerUiState(
    val shouldShowBanner: Boolean = false,
    val bannerUrl: String = "",
)
