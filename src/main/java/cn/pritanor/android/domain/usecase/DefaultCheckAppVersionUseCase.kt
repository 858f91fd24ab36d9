/*
 * Checks the device and app version against remote config in a fixed priority: OS support first,
 * then the minimum version, then the latest version.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.AppConfig
import cn.pritanor.android.extension.compareToVersion

class DefaultCheckAppVersionUseCase : CheckAppVersionUseCase {
    override fun invoke(
        appConfig: AppConfig,
        currentVersion: String,
        deviceApiLevel: Int,
    ): AppVersionStatus {
        if (deviceApiLevel < appConfig.minApiLevel) {
            return AppVersionStatus.OSNotSupported
        }

        // The minimum version is checked before the latest one, so an app below both gets
        // ForceUpdate rather than OptionalUpdate.
        if (currentVersion.compareToVersion(appConfig.minVersion) < 0) {
            return AppVersionStatus.ForceUpdate(appStoreUrl = appConfig.appStoreUrl)
        }

        if (currentVersion.compareToVersion(appConfig.version) < 0) {
            return AppVersionStatus.OptionalUpdate(appStoreUrl = appConfig.appStoreUrl)
        }

        return AppVersionStatus.UpToDate
    }
}
