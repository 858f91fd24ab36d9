package cn.pritanor.android.util

import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes
import androidx.navigation.NavController

import cn.pritanor.android.R
import cn.pritanor.android.action.NavGraphDirections
import cn.pritanor.android.data.model.EventBanner

import com.google.android.material.dialog.MaterialAlertDialogBuilder

object DialogUtils {

    /**
     * Shows a themed warning dialog and navigates only on a yes.
     */
    fun promptEventPlayerDialog(
        context: Context,
        navController: NavController,
        eventBanner: EventBanner
    ) {
        // Confirming opens the event player for this banner; choosing no only closes the dialog.
        MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_PritaNor_Dialog_Event)
            .setTitle(R.string.no_setting_title)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setMessage(R.string.no_setting_message)
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                navController.navigate(NavGraphDirections.showEventPlayer(eventBanner))
            }
            .show()
    }

    /**
     * All text is passed in as string resource ids. Static for the older traffic news screen.
     */
    @JvmStatic
    fun promptLocationDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes positiveText: Int,
        @StringRes negativeText: Int,
        intent: Intent
    ) {
        // The positive button starts the given intent from this context; the negative button just
        // closes the dialog.
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setNegativeButton(negativeText, null)
            .setPositiveButton(positiveText) { _, _ ->
                context.startActivity(intent)
            }
            .show()
    }
}
