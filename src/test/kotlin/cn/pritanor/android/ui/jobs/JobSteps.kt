/*
 * Shared steps for the job tests, written as extension functions on AppLauncher, MainActivity and
 * View. They cover starting the app as a returning user through to MainActivity, polling with
 * waitFor, finding resumed fragments and views, and simulated user input. Almost every step rests
 * on waitFor. It catches exceptions thrown by its lookup and treats null or false as not yet, so
 * lookups may use !! and throw while the UI is still being built. The touch steps build
 * MotionEvents, dispatch them and recycle each one.
 */
package cn.pritanor.android.ui.jobs

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.LandingActivity
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import cn.pritanor.android.ui.home.HomeFragment2
import cn.pritanor.android.ui.tnc.TncDialogFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A returning user's start (the intro was seen on an earlier run): launcher, splash, MainActivity,
 * whose terms pages the user closes.
 */
internal fun AppLauncher.startMain(): MainActivity {
    // returningUser is called before launch, so the landing activity starts as on a later run.
    returningUser()
    // Launches the landing activity with a launcher intent, then follows the activity it starts,
    // which is expected to be MainActivity. The terms pages are closed before it is returned.
    return (follow(launch(LandingActivity::class.java, launcherIntent()).get()).get() as MainActivity).also { closeTerms(it) }
}

/** The terms pages MainActivity shows at its start (once a day), closed one by one. */
internal fun AppLauncher.closeTerms(main: MainActivity) {
    val nav = main.findNavController()
    // First waits until the terms are the current destination, so the next wait cannot pass before
    // they appear.
    waitFor("the terms") { nav.currentDestination?.id == R.id.fragment_tnc_dialog }
    waitFor("the terms closed") {
        // Each poll taps the close button of the terms page now resumed. The loop ends once the
        // destination is something else, so several pages close one per poll.
        main.fragment<TncDialogFragment>()?.requireView()?.findViewById<View>(R.id.close_button)?.performClick()
        nav.currentDestination?.id != R.id.fragment_tnc_dialog
    }
}

/** Idles the app until [value] gives something (not null, not false), and returns it; fails after a minute. */
internal fun <T : Any> AppLauncher.waitFor(what: String, value: () -> T?): T {
    var found: T? = null
    // runCatching turns a throwing lookup into null, and takeIf turns a Boolean false into null. A
    // true result is returned as the value itself. The wait fails with "no $what" after 60
    // seconds.
    assertTrue("no $what", idleUntil(60_000) { found = runCatching(value).getOrNull()?.takeIf { it != false }; found != null })
    // Not null here, because the assertion above passed only once found was set.
    return found!!
}

/** The activity's resumed fragments, depth first. */
internal fun MainActivity.fragments(): List<Fragment> {
    // A parent comes before its children. Children are walked only for added fragments, since a
    // fragment that is not attached has no child manager to read.
    fun walk(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) walk(it.childFragmentManager) else emptyList() }
    // Only resumed fragments are kept, so ones on the back stack or being removed are never
    // returned.
    return walk(supportFragmentManager).filter { it.isResumed }
}

/**
 * The first match in parent-before-children order.
 */
internal inline fun <reified F : Fragment> MainActivity.fragment(): F? = fragments().filterIsInstance<F>().firstOrNull()

internal inline fun <reified V : View> View.find(): V? = find(V::class.java)

/**
 * The view itself is checked first, then its children in order, depth first. The first match is
 * returned.
 */
internal fun <V : View> View.find(type: Class<V>): V? = when {
    type.isInstance(this) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
    else -> null
}

/** The user's tap on the drawer's item [itemId] (a column's id, or a menu entry). */
internal fun MainActivity.tapDrawerItem(itemId: Int) {
    // Acts on the menu item directly with no flags, without opening the drawer.
    findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(itemId, 0)
}

/**
 * The home page hosted in the started activity, in its nav host's view over the start page: no
 * route of the nav graph leads to HomeFragment2 (MainActivity's root is the article list pager).
 */
internal fun MainActivity.hostHome(): HomeFragment2 =
    HomeFragment2().also { supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, it).commitNow() }

/** The device has an app that takes shared text and images. */
internal fun shareTargetInstalled() {
    // A query for ACTION_SEND with text/plain now resolves to this one activity.
    shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_SEND).setType("text/plain"),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "share.target"; name = "Share" } }
    )
}

/** The next activity the app starts that [matches], once it does (the ones before it passed over). */
internal fun AppLauncher.waitForStarted(what: String, matches: (Intent) -> Boolean): Intent = waitFor(what) {
    // nextStartedActivity takes each started intent off the queue until it is empty. Intents
    // before the match are consumed, so later waits never see them.
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull(matches)
}

/** The carousel's page [position], once it is in view. */
internal fun shownPage(carousel: ViewPager, position: Int): View? = (0 until carousel.childCount).map { carousel.getChildAt(it) }
    .firstOrNull { it.width > 0 && it.left == position * it.width && carousel.scrollX == it.left }

/**
 * The user's finger pulling [layout] down from its top, a long way (past its bottom edge if it is
 * short): the spinner shows, and once it has settled the layout tells its listener. Robolectric
 * runs no view animation, so that last step, at the spinner animation's end, is taken here.
 */
internal fun AppLauncher.pullDown(layout: SwipeRefreshLayout) {
    // Every event of the gesture uses this one time for both its down time and event time.
    val time = SystemClock.uptimeMillis()
    val x = layout.width / 2f
    // The pull is 400 dp in pixels: at density 1 it is 400 px, covered in 20 moves of 20 px each.
    val distance = 400 * layout.resources.displayMetrics.density
    fun touch(action: Int, y: Float) = MotionEvent.obtain(time, time, action, x, y, 0).also { layout.dispatchTouchEvent(it) }.recycle()
    touch(MotionEvent.ACTION_DOWN, 1f)
    for (step in 1..20) touch(MotionEvent.ACTION_MOVE, 1f + step * distance / 20)
    touch(MotionEvent.ACTION_UP, 1f + distance)
    // The spinner must show before the listener is called, as it would be after the animation.
    waitFor("the spinner") { layout.isRefreshing }
    // Reads SwipeRefreshLayout's private field mListener by name, so this step depends on that
    // field.
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** A finger's tap on the screen at the middle of [view]: the window hands it to whatever lies there. */
internal fun AppLauncher.tapOnScreen(view: View) {
    // The position in the window is used because the events go to the root view, whose touch
    // dispatch finds the view under that point.
    val at = IntArray(2).also(view::getLocationInWindow)
    val time = SystemClock.uptimeMillis()
    // DOWN and then UP at the same point and time make one tap.
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            .also { view.rootView.dispatchTouchEvent(it) }.recycle()
    }
}

/** This view, asserted to show on the screen, where a person sees and taps it (performClick also reaches views that do not). */
internal fun <V : View> V.onScreen(): V = also {
    // getResourceEntryName throws for a view without an id, and the class name is used instead.
    val name = runCatching { resources.getResourceEntryName(id) }.getOrDefault(javaClass.simpleName)
    // isShown needs the view and all its ancestors visible. getGlobalVisibleRect is false when the
    // view is fully clipped or off the window.
    assertTrue("$name is not on the screen", isShown && getGlobalVisibleRect(Rect()))
}
