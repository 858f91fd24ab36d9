/*
 * Keeps the app's configuration in a typed DataStore and exposes it as a stream of the domain
 * AppConfig model. Reads go through preferencesStream, which replaces an I/O read failure with the
 * stored default, and then through appConfigStream, which maps each stored value field by field.
 * Writes come from a network AppConfigResponse through updateAppConfig. Each write makes the
 * DataStore emit again, so collectors of appConfigStream see the new values.
 */
package cn.pritanor.android.data.source.local.datastore

import androidx.datastore.core.DataStore
import cn.pritanor.android.data.model.AppConfig
import cn.pritanor.android.data.source.local.datastore.model.LocalAppConfig
import cn.pritanor.android.data.source.network.response.AppConfigResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

class AppConfigLocalDataSource(
    private val dataStore: DataStore<LocalAppConfig>
) {

    /**
     * Only IOException is absorbed here. After catch emits the default, this flow completes, so
     * that collection gets no later updates.
     */
    private val preferencesStream = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                exception.printStackTrace()
                emit(LocalAppConfig.DEFAULT)
            } else {
                // Any other error is rethrown to the collector unchanged.
                throw exception
            }
        }

    val appConfigStream: Flow<AppConfig> = preferencesStream.map { config ->
            if (config == LocalAppConfig.DEFAULT) {
                AppConfig.DEFAULT
            } else {
                AppConfig(
                    minApiLevel = config.minApiLevel,
                    minVersion = config.minVersion,
                    version = config.version,
                    appStoreUrl = config.appStoreUrl,
                    eventBannerScrollInterval = config.eventBannerScrollInterval,
                    channelRefreshInterval = config.channelRefreshInterval,
                    audioAdInterval = config.audioAdInterval,
                    prerollCacheSize = config.prerollCacheSize,
                    liveTrackingInterval = config.liveTrackingInterval,
                    interactiveTrackingInterval = config.interactiveTrackingInterval,
                    interactiveBannerEnabled = config.interactiveBannerEnabled,
                    interstitialActionCount = config.interstitialActionCount,
                )
            }
        }

    suspend fun updateAppConfig(appConfig: AppConfigResponse) {
        // updateData runs this transform as one read-modify-write. copy keeps any LocalAppConfig
        // fields not named here, and the response's latestVersion is saved as version.
        dataStore.updateData { config ->
            config.copy(
                minApiLevel = appConfig.minApiLevel,
                minVersion = appConfig.minVersion,
                version = appConfig.latestVersion,
                appStoreUrl = appConfig.appStoreUrl,
                eventBannerScrollInterval = appConfig.eventBannerScrollInterval,
                channelRefreshInterval = appConfig.channelRefreshInterval,
                audioAdInterval = appConfig.audioAdInterval,
                prerollCacheSize = appConfig.prerollCacheSize,
                liveTrackingInterval = appConfig.liveTrackingInterval,
                interactiveTrackingInterval = appConfig.interactiveTrackingInterval,
                interactiveBannerEnabled = appConfig.interactiveBannerEnabled,
                interstitialActionCount = appConfig.interstitialActionCount,
            )
        }
    }

}
