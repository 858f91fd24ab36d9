package cn.pritanor.android.player

import android.view.View
import androidx.core.view.isVisible
import cn.pritanor.android.action.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: live radio from the channel bar, through PlaybackManager2, the controller and PlaybackService. */
@RunWith(RobolectricTestRunner::class)
class LiveRadioTest {
    private val start = ListeningStart()

    @After
    fun tearDown() = start.close()

    private fun view(id: Int): View = start.main.get().findViewById(id)!!

    @Test
    fun tappingAChannelPlaysItsSignedStreamAndTappingItAgainStops() {
        val player = start.service.player
        val playbackManager = start.main.get().playbackManager
        var sawLoading = false
        var sawPlayingInBar = false
        view(R.id.live_channel_864).performClick()

        // The bar shows the loading spinner and then the buffer level while the service plays.
        assertTrue(start.stepUntil {
            sawLoading = sawLoading || view(R.id.progress_bar_icon_864).isVisible
            sawPlayingInBar = sawPlayingInBar || view(R.id.connect_indicator_864).isVisible
            sawLoading && sawPlayingInBar && player.isPlaying && playbackManager.isPlayingStream.value
        })
        // The stream server answers only URLs that PlaybackUrlResolver signed (r, t, c).
        assertTrue(start.standIns.stream.liveRequests().any { it.startsWith("am864?") })

        // Tapped again while it plays (the stand-in tone is short), the channel stops.
        view(R.id.live_channel_864).performClick()
        assertTrue(start.idleUntil { player.mediaItemCount == 0 })
        assertFalse(view(R.id.connect_indicator_864).isVisible)
        assertEquals(null, start.main.get().playbackManager.getCurrentOrPendingChannel())
    }

    @Test
    fun anUnknownChannelKeyPlaysNothing() {
        start.main.get().viewModel.onChannelButtonClicked("fm999")
        start.idleUntil(1000) { false }
        assertEquals(0, start.service.player.mediaItemCount)
        assertEquals(null, start.main.get().playbackManager.getCurrentOrPendingChannel())
    }
}
