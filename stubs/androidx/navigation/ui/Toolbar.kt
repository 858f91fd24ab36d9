// Stand-in for androidx.navigation:navigation-ui (not served by Maven Central): Toolbar.setupWithNavController.
@file:JvmName("ToolbarKt")

package androidx.navigation.ui

import android.os.Bundle
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import java.lang.ref.WeakReference

/**
 * Ties the toolbar to the nav controller: on each destination change the title becomes the
 * destination's label and, away from the graph's start destination, an up arrow shows; tapping
 * it navigates up. The listener goes away once the toolbar is gone.
 */
fun Toolbar.setupWithNavController(navController: NavController) {
    val toolbarRef = WeakReference(this)
    navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
            val toolbar = toolbarRef.get()
            if (toolbar == null) {
                controller.removeOnDestinationChangedListener(this)
                return
            }
            // Label set as written; navigation-ui first fills its {argument} placeholders.
            destination.label?.let { toolbar.title = it }
            val isTopLevel = destination.id == controller.graph.findStartDestination().id
            if (isTopLevel) {
                toolbar.navigationIcon = null
            } else {
                // A new arrow each time, unanimated; navigation-ui keeps one and animates its
                // progress.
                toolbar.navigationIcon = DrawerArrowDrawable(toolbar.context).apply { progress = 1f }
                toolbar.navigationContentDescription = "Navigate up"
            }
        }
    })
    setNavigationOnClickListener { navController.navigateUp() }
}
