/*
 * One test drives the app from its launcher icon to MainActivity, answers any first-run prompts,
 * prints what each part of the screen shows and writes a composed screenshot. Helpers walk view
 * trees: texts and buttons collect what is visible, and windows lists MainActivity's window and
 * the dialogs that share its token from the process's window list. describe names a window, and
 * screenshot draws the windows in the order windows returns them.
 */
package cn.pritanor.android.action

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.navigation.NavigationView
import cn.pritanor.android.standin.StandIns
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/**
 * The start (README): starts the stand-in servers, launches the app from its launcher icon, goes
 * through the splash to MainActivity, prints what the screen shows and saves it as a PNG
 * (-Dstart.png=FILE, target/start.png unless given). It draws with Robolectric's native graphics,
 * so it runs on its own: the default test run leaves it out (pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    /**
     * The first answer in this list that a prompt offers wins, so a prompt with both Next and
     * Close gets Close.
     */
    private companion object {
        /** What a user on the way in answers the first run's prompts, by preference. */
        val ANSWERS = listOf("Close", "Later", "Start", "Next")
    }

    @Test
    fun start() {
        // The launcher closes in the finally block before use closes the servers, so the app stops
        // before its servers do.
        StandIns.start().use { standIns ->
            println("stand-ins: content API ${standIns.api.baseUrl()}, live stream ${standIns.stream.baseUrl()}")
            val launcher = AppLauncher()
            try {
                val landing = launcher.launch(LandingActivity::class.java, launcher.launcherIntent()).get()
                println("launcher: ${landing.javaClass.name} (the splash)")
                val main = launcher.follow(landing).get() as MainActivity
                println("then: ${main.javaClass.name}")
                assertTrue("MainActivity shows no columns or programme",
                    launcher.idleUntil { drawer(main).isNotEmpty() && shown(main, R.id.program_now_container).isNotEmpty() })
                // A fixed two-second wait that always returns false, which gives the first-run
                // prompts time to appear.
                launcher.idleUntil(2_000) { false }

                // A first run puts prompts over the screen; answer them as a user on the way in would.
                for (step in 1..20) {
                    // drop(1) removes the activity's own window, which windows puts first, and the
                    // last window left is the topmost dialog. The loop ends when none is left,
                    // when a prompt offers no known answer and is left open, or after 20 prompts.
                    val prompt = windows(main).drop(1).lastOrNull() ?: break
                    val button = ANSWERS.firstNotNullOfOrNull { answer -> buttons(prompt).firstOrNull { it.text.toString() == answer } }
                    println("first run:    " + describe(main, prompt) + " -> " + (button?.text ?: "(left open)"))
                    // performClick returns a Boolean, so break runs only when no button matched.
                    button?.performClick() ?: break
                    launcher.idleUntil(500) { false }
                }
                launcher.idleUntil(1_000) { false }
                println("drawer:       " + drawer(main).joinToString(" | "))
                println("channel bar:  " + shown(main, R.id.channel_button_group_view, evenHidden = true).joinToString(" | "))
                // Two empty strings pad the list so the destructuring never fails: a single text
                // gives now as that text and next as "".
                val (now, next) = shown(main, R.id.program_now_container) + listOf("", "")
                // Each shown child of the bar is named by the digits of its resource entry name,
                // so program_903 would give 903. A shown child without an id makes
                // getResourceEntryName throw.
                val onAir = (main.findViewById<ViewGroup>(R.id.program_now_container)).let { bar ->
                    List(bar.childCount) { bar.getChildAt(it) }.filter { it.isShown }.joinToString { main.resources.getResourceEntryName(it.id).filter(Char::isDigit) }
                }
                println("on air now:   $now (channel $onAir)")
                println("next:         $next")
                println("tabs:         " + shown(main, R.id.tabLayout).joinToString(" | "))
                println("list:         " + shown(main, R.id.viewpager).joinToString(" | "))
                windows(main).drop(1).forEach { println("on top:       " + describe(main, it)) }

                // A blank or absent start.png property falls back to target/start.png, relative to
                // the working directory.
                val png = File(System.getProperty("start.png")?.takeIf { it.isNotBlank() } ?: "target/start.png").absoluteFile
                png.parentFile.mkdirs()
                // PNG is lossless, so the quality argument of 100 has no effect.
                png.outputStream().use { screenshot(main).compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot:   $png")
            } finally {
                launcher.close()
            }
        }
    }

    /** The shown, enabled buttons of a window. */
    private fun buttons(view: View): List<TextView> = when {
        // isShown checks the view and all its ancestors, so a hidden subtree yields nothing. A
        // Button counts because it is a TextView.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view).filter { it.isClickable && it.isEnabled }
        view is ViewGroup -> List(view.childCount) { view.getChildAt(it) }.flatMap(::buttons)
        else -> emptyList()
    }

    /** The drawer's items, the server's columns among them. */
    private fun drawer(main: MainActivity): List<String> {
        val menu = main.findViewById<NavigationView>(R.id.navigation_view).menu
        return List(menu.size()) { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }
    }

    private fun shown(main: MainActivity, id: Int, evenHidden: Boolean = false): List<String> =
        texts(main.findViewById(id), evenHidden)

    /** The texts of the views that show, in layout order (the channel bar's may be folded away). */
    private fun texts(view: View, evenHidden: Boolean = false): List<String> = when {
        // A view that is itself not VISIBLE always drops its subtree. evenHidden only lets through
        // views that an ancestor hides, as it does for the folded channel bar.
        view.visibility != View.VISIBLE || !(evenHidden || view.isShown) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> List(view.childCount) { view.getChildAt(it) }.flatMap { texts(it, evenHidden) }
        else -> emptyList()
    }

    /** MainActivity's windows, bottom first: its own, then the dialogs over it in the order they came. */
    private fun windows(main: MainActivity): List<View> {
        // WindowManagerGlobal holds the process-wide list of window root views. It is hidden from
        // the public API, so it is reached by reflection.
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        // Dialogs of the activity share its window token, so matching the token keeps only this
        // activity's windows. sortedBy puts false first, so the decor view leads and the rest keep
        // the order they were added in.
        return ReflectionHelpers.getField<List<View>>(global, "mViews")
            .filter { it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.token == main.window.attributes.token }
            .sortedBy { it !== main.window.decorView }
    }

    /** A window's name: the dialog fragment that shows it, if one does, and its texts. */
    private fun describe(main: MainActivity, window: View): String {
        // Dialog fragments are looked for only among the top-level fragments and their direct
        // children.
        val fragment = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.window?.decorView === window }
        // Either part may be missing: a plain dialog with texts gives just its texts, and a dialog
        // fragment with no texts gives just its class name.
        return listOfNotNull(fragment?.javaClass?.simpleName, texts(window).joinToString(" | ").ifEmpty { null }).joinToString(": ")
    }

    /** The screen: every window drawn where it stands, dialogs over a dimmed activity. */
    private fun screenshot(main: MainActivity): Bitmap {
        val root = main.window.decorView
        // The bitmap takes the size of the activity window, so anything drawn outside it is
        // clipped.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        windows(main).forEach { window ->
            val params = window.layoutParams as? WindowManager.LayoutParams
            // A dimming dialog darkens everything drawn so far before it is drawn itself;
            // dimAmount 0.6 gives black at alpha 153.
            if (window !== root && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            // save and restore keep one window's offset from shifting the next.
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }
}
