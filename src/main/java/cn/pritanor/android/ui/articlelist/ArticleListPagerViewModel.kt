/*
 * Picks the article columns a pager shows and reports tab switches to analytics. When a
 * homePageTab is present in saved state, its columns are used and both the bottom ad and swipe
 * refresh are turned off. Otherwise the columns come from the repository, and the getter asks it
 * again on every access. currentArticleColumnId starts from the navigation args and stays mutable
 * so callers can update it.
 */
package cn.pritanor.android.ui.articlelist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.repository.ArticleColumnRepository
import cn.pritanor.android.data.repository.HomePageTab

@Suppress("MemberVisibilityCanBePrivate")
class ArticleListPagerViewModel(
    savedStateHandle: SavedStateHandle,
    private val articleColumnRepository: ArticleColumnRepository,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    private val args = ArticleListPagerFragmentArgs.fromSavedStateHandle(savedStateHandle)

    var currentArticleColumnId: Int = args.articleColumnId
    val homePageTab: HomePageTab? = savedStateHandle["homePageTab"]

    val shouldShowBottomAd = homePageTab == null
    val shouldAllowSwipeRefresh = homePageTab == null

    val articleColumns: List<ArticleColumn>
        get() = if (homePageTab != null) homePageTab.articleColumns else articleColumnRepository.getArticleColumns()

    /**
     * Both positions must index into articleColumns: if either is out of range, such as a
     * previousPosition of -1, nothing is tracked. This holds even in the home tab branch, which
     * never reads the previous column.
     */
    fun trackEventNewsCategorySelect(currentPosition: Int, previousPosition: Int) {
        val currentArticleColumn = articleColumns.getOrNull(currentPosition) ?: return
        val previousArticleColumn = articleColumns.getOrNull(previousPosition) ?: return
        if (homePageTab != null) {
            analyticsManager.trackEventMainCategoryArticleCategorySelect(
                mainCategoryTitle = homePageTab.title,
                subCategoryTitle = currentArticleColumn.articleColumnName
            )
        } else {
            analyticsManager.trackEventNewsCategorySelect(
                categoryTitle = currentArticleColumn.articleColumnName,
                position = currentPosition,
                previousCategoryTitle = previousArticleColumn.articleColumnName
            )
        }
    }
}
