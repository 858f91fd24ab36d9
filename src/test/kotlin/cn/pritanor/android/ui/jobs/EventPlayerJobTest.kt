package cn.pritanor.android.ui.jobs

import androidx.appcompat.widget.Toolbar
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import cn.pritanor.android.action.NavGraphDirections
import cn.pritanor.android.action.R
import cn.pritanor.android.data.model.EventBanner
import cn.pritanor.android.data.model.EventBannerAction
import cn.pritanor.android.ui.eventplayer.EventPlayerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 13: the event player, opened with an event banner while the radio plays. */
@RunWith(RobolectricTestRunner::class)
class EventPlayerJobTest {
    private val app = RunningApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun theEventPlayerStopsTheRadioAndShowsTheEvent() {
        app.start()
        val radio = app.playbackService.player
        radio.setMediaItem(MediaItem.fromUri(app.standIns.stream.baseUrl() + "/live/903"))
        radio.prepare()
        app.await("the radio to load") { radio.mediaItemCount == 1 }

        app.navigate(NavGraphDirections.showEventPlayer(EVENT))
        val player = app.await("the event player") { app.fragment<EventPlayerFragment>() }
        assertEquals("音樂影片", player.requireView().findViewById<Toolbar>(R.id.app_bar).title)
        app.await("the radio stopped") { radio.mediaItemCount == 0 && radio.playbackState == Player.STATE_IDLE }
    }

    private companion object {
        val EVENT = EventBanner(
            adUrl = "",
            bannerUrl = "",
            eventBannerAction = EventBannerAction.YOUTUBE_VIDEO,
            eventName = "音樂影片",
            landingUrl = "",
            videoBackgroundColor = "#000000",
            videoBackgroundImageUrl = "",
            youtubeVideoId = "aBcDeFgHiJk"
        )
    }
}
