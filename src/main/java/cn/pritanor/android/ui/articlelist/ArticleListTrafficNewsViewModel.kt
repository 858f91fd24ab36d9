/*
 * Exposes a traffic news article list that can be narrowed to the user's nearest district. Calling
 * onFiltered sets the filter flag, which switches the nearest district source on or off. That
 * district is combined with the base class's raw articles to give the filtered list, which the use
 * case maps into uiState together with the refreshing flag. Each resume starts a refresh that
 * requests articles and districts in parallel.
 */
package cn.pritanor.android.ui.articlelist

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.District
import cn.pritanor.android.data.model.PartialArticle
import cn.pritanor.android.data.repository.ArticleRepository
import cn.pritanor.android.data.repository.DistrictRepository
import cn.pritanor.android.domain.usecase.MapArticleListUiStateUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class ArticleListTrafficNewsViewModel(
    savedStateHandle: SavedStateHandle,
    articleRepository: ArticleRepository,
    mapArticleListUiStateUseCase: MapArticleListUiStateUseCase,
    analyticsManager: AnalyticsManager,
    private val districtRepository: DistrictRepository
) : BaseArticleListViewModel(savedStateHandle, articleRepository, analyticsManager) {

    /**
     * True from the start of a refresh until both repository requests have finished; it is passed
     * into the UI state mapping.
     */
    private val isRefreshingStream: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Changed only through onFiltered; each change restarts nearestDistrictStream through
     * flatMapLatest.
     */
    private val isFilteredStream: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isFiltered: Boolean
        get() = isFilteredStream.value

    // Follows the nearest district only while filtering is on; emits null otherwise.
    private val nearestDistrictStream: Flow<District?> =
        isFilteredStream.flatMapLatest { isFiltered ->
            when (isFiltered) {
                true -> districtRepository.getNearestDistrictStream()
                false -> flowOf(null)
            }
        }.shareIn(viewModelScope, SharingStarted.Lazily, 1)

    // Keeps only articles tagged with the nearest district; articles without districts are dropped.
    private val filteredArticlesStream: SharedFlow<List<Article>> =
        combine(
            rawArticlesStream, nearestDistrictStream
        ) { articles: List<Article>, district: District? ->
            when {
                district != null -> {
                    articles.filter { article ->
                        when {
                            // An empty district list is dropped here; a null list falls to the
                            // next branch, where it fails too. So only articles sharing the
                            // district id pass, e.g. nearest id 3 keeps an article tagged [1, 3].
                            article.district?.isEmpty() == true -> false
                            else -> {
                                article.district?.any { it.districtId == district.districtId } == true
                            }
                        }
                    }
                }

                else -> {
                    articles
                }
            }
        }.shareIn(viewModelScope, SharingStarted.Lazily, 1)

    /**
     * Upstream collection stays active for 5 seconds after the last collector leaves, then stops
     * until a new collector arrives.
     */
    val uiState: StateFlow<ArticleListUiState> = mapArticleListUiStateUseCase(
        isRefreshingStream, filteredArticlesStream, ::handleOnItemClicked
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
        initialValue = ArticleListUiState()
    )

    val districtNameStream: Flow<String?> = nearestDistrictStream.map { district ->
        district?.districtName
    }

    fun getFilteredArticles(): List<PartialArticle> {
        return when (isFiltered) {
            true -> {
                // Reads the one-element replay cache. Until the lazily shared stream has been
                // collected and has emitted, the cache is empty and an empty list is returned.
                filteredArticlesStream.replayCache.firstOrNull()?.map { it.toPartialArticle() }
                    ?: return emptyList()
            }

            false -> emptyList()
        }
    }

    fun onFiltered(isFiltered: Boolean) {
        isFilteredStream.value = isFiltered
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Every resume triggers an unforced refresh.
        refresh()
    }

    fun refresh(isForced: Boolean = false) {
        viewModelScope.launch {
            isRefreshingStream.value = true
            // supervisorScope waits for both children, and a failure in one does not cancel the
            // other, so the flag below resets only after both have ended.
            supervisorScope {
                launch {
                    articleRepository.requestArticles(
                        articleColumn, isForced
                    )
                }
                launch {
                    districtRepository.requestDistricts(false)
                }
            }
            isRefreshingStream.value = false
        }
    }

}
