/*
 * Contract for comparing the installed app version and the device API level against remote config
 * to pick an update status.
 */
package cn.pritanor.android.domain.usecase

import android.os.Build
import cn.pritanor.android.data.model.AppConfig

interface CheckAppVersionUseCase {
    operator fun invoke(
        appConfig: AppConfig,
        currentVersion: String = "2.8.42",
        deviceApiLevel: Int = Build.VERSION.SDK_INT,
    ): AppVersionStatus
}
