/*
 * Drives the start page's columns through the running app under Robolectric, with StandIns as the
 * server. Each test gets one launcher, and both are closed after it. The tests cover the DJ
 * column's host filter, a column recovering from a failed first load through a pull, and the
 * traffic column's nearest-district button. For that button they check missing mobile services, a
 * granted location fix, location switched off and a refused permission. answerPermissionRequest
 * answers the activity's last permission request by calling onRequestPermissionsResult directly,
 * and location fixes come from the shadow LocationManager.
 */
package cn.pritanor.android.ui.jobs

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment2
import cn.pritanor.android.ui.articlelist.ArticleListFragment
import cn.pritanor.android.ui.articlelist.ArticleListPagerFragment
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnFragment
import cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsFragment
import cn.pritanor.android.action.AppLauncher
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
import org.robolectric.shadows.ShadowDialog

/** The article lists of the start page's columns. */
@RunWith(RobolectricTestRunner::class)
class ArticleListJobTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun theDjColumnFiltersByAProgramHostAndOpensThatHostsArticle() {
        val main = launcher.startMain()
        // The start page's first column is the DJ column: its hosts above its three articles.
        val page = launcher.waitFor("the DJ column") { main.fragment<ArticleListSoundColumnFragment>() }
        val list = page.requireView().findViewById<RecyclerView>(R.id.main_list_recycler_view)
        // One host row plus three article rows.
        launcher.waitFor("the host row and three articles") { list.adapter!!.itemCount == 4 }
        // The standalone pager carries the banner ad.
        assertEquals("/00000000/BANNER_AD_UNIT_ID", main.fragment<ArticleListPagerFragment>()!!.mPublisherAdView!!.adUnitId)
        // hostView searches the whole page for the name and returns the host's list item, so the
        // click lands on the item rather than on its text.
        launcher.waitFor("the host 小欣") { hostView(page.requireView(), "小欣") }.performClick()

        // The host row plus the single article of the chosen host.
        launcher.waitFor("only 小欣's article") { list.adapter!!.itemCount == 2 }
        // Position 1 is the article under the host row; scrolling makes its view holder exist
        // before the click.
        list.scrollToPosition(1)
        launcher.waitFor("its row laid out") { list.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        val detail = launcher.waitFor("the article") { main.fragment<ArticleDetailFragment2>() }
        assertEquals("小欣談音樂", launcher.waitFor("its title") {
            detail.requireView().findViewById<TextView>(R.id.title).text.toString().ifEmpty { null }
        })
    }

    @Test
    fun aColumnThatFailedToLoadShowsItsPlaceholderUntilAPullLoadsIt() {
        // Only the next request for column 104 fails: the first load errors, and the pull below
        // gets the articles.
        standIns.api.failNext("/article/column/104")
        val main = launcher.startMain()
        main.tapDrawerItem(104)
        val page = launcher.waitFor("the news column") { main.fragment<ArticleListFragment>() }.requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerview_article)
        val placeholder = page.findViewById<ViewGroup>(R.id.empty_view_container)
        // Waits until the placeholder shows with its status text inflated; meanwhile the list
        // stays empty.
        launcher.waitFor("the placeholder") { placeholder.isShown && placeholder.findViewById<View>(R.id.emptyViewStatusText) != null }
        assertEquals(0, list.adapter!!.itemCount)

