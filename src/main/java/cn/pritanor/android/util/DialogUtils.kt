/*
 * Shows Material alert dialogs that ask the user to confirm before doing something, each calling
 * show() right after building. The negative button has a null listener, so it only dismisses the
 * dialog. promptEventPlayerDialog and promptPlayerDialog use the same themed title, icon and
 * message but differ on yes: one navigates through a NavController, the other starts
 * InteractivePlayerActivity. promptLocationDialog starts whichever Intent it is given.
 */
package cn.pritanor.android.util

import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes
import androidx.navigation.NavController

import cn.pritanor.android.R
import cn.pritanor.android.action.NavGraphDirections
import cn.pritanor.android.data.model.EventBanner
import cn.pritanor.android.player.InteractivePlayerActivity
import cn.pritanor.android.retrofit.response.EventBannerBean

import com.google.android.material.dialog.MaterialAlertDialogBuilder

object DialogUtils {

    /**
     * Navigation happens only on the positive button, with the banner passed as the
     * showEventPlayer argument.
     */
    fun promptEventPlayerDialog(
        context: Context,
        navController: NavController,
        eventBanner: EventBanner
    ) {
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
        // Unlike the other two dialogs, this one sets no theme overlay, icon or message, and it
        // starts the intent from the given context.
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setNegativeButton(negativeText, null)
            .setPositiveButton(positiveText) { _, _ ->
                context.startActivity(intent)
            }
            .show()
    }

    /**
     * The older home page's event banner: on a yes, the older event player plays the banner's video.
     */
    @JvmStatic
    fun promptPlayerDialog(context: Context, eventBanner: EventBannerBean) {
        // The extra keys are string literals that the receiving activity must read under exactly
        // these names. The values are taken from the bean as they are, with no null checks.
        MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_PritaNor_Dialog_Event)
            .setTitle(R.string.no_setting_title)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setMessage(R.string.no_setting_message)
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                context.startActivity(
                    Intent(context, InteractivePlayerActivity::class.java)
                        .putExtra("content_youtube_video_id", eventBanner.getmYoutubeVideoId())
                        .putExtra("content_video_background_image_url", eventBanner.videoBackgroundImageUrl)
                        .putExtra("content_video_background_color", eventBanner.getmVideoBackgroundColor())
                        .putExtra("content_even_name", eventBanner.getmEventName())
                        .putExtra("content_ad_url", eventBanner.adUrl)
                )
            }
            .show()
    }
}
