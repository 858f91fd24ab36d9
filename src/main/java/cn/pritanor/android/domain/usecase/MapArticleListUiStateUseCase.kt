/*
 * Turns a refreshing-flag stream and an article stream into one list UI state stream. Each article
 * list becomes item states through the injected item use case, with click handling passed along.
 * The refreshing flag then decides which empty-list view applies.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.ui.articlelist.ArticleListUiState
import cn.pritanor.android.ui.articlelist.EmptyListViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class MapArticleListUiStateUseCase(
  private val mapArticleItemUiStateUseCase: MapArticleItemUiStateUseCase,
) {

  operator fun invoke(
    isRefreshingStream: Flow<Boolean>,
    articlesStream: Flow<List<Article>>,
    onItemClicked: (Article, position: Int) -> Unit,
  ): Flow<ArticleListUiState> {

    val articleItemsStream = articlesStream.map { articles ->
      mapArticleItemUiStateUseCase(articles, onItemClicked)
    }

    // combine waits until both streams have emitted once, then emits again on each new value from
    // either one.
    return combine(isRefreshingStream, articleItemsStream) { isRefreshing, articleItems ->
      ArticleListUiState(
        isRefreshing = isRefreshing,
        articleItems = articleItems,
        // Only show the empty state after the loading state.
        emptyListViewState = when {
          // Refreshing takes priority over the item count, so true with three items still gives
          // LOADING.
          isRefreshing -> EmptyListViewState.LOADING
          // Reached only when not refreshing, so an empty list gives EMPTY.
          articleItems.isEmpty() -> EmptyListViewState.EMPTY
          else -> EmptyListViewState.NONE
        },
      )
    }
  }
}
