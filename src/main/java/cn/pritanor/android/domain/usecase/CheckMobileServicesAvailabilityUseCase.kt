/*
 * Contract that reports whether the device's mobile services are usable.
 */
package cn.pritanor.android.domain.usecase

interface CheckMobileServicesAvailabilityUseCase {
    operator fun invoke(): Boolean
}
