/*
 * Walks a new user's first launch from LandingActivity into MainActivity and follows the first-run
 * screens by the nav controller's destination. The state the app keeps is read back directly: the
 * intro flag from the default shared preferences, and the confirmed terms ids from the terms
 * DataStore file. The interstitial is detected from Firebase Analytics log lines. Finishing the
 * activity and launching a new MainActivity in the same process then checks that the stored state
 * keeps both screens away.
 */
package cn.pritanor.android.action

import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import cn.pritanor.android.standin.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The first start from the launcher: the terms the server sends, one after another, above the
 * intro pager, then the intro pager, and after it consent and the interstitial; a later start
 * shows neither.
 */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun firstStartShowsEachUnreadTermsThenTheIntroOnceAndALaterStartNeither() {
        val main = start()

        // The two T&C configs of the stand-in, confirmed one after the other.
        assertTrue(launcher.idleUntil { destination(main) == R.id.fragment_tnc_dialog })
        // The same dialog fragment serves both terms, so its WebView is fetched again on each
        // round.
        val tnc = dialog(main)
        val urls = mutableListOf<String>()
        repeat(2) {
            val webView = tnc.requireView().findViewById<WebView>(R.id.webview)
            urls += shadowOf(webView).lastLoadedUrl
            // Reports 100% progress to the page's chrome client before confirming, because
            // Robolectric's WebView never loads the page itself.
            shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 100)
            tnc.requireView().findViewById<Button>(R.id.confirm_button).performClick()
            // Half a second of idling lets the next terms page come in before the next round.
            launcher.idleUntil(500) { false }
        }
        assertEquals(listOf("tnc_3", "privacy_4"), urls.map { it.substringAfterLast("/web/") })
        // The confirmed ids are found by a plain substring search in the stored file's bytes.
        assertTrue(launcher.idleUntil { readTncIds().contains("[3,4]") })

        // The intro pager below it, no interstitial before it is done; done stores the flag,
        // closes it and goes on to consent and the interstitial.
        assertTrue(launcher.idleUntil { destination(main) == R.id.fragment_intro_pager })
        assertFalse(interstitialShown())
        // Here the last child of the nav host is the intro pager.
        dialog(main).requireView().findViewById<Button>(R.id.done_button).performClick()
        assertTrue(launcher.idleUntil { destination(main) != R.id.fragment_intro_pager })
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_intro_showed", false))
        // Waits for both things: consent that allows ad requests, and the interstitial's analytics
        // event.
        assertTrue(launcher.idleUntil { main.userConsentManager.canRequestAds && interstitialShown() })

        // A later start: neither the intro nor the confirmed terms again.
        main.finish()
        val later = launcher.launch(MainActivity::class.java, Intent(app, MainActivity::class.java)).get()
        // A fixed 2 s idle, because the check is for screens that must not appear; nothing can end
        // the wait early.
        launcher.idleUntil(2_000) { false }
        assertFalse(destination(later) == R.id.fragment_intro_pager || destination(later) == R.id.fragment_tnc_dialog)
    }

    private fun start(): MainActivity {
        val landing = launcher.launch(LandingActivity::class.java, launcher.launcherIntent())
        return launcher.follow(landing.get()).get() as MainActivity
    }

    private fun destination(main: MainActivity) = main.findNavController().currentDestination?.id

    /**
     * The newest child of the nav host; the cast throws if it is not a DialogFragment.
     */
    private fun dialog(main: MainActivity): DialogFragment =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last() as DialogFragment

    /** The interstitial's first showing, as the app tracks it. */
    private fun interstitialShown() =
        ShadowLog.getLogsForTag("FirebaseAnalytics").any { "HKTBInterstitialFirstOpen" in it.msg }

    /**
     * Decoding as ISO-8859-1 maps each byte to one char, so readable text inside the protobuf
     * survives; the result is empty before the file exists.
     */
    private fun readTncIds(): String =
        File(app.filesDir, "datastore/tnc_preferences.preferences_pb").takeIf { it.exists() }
            ?.readBytes()?.toString(Charsets.ISO_8859_1).orEmpty()
}
