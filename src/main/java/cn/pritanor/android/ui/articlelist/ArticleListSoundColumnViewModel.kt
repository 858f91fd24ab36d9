/*
 * Exposes the article list of one sound column, optionally narrowed to a single program host, plus
 * the host picker shown above it. Raw articles from the base class are combined with the selected
 * host id, mapped to UI state by the use case and held as StateFlows. Host items and the leading
 * "all" entry call onProgramHostSelected, which updates the filter and logs an analytics event.
 * Each resume triggers refresh, which requests articles and hosts in parallel while the refreshing
 * flag is true.
 */
package cn.pritanor.android.ui.articlelist

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.R
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.PartialArticle
import cn.pritanor.android.data.model.ProgramHost
import cn.pritanor.android.data.repository.ArticleRepository
import cn.pritanor.android.data.repository.ProgramHostRepository
import cn.pritanor.android.domain.usecase.MapArticleListUiStateUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

class ArticleListSoundColumnViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    articleRepository: ArticleRepository,
    mapArticleListUiStateUseCase: MapArticleListUiStateUseCase,
    analyticsManager: AnalyticsManager,
    programHostRepository: ProgramHostRepository
) : BaseArticleListViewModel(savedStateHandle, articleRepository, analyticsManager) {

    private val context = context

    private val analyticsManager = analyticsManager

    private val programHostRepository = programHostRepository

    /**
     * Whether a refresh of the articles and program hosts is in progress.
     */
    private val isRefreshingStream = MutableStateFlow(false)

    /**
     * Stream of the currently selected program host id (or null when no program host is selected).
     */
    private val selectedProgramHostIdStream = MutableStateFlow<Int?>(null)
    /**
     * A null id passes every article through unchanged. replay = 1 keeps the latest filtered list
     * in replayCache for the filteredArticles getter, and Lazily starts collecting on the first
     * subscriber and keeps running for the life of viewModelScope.
     */
    private val filteredArticlesStream = rawArticlesStream.combine(selectedProgramHostIdStream) { articles, filterAgainstProgramHostId ->
        if (filterAgainstProgramHostId == null) articles else articles.filter { article -> article.programHostId == filterAgainstProgramHostId }
    }.shareIn(viewModelScope, SharingStarted.Lazily, replay = 1)
    /**
     * WhileSubscribed(5_000) keeps the upstream running for five seconds after the last collector
     * leaves, so a brief unsubscribe and resubscribe does not restart it.
     */
    val uiState: StateFlow<ArticleListUiState> = mapArticleListUiStateUseCase(
        isRefreshingStream = isRefreshingStream,
        articlesStream = filteredArticlesStream,
        onItemClicked = this::handleOnItemClicked)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ArticleListUiState()
        )

    /**
     * Each item captures its zero-based position in the repository list, which is passed on as the
     * analytics index.
     */
    private val programHostsStream = programHostRepository.getProgramHostsStream()
        .map { programHosts -> programHosts.mapIndexed { index, programHost ->
            ProgramHostItemUiState.ProgramHostItem(
                programHostId = programHost.programHostId,
                name = programHost.name,
                profilePicUrl = programHost.profilePicUrl,
                onItemClicked = { onProgramHostSelected(programHost, index) })
        } }
    /**
     * The "all" entry is always first, and its callback clears the filter by passing a null host
     * and a null index.
     */
    val programHostsUiState = programHostsStream.map { programHosts -> listOf(
        ProgramHostItemUiState.AllProgramHosts { onProgramHostSelected(programHost = null, index = null) }
    ) + programHosts }
        .map{ ProgramHostListUiState(it) }
        .stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = ProgramHostListUiState()
    )

    private fun isFiltered() : Boolean {
        return selectedProgramHostIdStream.value != null
    }

    internal fun onProgramHostSelected(programHost: ProgramHost?, index: Int?) {
        selectedProgramHostIdStream.value = programHost?.programHostId

        val selectedProgramHostName = programHost?.name ?: context.getString(R.string.label_all)
        // Host positions are reported one-based and "all" as 0. For example, index 0 becomes 1,
        // index 2 becomes 3, and a null index becomes 0.
        val parsedIndex = index?.plus(1) ?: 0
        // A non-null mainCategoryName selects the main-category event; otherwise the news-category
        // event is sent.
        mainCategoryName?.let { categoryName: String ->
            analyticsManager.trackEventMainCategorySelectDJ(selectedProgramHostName, categoryName, articleColumn.articleColumnName, parsedIndex)
        } ?: run {
            analyticsManager.trackEventNewsCategorySelectDJ(selectedProgramHostName, articleColumn.articleColumnName, parsedIndex)
        }
    }

    /**
     * The getter is empty when no host is selected. It is also empty while the filtered stream has
     * not yet emitted anything into its replay cache.
     */
    val filteredArticles : List<PartialArticle>
        get() = if (isFiltered()) filteredArticlesStream.replayCache.firstOrNull()?.map{ article -> article.toPartialArticle() } ?: listOf() else listOf()

    public override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Every resume refreshes without forcing, and the repositories receive isForced = false.
        refresh()
    }

    fun refresh(isForced: Boolean = false) {
        viewModelScope.launch {
            isRefreshingStream.value = true
            // supervisorScope returns only after both child requests finish, and a failure in one
            // child does not cancel the other. The refreshing flag is then cleared.
            supervisorScope {
                launch { articleRepository.requestArticles(articleColumn, isForced) }
                launch { programHostRepository.requestProgramHosts(isForced) }
            }
            isRefreshingStream.value = false
        }
    }
}
