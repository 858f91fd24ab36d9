/*
 * Exposes the UI state for one article column and reloads it each time the observed lifecycle
 * resumes. The mapping use case combines the refreshing flag with the base class's article stream
 * and routes item clicks back to the base tracking handler. refresh toggles that flag around a
 * repository request for the column.
 */
package cn.pritanor.android.ui.articlelist

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.repository.ArticleRepository
import cn.pritanor.android.domain.usecase.MapArticleListUiStateUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate")
class ArticleListViewModel(
    savedStateHandle: SavedStateHandle,
    articleRepository: ArticleRepository,
    mapArticleListUiStateUseCase: MapArticleListUiStateUseCase,
    analyticsManager: AnalyticsManager,
) : BaseArticleListViewModel(savedStateHandle, articleRepository, analyticsManager) {

    private val isRefreshingStream = MutableStateFlow(false)

    /**
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves, so a quick resubscribe does not restart it. Until the first emission, collectors see
     * the default ArticleListUiState.
     */
    val uiState: StateFlow<ArticleListUiState> =
        with(mapArticleListUiStateUseCase) {
            invoke(
                isRefreshingStream = isRefreshingStream,
                articlesStream = rawArticlesStream,
                onItemClicked = ::handleOnItemClicked,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ArticleListUiState())

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Runs after the base onResume, so screen tracking happens before the request, and the
        // request here is never forced.
        refresh()
    }

    /**
     * The flag is set before the suspending request and cleared after it returns, so isRefreshing
     * in uiState covers the whole request.
     */
    fun refresh(isForced: Boolean = false) {
        viewModelScope.launch {
            isRefreshingStream.value = true
            articleRepository.requestArticles(articleColumn, isForced)
            isRefreshingStream.value = false
        }
    }
}
