/*
 * Makes sure the app holds a token, asking the server only when the stored one is empty. It tags
 * Crashlytics with that token and uploads the device token. requestAppToken reads local storage
 * first, so a device that already has a token makes no network call.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.source.local.datastore.AppTokenLocalDataSource
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.data.source.network.request.DeviceTokenRequestBody
import cn.pritanor.android.manager.CrashlyticsManager
import timber.log.Timber

class AppTokenRepository(
    private val apiService: ApiService,
    private val appTokenLocalDataSource: AppTokenLocalDataSource,
    private val crashlyticsManager: CrashlyticsManager,
) {

    /** 获取本地保存的应用 token（未申请时为空字符串）。 */
    suspend fun getAppToken(): String = appTokenLocalDataSource.getAppToken()

    /** 上报当前设备 token 到服务端。 */
    suspend fun postDeviceToken(deviceToken: String) {
        // Failures are only logged, so the caller gets no signal either way.
        apiService.postDeviceToken(DeviceTokenRequestBody(deviceToken = deviceToken))
            .onFailure {
                Timber.e("failed to post device token, error: $it")
            }
    }

    /**
     * 确保本地已持有应用 token；若缺失则向服务端申请，并同步写入 Crashlytics 的 userId/deviceId。
     */
    suspend fun requestAppToken(): Result<Unit> {
        val appToken = getAppToken()
        // A non-empty stored token counts as already issued. The Crashlytics ids are still set
        // here, so they are applied on every call and not only after a fresh fetch.
        if (appToken.isNotEmpty()) {
            crashlyticsManager.setUserId(appToken)
            crashlyticsManager.setDeviceId(appToken)
            return Result.success(Unit)
        }
        // Only reached when the stored token is the empty string.
        val result = apiService.getAppToken()
            .onSuccess { appTokenResponse ->
                appTokenLocalDataSource.setAppToken(appTokenResponse.appToken)
                // The same token value serves as both the user id and the device id.
                crashlyticsManager.setUserId(appTokenResponse.appToken)
                crashlyticsManager.setDeviceId(appTokenResponse.appToken)
            }
            .onFailure { throwable ->
                Timber.e("failed to get app token, error: $throwable")
            }
        // The token response is dropped and only success or the original exception is passed on.
        return if (result.isSuccess) Result.success(Unit) else Result.failure(result.exceptionOrNull()!!)
    }

}
