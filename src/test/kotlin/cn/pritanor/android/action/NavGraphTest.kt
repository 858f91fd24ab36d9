/*
 * Inflates the app's navigation graph in a bare NavController whose fragment and dialog navigators
 * only record back-stack entries, then checks the start destination, its default argument and the
 * two settings actions. Each test builds its own controller through navController(), so no back
 * stack is shared between tests.
 */
package cn.pritanor.android.action

import android.app.Application
import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The nav graph loads in a NavController and opens at the root MainActivity treats as such; the
 * action ids of NavGraphDirections and SettingsFragmentDirections lead where the graph says.
 * Fragment and dialog destinations are only recorded: the screens themselves are not under test here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavGraphTest {

    /**
     * Pushes every entry given to navigate onto the navigator state and pops on request, so
     * NavController sees its back stack change and currentDestination follows, without any
     * fragment or dialog being created.
     */
    private class RecordingNavigator(private val name: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(name)

        override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Extras?) {
            entries.forEach { state.push(it) }
        }

        override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
            state.pop(popUpTo, savedState)
        }
    }

    /**
     * The "fragment" and "dialog" navigators must be registered before setGraph, because inflating
     * the graph looks up a navigator for each destination's type and fails on a name the provider
     * does not know.
     */
    private fun navController() = NavController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator("fragment", RecordingNavigator("fragment"))
        navigatorProvider.addNavigator("dialog", RecordingNavigator("dialog"))
        setGraph(R.navigation.nav_graph)
    }

    @Test
    fun graphStartsAtTheArticleListPagerWithItsDefaultColumn() {
        val navController = navController()

        assertEquals(R.id.fragment_article_list_pager, navController.currentDestination?.id)
        // ArticleListPagerFragmentArgs.fromBundle requires the key; the graph gives it a default.
        val args = navController.currentBackStackEntry!!.arguments ?: Bundle()
        // Checks that the key is present instead of relying on getInt alone, which also returns 0
        // for a missing key.
        assertEquals(true, args.containsKey("articleColumnId"))
        assertEquals(0, args.getInt("articleColumnId"))
    }

    @Test
    fun settingsActionsLeadToTheirScreens() {
        val navController = navController()

        // showSetting resolves from the start destination, while show_alarm_settings belongs to
        // the settings destination, so it can only resolve after the first navigation.
        navController.navigate(R.id.showSetting)
        assertEquals(R.id.fragment_settings, navController.currentDestination?.id)
        navController.navigate(R.id.show_alarm_settings)
        assertEquals(R.id.fragment_alarm_settings, navController.currentDestination?.id)
    }
}
