package cn.pritanor.android.action

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import cn.pritanor.android.standin.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the launcher: the app config's newer version offers an update with "later", a newer
 * minimum version forces it, and a response with responseCode 19 forces it on the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()
    /**
     * The tests change this text by plain string replacement, so each replace takes effect only if
     * the resource holds the key, colon, space and quoted value exactly as written in the test.
     */
    private val config = javaClass.getResource("/cn/pritanor/android/standin/data/app_config.json")!!.readText()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun newerVersionOffersAnUpdateWhoseLaterGoesOnToTheMainScreen() {
        // Raises version from 2.8.42 to 2.9.0 while min_version stays as it is, so the update is
        // offered and not forced.
        standIns.api.replaceData("app_config", config.replace("\"version\": \"2.8.42\"", "\"version\": \"2.9.0\""))
        val landing = launcher.launch(LandingActivity::class.java, launcher.launcherIntent()).get()

        val dialog = shownDialog()
        // Nothing is started while the dialog is up: going on to the main screen waits for the
        // user's choice.
        assertNull(shadowOf(landing).peekNextStartedActivity())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(launcher.follow(landing).get() is MainActivity)
    }

    @Test
    fun newerMinimumVersionForcesTheUpdateWhichOpensTheStore() {
        standIns.api.replaceData("app_config", config.replace("\"min_version\": \"2.0.0\"", "\"min_version\": \"2.9.0\""))
        val landing = launcher.launch(LandingActivity::class.java, launcher.launcherIntent()).get()

        val dialog = shownDialog()
        // A forced update hides the negative ("later") button, leaving only the positive one.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        val storeUrl = standIns.api.baseUrl() + "/web/app_store"
        // The browser is installed right before the click that opens the store link.
        launcher.installBrowser()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The store is opened after the click returns, so this polls up to 2,000 ms for a started
        // activity instead of peeking once.
        assertTrue(launcher.idleUntil(2_000) { shadowOf(landing).peekNextStartedActivity() != null })
        val store = shadowOf(landing).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(storeUrl, store.dataString)
    }

    @Test
    fun responseCode19ForcesTheUpdateOnTheMainScreen() {
        standIns.api.answerNextWithCode("/user/tnc/2001", 19)
        val landing = launcher.launch(LandingActivity::class.java, launcher.launcherIntent())
        val main = launcher.follow(landing.get()).get() as MainActivity

        // The first run's own dialogs (terms) may show after it, so the update dialog is looked up by name.
        assertTrue(launcher.idleUntil { main.appUpdateAlertDialog?.isShowing == true })
        assertEquals(View.GONE, main.appUpdateAlertDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
    }

    /**
     * Waits for the most recently created dialog to be showing and returns it; the cast throws if
     * that dialog is not an AlertDialog.
     */
    private fun shownDialog(): AlertDialog {
        assertTrue(launcher.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        return ShadowDialog.getLatestDialog() as AlertDialog
    }
}
