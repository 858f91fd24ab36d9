/*
 * Drives the home screen by turning repository streams into state flows for the tab list, the
 * event banners and a tutorial flag, and by reloading four repositories at once. A screen passes
 * its lifecycle to observeLifecycle, and from then on onCreate fetches the push token and
 * refreshes, while onResume may log a screen view. refresh sets the refreshing flag, waits for all
 * four requests, then clears it. It uses no return values, so new tabs and banners reach the flows
 * through the repository streams.
 */
package cn.pritanor.android.ui.home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.EventBanner
import cn.pritanor.android.data.repository.EventBannerRepository
import cn.pritanor.android.data.repository.GameRepository
import cn.pritanor.android.data.repository.HomePageTab
import cn.pritanor.android.data.repository.HomePageTabRepository
import cn.pritanor.android.data.repository.TimetableRepository
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource
import cn.pritanor.android.notification.PushMessagingManager
import cn.pritanor.android.ui.base.BaseViewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Observes the screen lifecycle as well as being its view model.
 */
class HomeViewModel2(
    private val homePageTabRepository: HomePageTabRepository,
    private val eventBannerRepository: EventBannerRepository,
    private val timetableRepository: TimetableRepository,
    private val gameRepository: GameRepository,
    private val settingsLocalDataSource: SettingsLocalDataSource,
    private val pushMessagingManager: PushMessagingManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * The writable source of isRefreshingStream; here only refresh changes it.
     */
    private val _isRefreshingStream = MutableStateFlow(false)

    /**
     *  是否正在刷新
     */
    val isRefreshingStream: MutableStateFlow<Boolean> = _isRefreshingStream

    /**
     *  首页Tab列表
     */
    val homePageTabsStream: StateFlow<List<HomePageTab>> = homePageTabRepository.homePageTabListStream.filterNotNull().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = emptyList()
    )

    /**
     * Keeps the repository stream running for 5 seconds after the last collector leaves and starts
     * as an empty list, so the banner area is empty until data arrives.
     */
    val eventBannersStream: StateFlow<List<EventBanner>> = eventBannerRepository.eventBannersStream.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = emptyList()
    )

    /**
     *  首页教程：Tab列表不为空且设置要求显示时才显示
     */
    val tutorialHomepageUiState: StateFlow<TutorialHomepageUiState> = combine(
        homePageTabsStream.map { it.isNotEmpty() },
        settingsLocalDataSource.shouldShowTutorialHomepage
    ) { hasTabs, shouldShowTutorial ->
        TutorialHomepageUiState(hasTabs && shouldShowTutorial)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = TutorialHomepageUiState(false)
    )

    fun getEventBannerScrollInterval(): Int = eventBannerRepository.getEventBannerScrollInterval()

    fun consumeShouldShowTutorialHomepage() {
        // Runs the settings write in viewModelScope so the caller is not blocked;
        // tutorialHomepageUiState changes once the setting flow emits its new value.
        viewModelScope.launch { settingsLocalDataSource.consumeShouldShowTutorialHomepage() }
    }

    fun handleMainCategorySelect(title: String) {
        analyticsManager.trackEventMainCategorySelect(title)
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        // Needed for the onCreate and onResume callbacks to run at all; a lifecycle already past
        // CREATED replays onCreate to a new observer, so the first refresh still happens.
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        pushMessagingManager.fetchPushToken()
        // Uses the default non-forced refresh on first creation.
        refresh()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Logs a main screen view on each resume, but only when shouldTrackScreen returns true.
        if (shouldTrackScreen()) analyticsManager.trackScreenMain()
    }

    /**
     *  刷新页面
     *
     *  @param isForced 是否强制刷新
     */
    fun refresh(isForced: Boolean = false) {
        viewModelScope.launch {
            _isRefreshingStream.value = true
            // supervisorScope returns only after all four launches finish, and one failed request
            // does not cancel the others, so the flag below is cleared after the slowest request.
            supervisorScope {
                launch { homePageTabRepository.requestHomePageTabList(isForced) }
                launch { eventBannerRepository.requestEventBanners(isForced) }
                launch { timetableRepository.requestTimetables(isForced) }
                launch { gameRepository.requestGameList(isForced) }
            }
            _isRefreshingStream.value = false
        }
    }

}
