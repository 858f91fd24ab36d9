package cn.pritanor.android.manager

import cn.pritanor.android.action.AppGraph
import cn.pritanor.android.data.model.ABTestExp2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 28: the remote values pick the A/B variants the game list reads. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    @After
    fun tearDown() {
        remoteConfig.setDefaultsAsync(emptyMap())
    }

    @Test
    fun syncedValuesChooseTheVariants() {
        val manager: RemoteConfigManager = AppGraph.get("remoteConfigManager")
        assertEquals(ABTestExp2.Baseline, manager.abTestExp2Stream.value)
        remoteConfig.setDefaultsAsync(mapOf("hide_game_name_eng" to 1L, "test_config" to 1L))
        manager.syncRemoteConfig()
        AppGraph.idleUntil { manager.abTestExp2Stream.value == ABTestExp2.VariantA }

        // A value no variant has falls back to the baseline.
        remoteConfig.setDefaultsAsync(mapOf("hide_game_name_eng" to 5L))
        manager.syncRemoteConfig()
        AppGraph.idleUntil { manager.abTestExp2Stream.value == ABTestExp2.Baseline }
    }
}
