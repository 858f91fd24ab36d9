/*
 * Builds the article detail screen's state from a saved navigation argument. If the argument is
 * already a full Article it is used directly; otherwise the article is fetched, and its column is
 * fetched in a separate stream. Both streams start at construction and keep their single result
 * for later readers. They feed a combined StateFlow that chooses a classic or mixed layout from
 * the template id. The synchronous getters read those cached results, so they give null or empty
 * values until loading ends. Resume events drive screen tracking, while share and player actions
 * log analytics and emit one-shot share events.
 */
package cn.pritanor.android.ui.articledetail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.model.ArticleTemplate
import cn.pritanor.android.data.model.ArticleType
import cn.pritanor.android.data.model.MediaType
import cn.pritanor.android.data.model.RelatedArticle
import cn.pritanor.android.data.repository.ArticleColumnRepository
import cn.pritanor.android.data.repository.ArticleRepository
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource
import cn.pritanor.android.domain.usecase.FormatArticleDetailPublishTimeUseCase
import cn.pritanor.android.domain.usecase.FormatArticleDetailSubInfoUseCase
import cn.pritanor.android.domain.usecase.FormatArticleDetailUpdateTimeUseCase
import cn.pritanor.android.domain.usecase.GetFontSizeDiffUseCase
import cn.pritanor.android.domain.usecase.GetRelatedArticleTitleUseCase
import cn.pritanor.android.domain.usecase.GetSortedArticleMediasUseCase
import cn.pritanor.android.domain.usecase.HasArticleMediaTypeUseCase
import cn.pritanor.android.domain.usecase.MapArticleContentItemUiStateUseCase
import cn.pritanor.android.tracking.TrackingEvent
import cn.pritanor.android.tracking.TrackingManager
import cn.pritanor.android.ui.base.BaseViewModel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

/**
 * onResume only runs after observeLifecycle has registered this instance on a Lifecycle.
 */
