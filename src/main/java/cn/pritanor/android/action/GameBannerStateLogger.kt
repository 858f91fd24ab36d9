/*
 * Logs each game-banner state at debug level through Timber and does nothing else.
 */
package cn.pritanor.android.action

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

object GameBannerStateLogger : FlowCollector<GameBannerUiState> {

    override suspend fun emit(state: GameBannerUiState) {
        Timber.d("gameBannerUiState = $state")
    }
}
