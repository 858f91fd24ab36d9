/*
 * Sets FirebaseRemoteConfig defaults before launching the app, opens the game list from the
 * channel bar and reads the shouldShowGameNameEng flag of every game item. This shows which value
 * of hide_game_name_eng selects which variant.
 */
package cn.pritanor.android.manager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainScreen
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.ui.gamelist.GameItemUiState
import cn.pritanor.android.ui.gamelist.GameListAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The remote values, synced at the start, pick the A/B variant of the game list. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        // The remote config instance is shared, so its defaults are reset here to keep them from
        // carrying into later tests.
        remoteConfig.setDefaultsAsync(emptyMap())
        launcher.close()
        standIns.close()
    }

    /** Whether each game of the game list opened from the channel bar shows its English name. */
    private fun englishNamesShown(hideGameNameEng: Long): List<Boolean> {
        // The defaults are set before launch, because the values are synced when the app starts.
        remoteConfig.setDefaultsAsync(mapOf("hide_game_name_eng" to hideGameNameEng))
        val screen = MainScreen.launch(launcher).passFirstRun()
        screen.activity.findViewById<View>(R.id.game_banner_layout).performClick()
        // The block yields null until the adapter exists and holds at least one game item, so the
        // flags are read only after the list has loaded.
        return screen.await("the games") {
            (screen.activity.findViewById<RecyclerView>(R.id.game_list_recyclerview)?.adapter as? GameListAdapter)?.currentList
                ?.filterIsInstance<GameItemUiState.GameItem>()?.takeIf { it.isNotEmpty() }?.map { it.shouldShowGameNameEng }
        }
    }

    @Test
    fun variantAHidesTheEnglishGameNames() {
        // Value 1 hides the English name on every game.
        assertEquals(listOf(false), englishNamesShown(1).distinct())
    }

    @Test
    fun aValueNoVariantHasKeepsTheBaseline() {
        // Value 5 matches no variant, so every game keeps its English name.
        assertEquals(listOf(true), englishNamesShown(5).distinct())
    }
}
