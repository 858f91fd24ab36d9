/*
 * Shared base for article list view models. It reads the column, the swipe refresh flag and an
 * optional main category name from saved state, and opens the repository's article stream for that
 * column at construction. Whether mainCategoryName is present decides which analytics events item
 * clicks and screen views send. Lifecycle callbacks arrive only after observeLifecycle is called,
 * and @CallSuper requires overrides of onResume to call this one.
 */
package cn.pritanor.android.ui.articlelist

import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.repository.ArticleRepository
import cn.pritanor.android.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseArticleListViewModel(
    savedStateHandle: SavedStateHandle,
    protected val articleRepository: ArticleRepository,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * The !! throws when "category" is missing, so the view model cannot be built without a
     * column.
     */
    val articleColumn: ArticleColumn = savedStateHandle["category"]!!
    /**
     * A missing key yields false.
     */
    val allowSwipeRefresh: Boolean = savedStateHandle.get<Boolean>("allow_swipe_refresh") ?: false
    val mainCategoryName: String? = savedStateHandle["mainCategoryName"]

    /**
     * Opened once for the column id; subclasses map this flow into their UI state.
     */
    protected val rawArticlesStream: Flow<List<Article>> = articleRepository.getArticlesStream(articleColumn.articleColumnId)

    protected fun handleOnItemClicked(article: Article, position: Int) {
        if (mainCategoryName != null) {
            analyticsManager.trackEventMainListSelectSlot(
                categoryTitle = articleColumn.articleColumnName,
                position = position,
                article = article,
                mainCategoryTitle = mainCategoryName
            )
        } else {
            analyticsManager.trackEventNewsCategoryItemSelect(
                categoryTitle = articleColumn.articleColumnName,
                position = position,
                article = article
            )
        }
    }

    /**
     * Until this is called, onResume never fires and no screen is tracked.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    @CallSuper
    override fun onResume(owner: LifecycleOwner) {
        // Returns before any screen tracking when shouldTrackScreen is false, but code that
        // subclasses run after super still executes.
        if (shouldTrackScreen().not()) return

        if (mainCategoryName != null) {
            analyticsManager.trackScreenHomePageArticleList(
                mainCategoryTitle = mainCategoryName,
                categoryTitle = articleColumn.articleColumnName
            )
        } else {
            analyticsManager.trackScreenNewsList(categoryTitle = articleColumn.articleColumnName)
        }
    }
}
