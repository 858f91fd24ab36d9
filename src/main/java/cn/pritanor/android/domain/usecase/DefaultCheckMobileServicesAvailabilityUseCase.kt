/*
 * Reports mobile services as available only when Google Play services returns SUCCESS for this
 * context; any other result code counts as unavailable.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class DefaultCheckMobileServicesAvailabilityUseCase(
    private val context: Context,
) : CheckMobileServicesAvailabilityUseCase {
    override fun invoke(): Boolean =
        GoogleApiAvailability
            .getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
