/*
 * Drives a splash screen: once an observed lifecycle is created, it syncs remote config, logs a
 * screen event and runs startup tasks in order. The tasks fetch an app token, fetch app config,
 * check the app version and then prefetch content. Each outcome is published as a SplashUiState on
 * uiState. The steps that can fail or divert the flow stop the sequence early.
 * continueToPrefetchData reruns only the last step.
 */
package cn.pritanor.android.action

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.repository.AppConfigRepository
import cn.pritanor.android.data.repository.AppTokenRepository
import cn.pritanor.android.data.repository.ArticleColumnRepository
import cn.pritanor.android.data.repository.ChannelRepository
import cn.pritanor.android.data.repository.ServerTimeRepository
import cn.pritanor.android.data.repository.TimetableRepository
import cn.pritanor.android.domain.usecase.AppVersionStatus
import cn.pritanor.android.domain.usecase.CheckAppVersionUseCase
import cn.pritanor.android.manager.RemoteConfigManager

import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LandingViewModel(
    private val appTokenRepository: AppTokenRepository,
    private val appConfigRepository: AppConfigRepository,
    private val serverTimeRepository: ServerTimeRepository,
    private val articleColumnRepository: ArticleColumnRepository,
    private val channelRepository: ChannelRepository,
    private val timetableRepository: TimetableRepository,
    private val checkAppVersionUseCase: CheckAppVersionUseCase,
    private val analyticsManager: AnalyticsManager,
    private val remoteConfigManager: RemoteConfigManager
): ViewModel(), DefaultLifecycleObserver {
    /**
     * Starts as Loading, so observers see a loading state before any task runs.
     */
    private val _uiState = MutableStateFlow<SplashUiState>(SplashUiState.Loading)
    val uiState: StateFlow<SplashUiState> = _uiState.asStateFlow()

    /**
     * Article columns are the only required data. If none are stored, it sets Error and returns
     * false. Otherwise it loads the other three sources in parallel.
     */
    private suspend fun prefetchData(): Boolean {
        articleColumnRepository.requestArticleColumns(true)

        if (!articleColumnRepository.hasRecord()) {
            _uiState.value = SplashUiState.Error
            return false
        } else {
            // Under supervisorScope, one failing child does not cancel its siblings. The function
            // waits for all three to finish, and their outcome does not affect the true result.
            supervisorScope {
                launch { serverTimeRepository.syncServerTime() }
                launch { channelRepository.requestChannels(true) }
                launch { timetableRepository.requestTimetables(true) }
            }

            return true
        }
    }

    /**
     * Skips the token, config and version steps. On failure, prefetchData has already set Error,
     * so only success is handled here.
     */
    fun continueToPrefetchData() {
        viewModelScope.launch {
            _uiState.value = SplashUiState.Loading

            val success = prefetchData()
            if (success) {
                _uiState.value = SplashUiState.Success
            }
        }
    }

    fun doInitTasks() {
        viewModelScope.launch {
            _uiState.value = SplashUiState.Loading

            // Get App Token
            val tokenResult = appTokenRepository.requestAppToken()
            // Without a token, nothing further runs.
            if (tokenResult.isFailure) {
                _uiState.value = SplashUiState.Error
                return@launch
            }

            // Fetch App Config
            appConfigRepository.requestAppConfig()
            // The request result is not checked; whatever config the repository holds is used.
            val appConfig = appConfigRepository.getAppConfig()

            // Check Version
            val versionStatus = checkAppVersionUseCase(appConfig)
            // Both update outcomes stop here without prefetching, leaving the state at AppUpdate.
            when (versionStatus) {
                is AppVersionStatus.ForceUpdate -> {
                    _uiState.emit(SplashUiState.AppUpdate(versionStatus.appStoreUrl, true))
                    return@launch
                }
                is AppVersionStatus.OptionalUpdate -> {
                    _uiState.emit(SplashUiState.AppUpdate(versionStatus.appStoreUrl, false))
                    return@launch
                }
                else -> {
                    // No update needed
                }
            }

            // Fetch details data
            val success = prefetchData()
            if (success) {
                _uiState.value = SplashUiState.Success
            }
        }
    }

    /**
     * onCreate, and so the whole startup sequence, only runs once this has been called.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        remoteConfigManager.syncRemoteConfig()
        analyticsManager.trackScreenSplash()

        // Runs again each time an observed lifecycle is created.
        doInitTasks()
    }
}
