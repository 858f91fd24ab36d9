/*
 * Starts the app as a returning user and plays live radio from the channel bar. It watches four
 * things: the stream server's requests, the playback service's player, the channel button's
 * loading and connected indicators, and the playback manager's current channel. Holding and then
 * releasing the stream server's answers makes the loading state visible before playback starts. A
 * second tap must stop playback and clear the channel.
 */
package cn.pritanor.android.player

import android.graphics.Rect
import android.view.View
import androidx.core.view.isVisible
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Live radio from the channel bar, through PlaybackManager2, the controller and PlaybackService. */
@RunWith(RobolectricTestRunner::class)
class LiveRadioTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    init {
        // After the first run, with no terms to confirm: no screen of the start navigates over the
        // opened channel bar (a new destination closes a bar that shows its MREC).
        launcher.returningUserWithoutTerms(standIns.api)
    }

    /**
     * Declared after the init block, and Kotlin runs initialisers in declaration order, so the
     * returning-user setup is in place before the app starts.
     */
    private val main = launcher.startFromLauncher() as MainActivity

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    /**
     * The !! fails at once if the activity has no view with that id.
     */
    private fun view(id: Int): View = main.findViewById(id)!!

    @Test
    fun tappingAChannelPlaysItsSignedStreamAndTappingItAgainStops() {
        // Opening the channel bar slides its buttons out below the top bar.
        view(R.id.live_channel_bar).performClick()
        // The button counts as slid out only once it is shown and has a visible rectangle on
        // screen.
        assertTrue(launcher.idleUntil { view(R.id.live_channel_864).run { isShown && getGlobalVisibleRect(Rect()) } })
        // playing gathers the player's isPlaying values, and it is later checked for a true.
        val playing = launcher.recordIsPlaying()
        // The stream answers nothing yet: the bar shows the channel loading.
        standIns.stream.holdAfter(0)
        view(R.id.live_channel_864).performClick()
        // The progress icon is checked while the stream is still held, before playback can begin.
        assertTrue(launcher.idleUntil(60_000) { view(R.id.progress_bar_icon_864).isVisible })
        // The stream server answers only URLs that PlaybackUrlResolver signed (r, t, c).
        assertTrue(launcher.idleUntil { standIns.stream.liveRequests().any { it.startsWith("am864?") } })

        standIns.stream.release()
        // After the release, playback must have been seen and the connected indicator shown; the
        // progress icon must then be gone and the current channel must be am864.
        assertTrue(launcher.idleUntil(60_000) { true in playing && view(R.id.connect_indicator_864).isVisible })
        assertFalse(view(R.id.progress_bar_icon_864).isVisible)
        assertEquals("am864", main.playbackManager.getCurrentOrPendingChannel()?.channelKey)

        // Tapped again while it plays, the channel stops.
        assertTrue(launcher.idleUntil(60_000) { main.playbackManager.isPlayingStream.value })
        view(R.id.live_channel_864).performClick()
        // Stopping leaves the service's player with no media items.
        assertTrue(launcher.idleUntil(60_000) { launcher.playbackService.player.mediaItemCount == 0 })
        assertTrue(launcher.idleUntil { !view(R.id.connect_indicator_864).isVisible })
        assertNull(main.playbackManager.getCurrentOrPendingChannel())
    }

    @Test
    fun anUnknownChannelKeyPlaysNothing() {
        // The view model is called directly with a key that matches no channel.
        main.viewModel.onChannelButtonClicked("fm999")
        // The condition is never true, so this call simply idles the full 1,000 ms to let any
        // playback attempt run.
        launcher.idleUntil(1000) { false }
        assertEquals(0, launcher.playbackService.player.mediaItemCount)
        assertNull(main.playbackManager.getCurrentOrPendingChannel())
        // No stream request was made either.
        assertTrue(standIns.stream.liveRequests().isEmpty())
    }
}
