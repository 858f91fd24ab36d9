/*
 * A trampoline activity with no layout: it takes a link from the intent data or builds one from
 * notification extras, forwards it to MainActivity and finishes at once.
 */
package cn.pritanor.android.action

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import cn.pritanor.android.domain.usecase.BuildDeepLinkFromNotificationUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * Receives hktoolbar:// links (from push notifications and the link filter) and hands them on to
 * MainActivity, which navigates to the linked screen. A notification that carries its data as
 * extras instead of a link gets its link built from them.
 */
@AndroidEntryPoint
class DeepLinkActivity : Hilt_DeepLinkActivity() {

    @Inject
    lateinit var buildDeepLinkFromNotificationUseCase: BuildDeepLinkFromNotificationUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Intent data wins, and the extras are turned into a link only when there is no data.
        // deepLink stays null when neither exists.
        val deepLink = intent.data?.toString()
            ?: intent.extras?.let { buildDeepLinkFromNotificationUseCase(it) }
        Timber.i("DeepLinkActivity deepLink = $deepLink")

        // A running MainActivity gets the link in onNewIntent; otherwise it starts with it.
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            // With a null link, MainActivity still receives an ACTION_VIEW intent, only with no
            // data.
            data = deepLink?.let { Uri.parse(it) }
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(mainIntent)
        // Finishing right away keeps this activity out of the back stack, so Back from
        // MainActivity does not land here.
        finish()
    }
}
