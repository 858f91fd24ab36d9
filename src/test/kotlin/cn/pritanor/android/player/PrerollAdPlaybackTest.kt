package cn.pritanor.android.player

import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Preroll ads before the stream: AUDIO with its banner, VIDEO and VAST in the player view. */
@RunWith(RobolectricTestRunner::class)
class PrerollAdPlaybackTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()
    private val main = launcher.startFromLauncher() as MainActivity
    /**
     * A getter, so each use reads the player the service holds at that moment.
     */
    private val player get() = launcher.playbackService.player
    /**
     * Starts recording at construction, so it sees every isPlaying change from the first click on.
     */
    private val playing = launcher.recordIsPlaying()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    private fun view(id: Int): View = main.findViewById(id)!!

    /**
     * Runs every task due within the span on the main looper's fake clock, such as the close
     * button's ten-second delay.
     */
    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The channel's stream plays, no ad: what the player reports after the last state seen. */
    private fun awaitStreamPlaying() = assertTrue(launcher.idleUntil(60_000) {
        // All three must hold at once, because a playing report alone can come from the ad.
        playing.lastOrNull() == true && !player.isPlayingAd && !view(R.id.preroll_overlay).isVisible
    })

    @Test
    fun anAudioAdShowsItsBannerCanBeClosedAfterTenSecondsAndPlaysOnce() {
        // The ad's media stops coming after 3 s, so the ad is still on when the close button is due.
        standIns.stream.holdAfter(3)
        view(R.id.live_channel_881).performClick()
        assertTrue(launcher.idleUntil(60_000) { view(R.id.preroll_banner).isVisible })
        assertTrue(player.isPlayingAd)
        assertTrue(launcher.idleUntil { standIns.api.adHits().any { it.startsWith("/ad/impression?ad=spring_sale") } })
        // The close button is hidden until ten seconds of the ad have passed.
        assertFalse(view(R.id.close_btn).isVisible)

        // Its click-through sends the click tracking URL and opens the landing page.
        launcher.installBrowser()
        view(R.id.url_overlay).performClick()
        assertEquals(standIns.api.baseUrl() + "/web/ad_spring_sale", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(launcher.idleUntil { standIns.api.adHits().any { it.startsWith("/ad/click?ad=spring_sale") } })

        advance(10)
        assertTrue(view(R.id.close_btn).isVisible)
        view(R.id.close_btn).performClick()
        // Lets the held media flow again, so the stream can load once the ad has been closed.
        standIns.stream.release()
        awaitStreamPlaying()
        assertFalse(view(R.id.preroll_banner).isVisible)

        // Played once: stopped and started again, the channel plays without it.
        view(R.id.live_channel_881).performClick()
        assertTrue(launcher.idleUntil(60_000) { player.mediaItemCount == 0 })
        view(R.id.live_channel_881).performClick()
        assertTrue(launcher.idleUntil(60_000) { player.mediaItemCount == 1 })
        awaitStreamPlaying()
        // The new item has no ads configuration, which shows the ad was not attached a second
        // time.
        assertNull(player.currentMediaItem!!.localConfiguration!!.adsConfiguration)
        // Exactly one impression over both plays.
        assertEquals(1, standIns.api.adHits().count { it.startsWith("/ad/impression?ad=spring_sale") })
    }

    @Test
    fun aVideoAdPlaysToItsEndInThePlayerView() {
        standIns.stream.holdAfter(3)
        view(R.id.live_channel_903).performClick()
        // A video ad uses the player view and not the audio banner.
        assertTrue(launcher.idleUntil(60_000) { view(R.id.player_view).isVisible && player.isPlayingAd })
        assertFalse(view(R.id.preroll_banner).isVisible)
        standIns.stream.release()
        awaitStreamPlaying()
        assertFalse(view(R.id.player_view).isVisible)
        assertTrue(standIns.api.adHits().any { it.startsWith("/ad/impression?ad=new_phone") })
    }

    @Test
    fun aVastAdPlaysThroughImaInThePlayerViewWithoutACloseButton() {
        // AM 864 is channel 4, whose ad is now a VAST one.
        standIns.api.replaceData("preroll_ad", """{"4": {"preroll_ad": {"ad_name": "vast_preview", "ad_type": 3,
            "audio_url": "", "banner_url": "", "click_tracking_url": "", "landing_url": "", "video_url": "", "deep_link_type": null,
            "impression_tracking_url": "{api}/ad/impression?ad=vast_preview&ts=[timestamp]", "vast_url": "{api}/ad/vast_preview.xml"}}}""")
        view(R.id.live_channel_864).performClick()
        assertTrue(launcher.idleUntil(60_000) { view(R.id.player_view).isVisible })
        assertTrue(launcher.idleUntil { standIns.api.adHits().any { it.startsWith("/ad/impression?ad=vast_preview") } })
        // The VAST ad has no click-through overlay of its own.
        assertFalse(view(R.id.url_overlay).isVisible)
        // Ten seconds on, the VAST ad is still in the player view and, unlike the audio ad, shows
        // no close button.
        advance(10)
        assertTrue(view(R.id.player_view).isVisible)
        assertFalse(view(R.id.close_btn).isVisible)
        awaitStreamPlaying()
        assertFalse(view(R.id.player_view).isVisible)
    }

    @Test
    fun anAdWhoseMediaCannotBeLoadedIsPassedOver() {
        standIns.api.replaceData("preroll_ad", """{"4": {"preroll_ad": {"ad_name": "gone", "ad_type": 1,
            "audio_url": "{stream}/media/gone.mp3", "banner_url": "{api}/img/gone.png", "click_tracking_url": "", "landing_url": "",
            "video_url": "", "vast_url": "", "deep_link_type": null, "impression_tracking_url": "{api}/ad/impression?ad=gone"}}}""")
        view(R.id.live_channel_864).performClick()
        awaitStreamPlaying()
        assertFalse(view(R.id.preroll_banner).isVisible)
        // No impression is sent for an ad that never played.
        assertTrue(standIns.api.adHits().none { it.startsWith("/ad/impression?ad=gone") })
    }
}
