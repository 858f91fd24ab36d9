/*
 * Builds the game list screen's UI state by combining the refreshing flag, the repository's games,
 * a fixed list of ad unit IDs and a remote A/B test value, then inserting banner ads among the
 * game cards at spacing chosen by the view mode. The saved-state category name sets the banner,
 * header and swipe-refresh flags, and picks which analytics events clicks and screen views send.
 * Callers register the view model with observeLifecycle, so onCreate starts the first refresh and
 * onResume tracks the screen.
 */
package cn.pritanor.android.ui.gamelist

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.ABTestExp2
import cn.pritanor.android.data.repository.GameRepository
import cn.pritanor.android.manager.RemoteConfigManager
import cn.pritanor.android.ui.base.BaseViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GameListViewModel(
    savedStateHandle: SavedStateHandle,
    private val gameRepository: GameRepository,
    private val remoteConfigManager: RemoteConfigManager,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(), DefaultLifecycleObserver {

    // 视图类型
    private val viewMode = ViewMode.GRID

    // 视图类型对应的首个广告位的位置和后续广告位的间隔
    private val adIntervalPair = when (viewMode) {
        // The first number is how many game cards come before the first ad, and the second is how
        // many cards sit between later ads, so GRID places an ad after 3 cards and then after
        // every 6.
        ViewMode.LIST -> Pair(2, 4)
        ViewMode.GRID -> Pair(3, 6)
    }

    // 主页面栏目名称
    private val mainCategoryName: String? = savedStateHandle["mainCategoryName"]

    // 是否从主页面进入
    private val isFromMain: Boolean = mainCategoryName != null

    // 是否因从主页面进入而跳过展示游戏列表页面顶部广告
    val shouldSkipShowBanner: Boolean = isFromMain

    // 是否因不从主页面进入而展示游戏列表页面中部标题
    val shouldShowSectionHeader: Boolean = !isFromMain

    // 是否因不从主页面进入而支持游戏列表页面下拉刷新
    val shouldEnableSwipeRefresh: Boolean = !isFromMain

    // 是否正在刷新游戏列表的状态流
    private val _isRefreshingStream: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isRefreshingStream: MutableStateFlow<Boolean> = _isRefreshingStream

    // 游戏列表广告位广告游戏对应的 pageID 状态流
    private val gameAdBannersStream: Flow<List<String>> = flowOf(
        listOf(
            "YOUR_AD_UNIT_ID_1",
            "YOUR_AD_UNIT_ID_2",
            "YOUR_AD_UNIT_ID_3",
        )
    )

    // UI 状态流
    val uiState: StateFlow<GameListUiState> = combine(
        isRefreshingStream,
        gameRepository.gamesStream,
        gameAdBannersStream,
        remoteConfigManager.abTestExp2Stream,
    ) { isRefreshing, games, gameAdBannerPageIds, abTestExp2 ->
        // 游戏列表页面中游戏卡片和广告卡片列表
        val gameItems = mutableListOf<GameItemUiState>()

        // A null game list becomes empty, and each index counts games only, so the position sent
        // to analytics ignores any inserted ads.
        val gameItemUiStates = games.orEmpty().mapIndexed { index, game ->
            GameItemUiState.GameItem(
                index = index,
                game = game,
                shouldShowGameNameEng = abTestExp2 != ABTestExp2.VariantA,
                onItemClicked = {
                    if (mainCategoryName != null) {
                        analyticsManager.trackEventMainListSelectSlotAsTitle(
                            position = index,
                            title = game.gameName,
                            mainCategoryTitle = mainCategoryName,
                        )
                    } else {
                        analyticsManager.trackEventH5GamesLobbyPage(
                            position = index,
                            gameName = game.gameName,
                        )
                    }
                }
            )
        }

        // Counts the ads inserted so far and, used modulo the ID list, cycles through the ad unit
        // IDs.
        var currentAdIndex = 0
        var currentPos = 0

        // 添加首个广告位
        if (gameItemUiStates.size >= adIntervalPair.first) {
            // With fewer games than the first gap, this block is skipped and no ad appears,
            // because the loop's first chunk already reaches the end of the list.
            gameItems.addAll(gameItemUiStates.subList(0, adIntervalPair.first))
            currentPos = adIntervalPair.first

            // The first ad always takes ID 0, and unlike later ads it is added even when exactly
            // that many games exist, so it can be the last item.
            if (gameAdBannerPageIds.isNotEmpty()) {
                gameItems.add(
                    GameItemUiState.BannerAd(
                        index = currentPos,
                        adUnitId = gameAdBannerPageIds[currentAdIndex],
                    )
                )

                currentAdIndex++
            } else {
                currentAdIndex = 0
            }
        }

        // 在指定游戏卡片索引后面添加单个广告位
        while (currentPos < gameItemUiStates.size) {
            // With GRID, 16 games and 3 IDs, the result is cards 0–2, ad ID 0, cards 3–8, ad ID 1,
            // cards 9–14, ad ID 2, then card 15. Each ad's index equals the number of game cards
            // before it.
            val endIndex = minOf(
                currentPos + adIntervalPair.second,
                gameItemUiStates.size,
            )

            gameItems.addAll(gameItemUiStates.subList(currentPos, endIndex))

            // The final chunk never gets an ad after it, and with no IDs the cards are only copied
            // in chunks.
            if (gameAdBannerPageIds.isNotEmpty() && endIndex != gameItemUiStates.size) {
                gameItems.add(
                    GameItemUiState.BannerAd(
                        index = endIndex,
                        adUnitId = gameAdBannerPageIds[currentAdIndex % gameAdBannerPageIds.size],
                    )
                )

                currentAdIndex++
            }

            currentPos = endIndex
        }

        // Each emission builds a new item list, and stateIn keeps the combined flow running in
        // viewModelScope for 5 s after the last collector leaves, starting from a default
        // GameListUiState.
        GameListUiState(
            isRefreshing = isRefreshing,
            gameItems = gameItems,
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = GameListUiState(),
        )

    /**
     * onCreate and onResume run only after this call has registered the view model on the given
     * lifecycle.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        refresh()
    }

    override fun onResume(owner: LifecycleOwner) {
        // The screen is tracked only when the base class allows it, and a category name selects
        // the home-page event over the H5 games page event.
        if (shouldTrackScreen()) {
            mainCategoryName?.let {
                analyticsManager.trackScreenHomePageGameList(it)
            } ?: run {
                analyticsManager.trackScreenH5GamesPage()
            }
        }
    }

    fun refresh(
        isForced: Boolean = false,
    ) {
        viewModelScope.launch {
            _isRefreshingStream.value = true
            // The request's result is not read here, and uiState receives games only through
            // gameRepository.gamesStream.
            gameRepository.requestGameList(isForced)
            _isRefreshingStream.value = false
        }
    }
}
