/*
 * Rebuilds each outgoing request with fixed User-Agent and App-Version headers, a pipe-separated
 * device string, and the stored app token when there is one. The device string is rebuilt for
 * every request because it includes the current network text from networkMonitor. The OS version
 * and the maker and model are computed once, when the interceptor is constructed, and reduced to
 * header-safe characters.
 */
package cn.pritanor.android.retrofit.interceptor

import android.os.Build
import cn.pritanor.android.data.model.DeviceType
import cn.pritanor.android.data.source.local.datastore.AppTokenLocalDataSource
import cn.pritanor.android.manager.NetworkMonitor
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Add custom header to every request
 * Cri-Device-Info -> "deviceType|versionCode|versionName|osVersion|manufacturerModel|network|sdk|"
 */
class HeaderInterceptor(
    private val appTokenLocalDataSource: AppTokenLocalDataSource,
    private val networkMonitor: NetworkMonitor,
) : Interceptor {

    /**
     * Device info
     * "deviceType|versionCode|versionName|osVersion|manufacturerModel|network|sdk|"
     */
    private val deviceInfo: String
        get() {
            val deviceType = DeviceType.ANDROID.value

            // Seven fields, each followed by a pipe, including the last. For example, OS "14",
            // maker and model "Maker X1" and SDK 34 put "|14|Maker X1|<network>|34|" at the end.
            return String.format(
                "%s|%s|%s|%s|%s|%s|%s|",
                deviceType,
                2001,
                "2.8.42",
                osVersion,
                phoneFabric,
                networkMonitor.getCurrentNetworkDebugString(),
                Build.VERSION.SDK_INT,
            )
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already set under the same name rather than adding a second
        // one.
        val requestBuilder = chain.request().newBuilder().apply {
            header("User-Agent", USER_AGENT)
            header("App-Version", USER_AGENT)

            // CRI 约定的自定义 Header
            header("Cri-Device-Info", deviceInfo)

            // runBlocking holds the OkHttp thread until the token is read. A blank token maps to
            // null, so no token header is sent at all.
            runBlocking { appTokenLocalDataSource.getAppToken() }.ifBlank { null }?.let { token ->
                header("Cri-App-Token", token)
            }
        }

        return chain.proceed(requestBuilder.build())
    }

    /**
     * Check the value, delete other char out of ASCII table, for Http Header
     *
     * @param value
     * @return
     */
    private fun checkValue(value: String): String {
        return buildString {
            value.forEach { char ->
                if (char == '\u0009' || char in '\u0020'..'\u007E') {
                    this.append(char)
                }
            }
        }
    }

    /**
     * These initialise at construction, before any request runs, so the deviceInfo getter always
     * finds them set.
     */
    private val osVersion = checkValue(Build.VERSION.RELEASE)
    private val phoneFabric = checkValue(Build.MANUFACTURER + " " + Build.MODEL)

    companion object {
        private const val USER_AGENT = "HKToolbar_Android/2.8.42"
    }
}
