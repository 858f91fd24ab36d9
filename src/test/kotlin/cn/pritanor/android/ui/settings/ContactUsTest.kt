/*
 * Drives the contact-us form through the running main screen: contactUs opens it from the settings
 * entry in the drawer and returns both the MainScreen and the form's view. Each test then fills
 * fields, taps submit and checks the intents the activity started or the dialog it showed.
 * StandIns and AppLauncher are fields, so every test gets a fresh pair, and tearDown closes them.
 * goOnline runs before submit in the tests that expect mail, marking the active network as
 * reaching the internet. The last test plants a CrashReportingTree subclass in Timber directly,
 * apart from the screen.
 */
package cn.pritanor.android.ui.settings

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainScreen
import cn.pritanor.android.action.R
import cn.pritanor.android.logger.CrashReportingTree
import cn.pritanor.android.logger.FileLoggingTree
import cn.pritanor.android.standin.StandIns
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import timber.log.Timber

/** Contact us from the settings screen, with the file logs that it uploads. */
@RunWith(RobolectricTestRunner::class)
class ContactUsTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        // The launcher is closed before StandIns, the reverse of the order the fields create them
        // in.
        launcher.close()
        standIns.close()
    }

    /**
     * Passes the first run, opens settings from the drawer and taps the contact_us preference.
     * await keeps idling until ContactUsFragment is found, and requireView then gives the form, so
     * callers can look up its fields by id.
     */
    private fun contactUs(): Pair<MainScreen, View> {
        val screen = MainScreen.launch(launcher).passFirstRun()
        screen.drawer(R.id.nav_setting)
        screen.tapPreference("contact_us")
        return screen to screen.await("contact us") { screen.fragment<ContactUsFragment>() }.requireView()
    }

    /**
     * Looks for name in every directory that FileLoggingTree reports and returns the one that
     * exists as a file. single throws when none or more than one exists, so a failure here means
     * the log was missing or written in two places.
     */
    private fun logFile(name: String) = FileLoggingTree.getLogDirectories().map { File(it, name) }.single { it.isFile }

    /** The device's network is known to reach the internet. */
    private fun goOnline(form: View) {
        val connectivity = form.context.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Registers the capabilities for the network that is active now, so a later lookup of the
        // active network's capabilities finds INTERNET and VALIDATED.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @Test
    fun problemReportGoesByMailWithTheLogsUploaded() {
        val (screen, form) = contactUs()
        // Entry 1 of ProblemArray, the same index the spinner is set to next, is the text expected
        // after "Problem Type: " in the mail.
        val problem = form.resources.getStringArray(R.array.ProblemArray)[1]
        form.findViewById<Spinner>(R.id.SpinnerFeedbackType).setSelection(1, false)
        form.findViewById<EditText>(R.id.contactUsDescription).setText("No sound")
        // The add-image button starts a document picker for a result. The shadow records that
        // request, and feeding its intent back to receiveResult delivers the picture to the form.
        form.findViewById<View>(R.id.FeedbackAddImage).performClick()
        val pick = shadowOf(screen.activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        val picture = Uri.parse("content://media/external/images/media/7")
        shadowOf(screen.activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picture))
        // Lets queued main-looper work run so the form takes in the picked picture before submit.
        screen.idle(300)

        goOnline(form)

        form.findViewById<View>(R.id.submitProblemButton).performClick()
        val chooser = screen.started(Intent.ACTION_CHOOSER)
        // The mail is wrapped in a chooser, and the ACTION_SEND intent sits in its EXTRA_INTENT
        // extra.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(form.context.getString(R.string.email_contact_us), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals(picture, mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        val text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
        // single also requires that exactly one app token was issued. That token is expected both
        // as the Device Id and as the name of the upload folder.
        val token = standIns.api.appTokens().single()
        // Each line is checked with contains on its own, so their order and any other text in the
        // body don't matter. The whole body is the failure message.
        for (line in listOf("Problem Type: $problem", "Problem Desc: No sound", "Device Name: ${Build.MODEL}", "Device Id: $token", "IP Address: 127.0.0.1")) {
            assertTrue(text, text.contains(line))
        }

        // The logs go to the upload service under the app token: the app's log with what the
        // screen logged, the trace route's own log with the trace it started.
        val upload = File(form.context.filesDir, "s3-uploads/ap-southeast-1/hktb_android/$token")
        // await retries until app.log exists and holds the device line. Only after that are the
        // two uploaded files read.
        screen.await("the logs uploaded") {
            File(upload, "app.log").takeIf { it.isFile }?.readText()?.contains("Device Manufacturer = ")
        }
        val trace = File(upload, "traceroute.log").readText()
        assertTrue(trace, trace.contains("trace route to playlist.radio.example") && trace.contains("DNS List:"))
        // The trace lines go only to traceroute.log, not into the uploaded app.log.
        assertFalse(File(upload, "app.log").readText().contains("trace route to"))
        // Below INFO nothing reaches the files.
        assertFalse(logFile("app.log").readText().contains("[gam][interstitial] onAdLoaded"))
    }

    @Test
    fun theFirstOfSeveralPickedImagesIsAttached() {
        val (screen, form) = contactUs()
        form.findViewById<Spinner>(R.id.SpinnerFeedbackType).setSelection(1, false)
        form.findViewById<EditText>(R.id.contactUsDescription).setText("No sound")
        form.findViewById<View>(R.id.FeedbackAddImage).performClick()
        val pick = shadowOf(screen.activity).nextStartedActivityForResult.intent
        // The picker asks for several items. The result below carries two URIs in clipData and no
        // data URI, so the mail's single stream must be the first ClipData item.
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        val first = Uri.parse("content://media/external/images/media/7")
        // first is item 0, and media 8 is added after it as item 1.
        val picked = ClipData.newRawUri("", first).apply { addItem(ClipData.Item(Uri.parse("content://media/external/images/media/8"))) }
        shadowOf(screen.activity).receiveResult(pick, Activity.RESULT_OK, Intent().apply { clipData = picked })
        screen.idle(300)
        goOnline(form)

        form.findViewById<View>(R.id.submitProblemButton).performClick()
        val mail = screen.started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(first, mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun aReportWithoutDescriptionIsRefused() {
        val (screen, form) = contactUs()
        form.findViewById<View>(R.id.submitProblemButton).performClick()
        // Submitting with no description shows an AlertDialog. await polls ShadowDialog until the
        // latest dialog is an AlertDialog that is showing.
        val dialog = screen.await("the refusal") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(
            form.context.getString(R.string.dialog_contact_us_submit_without_description),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        // Drains every recorded started activity until nextStartedActivity gives null, and expects
        // none of them to be a chooser, so no mail was offered.
        assertNull(generateSequence { shadowOf(screen.activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER })
    }

    /** The release build's crash reporting takes warnings and errors only (the debug build plants Timber's DebugTree instead). */
    @Test
    fun crashReportingGetsWarningsAndErrorsOnly() {
        val reported = mutableListOf<String>()
        // Timber calls log only for priorities the tree's isLoggable accepts. Overriding just log
        // keeps CrashReportingTree's filter and records what gets through it.
        val tree = object : CrashReportingTree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                reported += message
            }
        }
        Timber.plant(tree)
        Timber.i("info")
        Timber.w("warning")
        Timber.e("error")
        // Uprooted before the assert, so a failing assert does not leave the tree planted.
        Timber.uproot(tree)
        assertEquals(listOf("warning", "error"), reported)
    }
}
