/*
 * Wraps the main screen's ActivityController with helpers that find views and fragments and tap
 * through them, so tests can be written as a user's steps. Every lookup goes through await. await
 * idles the main looper through the launcher until a condition gives a non-null, non-false value,
 * and on timeout it fails with the list of resumed fragments. activity is read again on each use,
 * so the helpers keep working after the screen is recreated.
 */
package cn.pritanor.android.action

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What a user does on the main screen that the launcher opened: a new user's first screens, the
 * drawer, a preference row. Waits go through [AppLauncher.idleUntil].
 */
internal class MainScreen(val launcher: AppLauncher, val controller: ActivityController<out Activity>) {
    /** The running main screen, which a theme change recreates. */
    val activity: MainActivity get() = MainActivity.instance ?: controller.get() as MainActivity
    /**
     * Also read afresh on every access, from whichever activity is current.
     */
    val nav get() = activity.findNavController()

    /** A new user's first start: each page of the terms confirmed, then the intro paged to its end and closed. */
    fun passFirstRun(): MainScreen {
        await("the terms") { nav.currentDestination?.id == R.id.fragment_tnc_dialog }
        // Confirms once per round while the terms dialog stays the destination, so any number of
        // terms pages is passed.
        while (nav.currentDestination?.id == R.id.fragment_tnc_dialog) {
            fragment<Fragment> { it.javaClass.simpleName == "TncDialogFragment" }!!.requireView()
                .findViewById<View>(R.id.confirm_button).performClick()
            // Half a second lets the next terms page, or the next destination, come in before the
            // loop checks again.
            idle(500)
        }
        val intro = await("the intro") { fragment<Fragment> { it.javaClass.simpleName == "IntroPagerFragment" } }.requireView()
        // Taps next until done becomes visible, which marks the last intro page.
        while (intro.findViewById<View>(R.id.done_button).visibility != View.VISIBLE) {
            intro.findViewById<View>(R.id.next_button).performClick()
            idle(500)
        }
        intro.findViewById<View>(R.id.done_button).performClick()
        await("the intro closed") { nav.currentDestination?.id != R.id.fragment_intro_pager }
        return this
    }

    /** Runs the app for [ms] of wall time, the main looper idled meanwhile. */
    fun idle(ms: Long) {
        launcher.idleUntil(ms) { false }
    }

    /** Taps a drawer item. */
    fun drawer(itemId: Int) {
        val menu = activity.findViewById<NavigationView>(R.id.navigation_view).menu
        // findItem returns null until the menu holds the item, which await treats as not yet.
        await("the drawer's item $itemId") { menu.findItem(itemId) }
        // Invokes the item's action directly; the drawer does not need to be open.
        menu.performIdentifierAction(itemId, 0)
    }

    /** Opens the news column (港聞, id 104) from the drawer and taps its first article. */
    fun openArticle(): ArticleDetailPagerFragment {
        drawer(104)
        // Looks for the article list's first row among shown views only, so a list on a hidden
        // page is passed over; the view holder is null until the row is laid out.
        await("the news rows") {
            shown(activity.window.decorView).filterIsInstance<RecyclerView>()
                .firstNotNullOfOrNull { if (it.id == R.id.recyclerview_article) it.findViewHolderForAdapterPosition(0) else null }
        }.itemView.performClick()
        return await("the article") { fragment<ArticleDetailPagerFragment>() }
    }

    /** The views shown under [view], depth first. */
    fun shown(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> listOf(view) + List(view.childCount) { view.getChildAt(it) }.flatMap(::shown)
        else -> listOf(view)
    }

    /** Taps the row of the preference [key] on the preference screen shown. */
    fun tapPreference(key: String) {
        val screen = await("the preferences") { fragment<PreferenceFragmentCompat>() }
        val list = screen.listView
        // The list's adapter is cast to PreferenceGroupAdapter to turn the key into its adapter
        // position.
        val position = (list.adapter as androidx.preference.PreferenceGroupAdapter)
            .getPreferenceAdapterPosition(key)
        // Scrolls first, because a view holder exists only for rows that are laid out.
        list.scrollToPosition(position)
        await("the row of $key") { list.findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }

    /** The next activity the app starts for [action]; those it started before are passed over. */
    fun started(action: String): Intent = await("an activity for $action") {
        // Takes intents off the shadow's started-activity queue until one matches, so the others
        // are used up. An empty queue gives null, which ends the sequence and lets await try
        // again.
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == action }
    }

    /** The resumed fragments of the activity, depth first. */
    fun fragments(): List<Fragment> {
        // Includes each fragment's children, so dialog and nested fragments are found; only
        // resumed ones are kept.
        fun walk(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        return walk(activity.supportFragmentManager).filter { it.isResumed }
    }

    /**
     * Inline and reified so that filterIsInstance can check F at run time; the first match in
     * depth-first order wins.
     */
    inline fun <reified F : Fragment> fragment(test: (F) -> Boolean = { true }): F? =
        fragments().filterIsInstance<F>().firstOrNull(test)

    /** Idles until [condition] gives a value (not null, not false); fails naming [what] after 60 s. */
    fun <T> await(what: String, condition: () -> T?): T {
        var value: T? = null
        val met = launcher.idleUntil(60_000) {
            // An exception in condition counts as not yet met, so lookups of views that are not
            // there yet simply retry.
            value = runCatching(condition).getOrNull()
            // A Boolean condition works as well: true passes and false waits, and any other
            // non-null value is returned.
            value != null && value != false
        }
        assertTrue("timed out waiting for $what; shown: ${fragments().map { it.javaClass.simpleName }}", met)
        // On success, value holds the last result, which is non-null.
        return value!!
    }

    companion object {
        /** The app started from the launcher, at its main screen. */
        fun launch(launcher: AppLauncher): MainScreen {
            // Follows the landing screen to the activity it starts; any first run is left to
            // passFirstRun.
            return MainScreen(launcher, launcher.follow(launcher.launch(LandingActivity::class.java, launcher.launcherIntent()).get()))
        }
    }
}
