/*
 * Starts the app from the launcher to its main screen and checks the permission request and the
 * battery-optimisation dialog. It then restarts MainActivity to check that the dismissed prompt
 * stays hidden. Prompts are told apart from other dialogs by their message text.
 */
package cn.pritanor.android.action

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.pritanor.android.standin.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the launcher: the main screen asks for the notification and location permissions and
 * shows the battery-optimisation prompt; once dismissed it stays away for a day.
 */
@RunWith(RobolectricTestRunner::class)
class BatteryPromptTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun mainScreenAsksPermissionsAndShowsTheBatteryPromptOncePerDay() {
        val main = launcher.startFromLauncher()

        // Only the last permission request is read, so both permissions must be in that one
        // request.
        val asked = shadowOf(main).lastRequestedPermission.requestedPermissions.toList()
        assertTrue(asked.toString(), Manifest.permission.POST_NOTIFICATIONS in asked)
        // Either grade of location permission passes.
        assertTrue(asked.toString(), Manifest.permission.ACCESS_FINE_LOCATION in asked || Manifest.permission.ACCESS_COARSE_LOCATION in asked)

        assertEquals(1, batteryPrompts().size)
        batteryPrompts().single().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button dismisses the prompt; the wait until none is showing comes before
        // the relaunch.
        launcher.idleUntil { batteryPrompts().none { it.isShowing } }

        main.finish()
        launcher.launch(MainActivity::class.java, Intent(app, MainActivity::class.java))
        // getShownDialogs also lists the dismissed first prompt, so only prompts still showing are
        // counted.
        assertEquals(0, batteryPrompts().count { it.isShowing })
    }

    /**
     * Matches the android.R.id.message text against the app's string resource; a dialog without
     * that view is never matched.
     */
    private fun batteryPrompts() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter {
        it.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.battery_optimization_dialog_message)
    }
}
