/*
 * Possible outcomes of an app version check; both update outcomes carry the store URL to open.
 */
package cn.pritanor.android.domain.usecase

sealed interface AppVersionStatus {
    data object UpToDate : AppVersionStatus

    data object OSNotSupported : AppVersionStatus

    data class ForceUpdate(
        val appStoreUrl: String,
    ) : AppVersionStatus

    data class OptionalUpdate(
        val appStoreUrl: String,
    ) : AppVersionStatus
}
