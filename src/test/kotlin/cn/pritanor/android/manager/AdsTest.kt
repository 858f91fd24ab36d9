/*
 * Drives the launched app through AppLauncher and MainScreen with the ad SDK answering from
 * StandIns, and watches the ads through Robolectric's captured logs. Interstitial shows are
 * counted from FirebaseAnalytics log lines, and ad loads are read from "Ads" log lines. The tests
 * check four things: the interstitial after the first run and on each return to the foreground,
 * the loading mask's ten-second limit, the article page count that triggers an interstitial, and
 * the per-channel targeting of the MREC request.
 */
package cn.pritanor.android.manager

import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainScreen
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.ui.base.BannerAdBaseFragment
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Consent after the intro, then the interstitial, banners and the channel bar's MREC through the ad stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        // loadTimeMs is static, so it is reset here; otherwise the 30-second delay would carry
        // into later tests.
        AdManagerInterstitialAd.loadTimeMs = 0
        launcher.close()
        standIns.close()
    }

    private fun start() = MainScreen.launch(launcher)

    /**
     * The count covers the whole test, since the logs are never cleared in between.
     */
    private fun interstitialsShown() = ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.contains("Interstitial") }

    /**
     * Keeps only the "loadAd" lines for the given unit; the trailing space stops a longer unit
     * name with the same prefix from matching.
     */
    private fun adRequests(unit: String) = ShadowLog.getLogsForTag("Ads").map { it.msg }.filter { it.startsWith("loadAd $unit ") }

    @Test
    fun interstitialAfterTheIntroAndOnEachReturnToTheForeground() {
        // Consent and the first interstitial once the intro is done (FirstRunTest has them in detail).
        val screen = start().passFirstRun()
        val mask = screen.activity.findViewById<View>(R.id.ad_loading_view)
        screen.await("the first interstitial") { interstitialsShown() == 1 }
        assertEquals(View.GONE, mask.visibility)
        // The SDK started, the screen's banner loads and shows.
        val home = screen.await("a banner screen") { screen.fragment<BannerAdBaseFragment<*>>() }
        screen.await("its banner") { home.requireView().findViewById<View>(R.id.layout_ad_mediation_banner).isShown }

        // Pausing and stopping the activity takes the process below STARTED, and the next await
        // confirms that before the activity comes back.
        screen.controller.pause().stop()
        screen.await("the app in the background") { !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        screen.controller.start().resume()
        // Returning to the foreground must bring a second interstitial.
        screen.await("the interstitial on return") { interstitialsShown() == 2 }
    }

    @Test
    fun loadingMaskGivesUpAfterTenSecondsOnASlowAdNetwork() {
        // Every interstitial load now takes 30 seconds, well past the mask's limit.
        AdManagerInterstitialAd.loadTimeMs = 30_000
        val screen = start().passFirstRun()
        val mask = screen.activity.findViewById<View>(R.id.ad_loading_view)
        screen.await("the loading mask") { mask.visibility == View.VISIBLE }
        // The main looper's clock is advanced by hand. At 9,500 ms the mask still shows, and 600
        // ms more, 10,100 ms in all, hides it, so the limit falls between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9_500))
        assertEquals(View.VISIBLE, mask.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(View.GONE, mask.visibility)
        // The ad that arrives later still shows.
        screen.await("the late interstitial") { interstitialsShown() == 1 }
    }

    @Test
    fun everySixthArticlePageShowsAnInterstitial() {
        val screen = start().passFirstRun()
        screen.await("the first interstitial") { interstitialsShown() == 1 }
        // Opening an article puts a ViewPager2 on screen, and its page changes are what this test
        // counts.
        screen.openArticle()
        // The pager on screen now, looked up at each swipe: a view laid out again is a new one.
        fun swipe() = screen.activity.findViewById<ViewPager2>(R.id.viewpager).run { currentItem = 1 - currentItem }
        // The page opened counts as the first; four swipes later still none.
        repeat(4) {
            // Each swipe flips between items 0 and 1, so every swipe is a page change; 200 ms of
            // idling lets it settle before the next one.
            swipe()
            screen.idle(200)
        }
        // Five pages have now been seen, the opened one and four swiped, and only the first-run
        // interstitial has shown.
        assertEquals(1, interstitialsShown())
        // The fifth swipe makes the sixth page.
        swipe()
        screen.await("the interstitial on the sixth page") { interstitialsShown() == 2 }
    }

    @Test
    fun liveStreamStartShowsTheChannelsMrecInTheChannelBar() {
        val screen = start().passFirstRun()
        screen.await("the first interstitial") { interstitialsShown() == 1 }
        // Tapping the 903 live channel is what leads to the channel's MREC request.
        screen.activity.findViewById<View>(R.id.live_channel_903).performClick()
        // The targeting key's name is read from the app's string resources instead of being
        // written into the test.
        val key = screen.activity.getString(R.string.custom_attribute_contentId)
        // Waits up to 60,000 ms for a load of that ad unit whose targeting ends with the key set
        // to 903.
        assertTrue(adRequests("/00000000/AD_UNIT_ID_PLACEHOLDER").toString(), screen.launcher.idleUntil(60_000) {
            adRequests("/00000000/AD_UNIT_ID_PLACEHOLDER").any { it.endsWith("targeting {$key=903}") }
        })
        // The channel bar's ad layout must then be shown.
        screen.await("the MREC in the open channel bar") { screen.activity.findViewById<View>(R.id.ad_constraint_layout).isShown }
    }
}