class ArticleDetailViewModel(
    savedStateHandle: SavedStateHandle,
    formatArticleDetailPublishTimeUseCase: FormatArticleDetailPublishTimeUseCase,
    formatArticleDetailUpdateTimeUseCase: FormatArticleDetailUpdateTimeUseCase,
    formatArticleDetailSubInfoUseCase: FormatArticleDetailSubInfoUseCase,
    getSortedArticleMediasUseCase: GetSortedArticleMediasUseCase,
    private val articleRepository: ArticleRepository,
    private val articleColumnRepository: ArticleColumnRepository,
    private val settingsLocalDataSource: SettingsLocalDataSource,
    private val getFontSizeDiffUseCase: GetFontSizeDiffUseCase,
    private val getRelatedArticleTitleUseCase: GetRelatedArticleTitleUseCase,
    mapArticleContentItemUiStateUseCase: MapArticleContentItemUiStateUseCase,
    private val hasArticleMediaTypeUseCase: HasArticleMediaTypeUseCase,
    private val trackingManager: TrackingManager,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(),
    DefaultLifecycleObserver {
    /**
     * The `!!` makes the "args_news_item" argument a precondition: construction throws if it is
     * absent.
     */
    private val inputArticle = savedStateHandle.get<ArticleType>("args_news_item")!!
    /**
     * Defaults to 0 when absent and is sent as the position in share and player-control analytics.
     */
    private val contentPosition = savedStateHandle.get<Int>("args_content_position") ?: 0

    /**
     * Eager sharing starts the load with no collectors, and replay = 1 keeps the one emission for
     * late collectors and for the article getter.
     */
    private val articleStream =
        flow {
            // A full Article needs no repository call; other ArticleType values only provide ids
            // for the fetch.
            if (inputArticle is Article) {
                emit(inputArticle)
            } else {
                emit(articleRepository.getArticle(inputArticle.articleId, inputArticle.articleColumnId))
            }
        }.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    /**
     * The column result may be null, and every consumer falls back to an empty column name.
     */
    private val articleColumnStream =
        flow {
            emit(articleColumnRepository.getArticleColumn(inputArticle.articleColumnId))
        }.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    /**
     * combine waits until both streams have emitted, so the empty ClassicLayout initial value
     * shows until then. A null article is filtered out and never replaces it.
     * WhileSubscribed(5_000) keeps the combination alive for five seconds after the last collector
     * leaves.
     */
    val uiState: StateFlow<ArticleDetailUiState> =
        combine(
            articleStream.filterNotNull(),
            articleColumnStream,
        ) { article, articleColumn ->
            val articleTemplate = ArticleTemplate.fromValue(article.articleTemplateId, ArticleTemplate.CLASSIC)

            // fromValue is given CLASSIC as its default, so the when covers both templates.
            when (articleTemplate) {
                ArticleTemplate.CLASSIC -> {
                    // Sorted once so the media list and canShowNewsMedia agree: an empty list
                    // hides the media area.
                    val sortedMedias = getSortedArticleMediasUseCase(article)
                    ArticleDetailUiState.ClassicLayout(
                        title = article.title,
                        publishTime = formatArticleDetailPublishTimeUseCase(article),
                        updateTime = formatArticleDetailUpdateTimeUseCase(article),
                        programName = article.programName.takeIf { it.isNotEmpty() },
                        categoryTitle = articleColumn?.articleColumnName ?: "",
                        sortedArticleMedias = sortedMedias,
                        canShowNewsMedia = sortedMedias.isNotEmpty(),
                        content = article.content,
                    )
                }

                ArticleTemplate.MIXED -> {
                    // The times are computed once and reused in articleSubInfo, so the sub info
                    // matches the displayed times.
                    val publishTime = formatArticleDetailPublishTimeUseCase(article)
                    val updateTime = formatArticleDetailUpdateTimeUseCase(article)
                    // Each related item gets its zero-based index, and its click lambda captures
                    // that index, so a tap on the third item reports position 2.
                    ArticleDetailUiState.MixedLayout(
                        title = article.title,
                        publishTime = publishTime,
                        updateTime = updateTime,
                        programName = article.programName.takeIf { it.isNotEmpty() },
                        categoryTitle = articleColumn?.articleColumnName ?: "",
                        isHighlightVisible = article.isHighlight,
                        articleSubInfo = formatArticleDetailSubInfoUseCase(article, publishTime, updateTime),
                        articleContents = mapArticleContentItemUiStateUseCase(article),
                        shouldShowRelatedArticle = article.hasRelatedArticle,
                        relatedArticleTitle = getRelatedArticleTitleUseCase(article),
                        relatedArticles =
                            article.relatedArticle.mapIndexed { position, relatedArticle ->
                                RelatedArticleItemUiState(
                                    index = position,
                                    articleId = relatedArticle.articleId,
                                    title = relatedArticle.title,
                                    onItemClicked = { handleOnRelatedArticleItemClicked(relatedArticle, position) },
                                )
                            },
                    )
                }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ArticleDetailUiState.ClassicLayout(),
        )

    /**
     * Cold and unshared: each collector maps every font-size level change through
     * getFontSizeDiffUseCase.
     */
    val fontSizeDiffStream: Flow<Float> =
        settingsLocalDataSource.fontSizeLevelStream.map { fontSizeLevel ->
            getFontSizeDiffUseCase(fontSizeLevel)
        }

    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val _sharingEventStream = MutableSharedFlow<ShareEventUiState>()
    val observeSharingEventStream = _sharingEventStream.asSharedFlow()

    private fun handleOnRelatedArticleItemClicked(
        relatedArticle: RelatedArticle,
        position: Int,
    ) {
        // The column name comes from the cache and is empty if the column has not loaded or was
        // null.
        analyticsManager.trackEventNewsDetailRelatedArticle(relatedArticle, articleColumnName, position)
    }

    private fun trackEventNewsDetailShareNews() {
        // Nothing is tracked when the article has not loaded yet.
        article?.let { article ->
            analyticsManager.trackEventNewsDetailShareNews(article, articleColumnName, contentPosition)
        }
    }

    /**
     * Null until articleStream has emitted, or when it emitted null.
     */
    val article: Article?
        get() = articleStream.replayCache.firstOrNull()

    val articleColumnName: String
        get() = articleColumnStream.replayCache.firstOrNull()?.articleColumnName ?: ""

    /**
     * Gives false while no article is loaded.
     */
    val hasYoutube: Boolean
        get() = article?.let { hasArticleMediaTypeUseCase(it, MediaType.YOUTUBE) } ?: false

    /**
     * Only valid while uiState holds a ClassicLayout; a MixedLayout state makes the cast throw. A
     * position outside the media list gives null.
     */
    fun getMediaCaption(position: Int): String? =
        (uiState.value as ArticleDetailUiState.ClassicLayout)
            .sortedArticleMedias
            .getOrNull(position)
            ?.caption

    /**
     * This must be called for resume tracking to happen.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        viewModelScope.launch {
            // On the replaying shared flow, firstOrNull waits for the first load and then stops if
            // the article is null.
            val article = articleStream.firstOrNull() ?: return@launch
            if (shouldTrackScreen()) {
                // The column is fetched again on each tracked resume, and a null column is tracked
                // with an empty name.
                val articleColumn = articleColumnRepository.getArticleColumn(inputArticle.articleColumnId)
                analyticsManager.trackScreenNewsDetail(articleColumn?.articleColumnName ?: "", article)
                trackingManager.saveTrackingEvent(TrackingEvent.ContentViewed(article))
            }
        }
    }

    /**
     * Analytics are logged before the share event, and both are skipped when no article is loaded.
     */
    fun sendEventForShare() {
        trackEventNewsDetailShareNews()
        article?.let { article ->
            viewModelScope.launch {
                // Emitted inside a coroutine because emit can suspend. The body is the title, the
                // share URL and a trailing newline, each on its own line: a title "Storm" gives
                // "Storm\n", then the URL, then "\n".
                _sharingEventStream.emit(
                    ShareEventUiState(
                        contentTitle = article.title,
                        contentBody = article.title + '\n' + article.shareUrl + '\n',
                    ),
                )
            }
        }
    }

    /**
     * The action and others values are passed through unchanged, the position is always
     * contentPosition, and the call does nothing while the article is unloaded.
     */
    fun trackEventNewsDetailPlayerControl(
        action: String,
        others: String? = null,
    ) {
        article?.let { article ->
            analyticsManager.trackEventNewsDetailPlayerControl(
                newsId = article.articleId,
                newsTitle = article.title,
                categoryTitle = articleColumnName,
                action = action,
                position = contentPosition,
                others = others,
            )
        }
    }
}
