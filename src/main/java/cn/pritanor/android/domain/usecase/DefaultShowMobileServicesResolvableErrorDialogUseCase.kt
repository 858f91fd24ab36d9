/*
 * Rechecks Google Play services availability. When the user can fix the problem, it shows the
 * library's error dialog on the given activity; otherwise it only logs the error text.
 */
package cn.pritanor.android.domain.usecase

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import timber.log.Timber

class DefaultShowMobileServicesResolvableErrorDialogUseCase(
    private val context: Context,
) : ShowMobileServicesResolvableErrorDialogUseCase {
    override fun invoke(activity: Activity) {
        val apiAvailability = GoogleApiAvailability.getInstance()

        val resultCode = apiAvailability.isGooglePlayServicesAvailable(context)

        // Availability is checked with the injected context, but the dialog is attached to the
        // passed activity. When services are available, the result is not a resolvable error, so
        // this path logs.
        if (apiAvailability.isUserResolvableError(resultCode)) {
            apiAvailability.showErrorDialogFragment(activity, resultCode, REQUEST_CODE_RESOLVE_ERROR)
        } else {
            Timber.e("[gms] apiAvailability error: ${apiAvailability.getErrorString(resultCode)}")
        }
    }

    companion object {
        /**
         * Request code passed with the dialog, identifying its result for the activity.
         */
        private const val REQUEST_CODE_RESOLVE_ERROR = 9000
    }
}