        launcher.pullDown(page.findViewById<SwipeRefreshLayout>(R.id.swiperefresh))
        launcher.waitFor("the column's two articles") { list.adapter!!.itemCount == 2 }
        // Once the articles arrive, the placeholder hides.
        assertFalse(placeholder.isShown)
    }

    @Test
    fun theNearestDistrictWithoutMobileServicesPromptsForThem() {
        val main = launcher.startMain()
        val page = openTrafficColumn(main)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerview_article)
        // Three rows: the row of district buttons plus the column's two articles.
        launcher.waitFor("the district buttons and two articles") { list.adapter!!.itemCount == 3 }

        // Robolectric's device has no Google Play services installed.
        page.requireView().findViewById<View>(R.id.nearestBtn).performClick()
        launcher.waitFor("the mobile services prompt") { ShadowDialog.getLatestDialog()?.isShowing }
        // The list keeps all three rows, so the prompt came without any filtering.
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun theNearestDistrictIsTheOneClosestToTheDevicesLocation() {
        val app = RuntimeEnvironment.getApplication()
        // Installed before startMain, so the app finds mobile services from its first start.
        launcher.installPlayServices()
        // The start asks for location together with notification permissions; the answer below
        // grants every one of them.
        val main = launcher.startMain()
        // The start asks for the location permissions (with the notifications'); the person allows them.
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in answerPermissionRequest(main, granted = true))
        // The host's location service gives a fix in Chai Wan, in the Eastern district.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.2650; longitude = 114.2370 }
        )
        // The traffic column opens only after the simulated fix.
        val page = openTrafficColumn(main)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerview_article)
        launcher.waitFor("the district buttons and two articles") { list.adapter!!.itemCount == 3 }

        val nearest = page.requireView().findViewById<TextView>(R.id.nearestBtn)
        nearest.performClick()
        // Narrowing leaves the buttons row plus the nearest district's single article.
        launcher.waitFor("only the Eastern district's article") { list.adapter!!.itemCount == 2 }
        // The button's text ends with the picked district's name once the pick is done.
        launcher.waitFor("the button naming the district") { nearest.text.endsWith("東區") }
    }

    @Test
    fun theNearestDistrictWithLocationOffOrRefusedPointsToTheSettings() {
        launcher.installPlayServices()
        val host = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        // Location is off before start, so the first press meets the location-settings prompt.
        host.setLocationEnabled(false)
        val main = launcher.startMain()
        val page = openTrafficColumn(main)
        val nearest = page.requireView().findViewById<View>(R.id.nearestBtn)
        launcher.waitFor("the district buttons") { nearest.isShown }

        nearest.performClick()
        // The as? cast keeps the wait going while the latest dialog isn't an AlertDialog.
        val locationOff = launcher.waitFor("the location prompt") { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(main.getString(R.string.location_setting_title), title(locationOff))
        locationOff.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button sends the user to the system's location settings.
        launcher.waitForStarted("the location settings") { it.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS }

        // With location back on, the next press leads to the permission request. Refusing it
        // brings up a second prompt.
        host.setLocationEnabled(true)
        nearest.performClick()
        answerPermissionRequest(main, granted = false)
        // takeIf skips the earlier location dialog, so the wait ends only on a dialog that is a
        // different object from it.
        val refused = launcher.waitFor("the permission prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== locationOff } }
        assertEquals(main.getString(R.string.location_permission_title), title(refused))
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The permission prompt's positive button opens the app's own details screen in the system
        // settings.
        launcher.waitForStarted("the app's settings") { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
    }

    private fun openTrafficColumn(main: MainActivity): ArticleListTrafficNewsFragment {
        // Drawer item 105 opens the traffic news column.
        main.tapDrawerItem(105)
        return launcher.waitFor("the traffic news column") { main.fragment<ArticleListTrafficNewsFragment>() }
    }

    /** The person's answer to the app's last permission request; gives the permissions asked. */
    private fun answerPermissionRequest(main: MainActivity, granted: Boolean): Array<String> {
        // Holds the request code and the permission names that the activity last asked for.
        val asked = shadowOf(main).lastRequestedPermission
        // Granting on the application shadow as well makes later permission checks agree with the
        // result reported below.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Calls the activity's callback directly with one result per asked permission, all of them
        // the same.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
        return asked.requestedPermissions
    }

    /**
     * alertTitle is AppCompat's id for the dialog's title view; the !! fails the test if a dialog
     * has none.
     */
    private fun title(dialog: AlertDialog) = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /** The item of the host list whose name is [name]. */
    private fun hostView(root: View, name: String): View? {
        // A match is a TextView with the host-name id and exactly the given text.
        if (root is TextView && root.id == R.id.item_program_host_name && root.text == name) {
            var view: View = root
            // Climbs parents until the next parent is a RecyclerView, which yields the list item
            // holding the name. The climb also stops when a parent is not a View.
            while ((view.parent as? View)?.let { it !is RecyclerView } == true) view = view.parent as View
            return view
        }
        // Searches depth first, and the first match wins. A view that isn't a ViewGroup and
        // doesn't match gives null.
        return (root as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { hostView(group.getChildAt(it), name) }
        }
    }
}
