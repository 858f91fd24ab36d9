package cn.pritanor.android.player

import android.view.View
import androidx.core.view.isVisible
import cn.pritanor.android.action.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 20: preroll ads before the stream: the AUDIO ad's banner, the VIDEO ad's player view, their impression pings. */
@RunWith(RobolectricTestRunner::class)
class PrerollAdPlaybackTest {
    private val start = ListeningStart()

    @After
    fun tearDown() = start.close()

    private fun view(id: Int): View = start.main.get().findViewById(id)!!

    private fun playAfterItsAd(channelButton: Int, adView: Int, channelKey: String, adName: String) {
        view(channelButton).performClick()
        var sawAd = false
        assertTrue(start.stepUntil {
            sawAd = sawAd || view(adView).isVisible
            sawAd && start.standIns.stream.liveRequests().any { it.startsWith("$channelKey?") } && start.service.player.isPlaying
        })
        assertTrue(start.standIns.api.adHits().toString(), start.idleUntil { start.standIns.api.adHits().any { it.startsWith("/ad/impression?ad=$adName") } })
        assertTrue(start.idleUntil { !view(R.id.preroll_banner).isVisible && !view(R.id.player_view).isVisible })
    }

    @Test
    fun audioAndVideoAdsPlayBeforeTheirChannelsStreams() {
        playAfterItsAd(R.id.live_channel_881, R.id.preroll_banner, "hd881", "spring_sale")
        playAfterItsAd(R.id.live_channel_903, R.id.player_view, "hd903", "new_phone")
    }
}
