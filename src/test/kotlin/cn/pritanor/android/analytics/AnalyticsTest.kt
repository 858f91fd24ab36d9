/*
 * Opens the settings from the drawer and checks, in Robolectric's log under the FirebaseAnalytics
 * tag, that a settings screen-view event and a click event marked settings are sent. The screen is
 * opened, left, and opened again, and the log is cleared between the two visits, so only the
 * second visit's events are examined.
 */
package cn.pritanor.android.analytics

import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainScreen
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.tracking.AnalyticsEventType
import cn.pritanor.android.ui.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The taps and screens AnalyticsManager tracks reach Firebase Analytics (its stand-in logs them) through DefaultAnalytics. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    /**
     * The messages logged under the tag, in order. Each one is the text "logEvent", the event name
     * and the Bundle's string form.
     */
    private fun sent() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun theSettingsTapAndScreenAreLogged() {
        val screen = MainScreen.launch(launcher).passFirstRun()
        // The screen shown when an interstitial closes is not tracked again; the stand-in's ad covers
        // no screen, so that is the next one opened: settings, twice.
        screen.drawer(R.id.nav_setting)
        screen.await("the settings") { screen.fragment<SettingsFragment>() }
        screen.activity.onBackPressedDispatcher.onBackPressed()
        screen.await("back") { screen.fragment<SettingsFragment>() == null }
        ShadowLog.clear()
        screen.drawer(R.id.nav_setting)
        // An exact match with Bundle[{section=HKTBSettingsPage}] requires the screen event's
        // bundle to hold only the section entry.
        val screenView = "logEvent ${AnalyticsEventType.HKTB_SCREEN.value} Bundle[{section=HKTBSettingsPage}]"
        screen.await("the settings screen logged") { screenView in sent() }
        // first() throws if no click event was logged, and the tap message doubles as the
        // assertion's failure text.
        val tap = sent().first { it.startsWith("logEvent ${AnalyticsEventType.HKTB_GENERIC_CLICK.value} ") }
        assertTrue(tap, tap.contains("action=settings"))
    }
}
