package cn.pritanor.android.manager

import cn.pritanor.android.action.AppGraph
import cn.pritanor.android.data.model.ABTestExp2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.lifecycle.SavedStateHandle
import cn.pritanor.android.data.repository.DefaultGameRepository
import cn.pritanor.android.di.DatabaseModule
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.ui.gamelist.GameItemUiState
import cn.pritanor.android.ui.gamelist.GameListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 28: the remote values pick the A/B variants the game list reads. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    private val standIns = StandIns.start()

    @After
    fun tearDown() {
        standIns.close()
        remoteConfig.setDefaultsAsync(emptyMap())
    }

    @Test
    fun syncedValuesChooseTheVariants() {
        val manager: RemoteConfigManager = AppGraph.get("remoteConfigManager")
        assertEquals(ABTestExp2.Baseline, manager.abTestExp2Stream.value)
        remoteConfig.setDefaultsAsync(mapOf("hide_game_name_eng" to 1L, "test_config" to 1L))
        manager.syncRemoteConfig()
        AppGraph.idleUntil { manager.abTestExp2Stream.value == ABTestExp2.VariantA }

        // The game list drops the English game names in variant A.
        val gameList = GameListViewModel(
            SavedStateHandle(),
            DefaultGameRepository(AppGraph.get("provideApiService"), DatabaseModule.provideGameDao(AppGraph.get("provideAppDatabase")), AppGraph.get("gameLocalDataSource"), AppGraph.get("rateLimiter")),
            manager,
            AppGraph.get("analyticsManager"),
        )
        val state = gameList.uiState.stateIn(CoroutineScope(Dispatchers.Main.immediate), SharingStarted.Eagerly, null)
        gameList.refresh()
        AppGraph.idleUntil { state.value?.gameItems.orEmpty().any { it is GameItemUiState.GameItem } }
        assertEquals(listOf(false), state.value!!.gameItems.filterIsInstance<GameItemUiState.GameItem>().map { it.shouldShowGameNameEng }.distinct())

        // A value no variant has falls back to the baseline.
        remoteConfig.setDefaultsAsync(mapOf("hide_game_name_eng" to 5L))
        manager.syncRemoteConfig()
        AppGraph.idleUntil { manager.abTestExp2Stream.value == ABTestExp2.Baseline }
    }
}
