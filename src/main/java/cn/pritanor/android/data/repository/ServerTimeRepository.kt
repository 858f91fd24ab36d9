/*
 * Keeps a clock in seconds anchored to server time: a successful sync stores the server value with
 * the boot-relative moment it arrived, and getCurrentTime adds the seconds elapsed since then.
 * Until a sync succeeds, callers get device time.
 */
package cn.pritanor.android.data.repository

import android.os.SystemClock
import cn.pritanor.android.data.source.network.ApiService
import timber.log.Timber

class ServerTimeRepository(
    private val apiService: ApiService,
) {
    // 是否正在請求中
    private var isRequesting = false

    // 從伺服器取得的時間 (秒)
    private var syncedServerTime: Long = 0L

    // App 取得伺服器時間時，開機後的時間 (毫秒)
    private var startAppTimeMs: Long = 0L

    /**
     * 控制目前的時間是否已在 App 內同步 (在非同步的情況下，不一定第一次呼叫這個 function 就會已成功同步時間)
     */
    fun isTimeSynced(): Boolean {
        return syncedServerTime > 0L
    }

    /**
     * 從伺服器取得目前的時間 (實時)
     */
    suspend fun syncServerTime() {
        // A call made while another sync is suspended returns at once, without waiting for that
        // sync to finish.
        if (isRequesting) {
            return
        }

        isRequesting = true

        apiService.getServerTime().onSuccess {
            syncedServerTime = it.time
            startAppTimeMs = SystemClock.elapsedRealtime()
        }.onFailure {
            Timber.e("failed to sync server time, error: $it")
        }

        isRequesting = false
    }

    /**
     * 如果目前還沒有從 API 取得時間，則呼叫 API 取得目前最新的時間 (實時)
     */
    suspend fun syncServerTimeIfNeeded() {
        // 尚未取得伺服器時間時 syncedServerTime 會為 0L
        if (!isTimeSynced()) {
            syncServerTime()
        }
    }

    /**
     * 目前的時間
     */
    fun getCurrentTime(): Long {
        // 如果已取得伺服器時間，使用伺服器的時間計算
        return if (isTimeSynced()) {
            // Example: server time 1000 with 5500 ms elapsed since the sync gives 1000 + 5 = 1005,
            // with the remainder truncated; elapsedRealtime is not moved by wall clock changes.
            syncedServerTime + ((SystemClock.elapsedRealtime() - startAppTimeMs) / 1000)
        } else {
            // 如果尚未取得伺服器時間，使用裝置的時間
            System.currentTimeMillis() / 1000
        }
    }
}
