/*
 * Immutable snapshot of one article list screen, defaulting to idle and empty.
 */
package cn.pritanor.android.ui.articlelist

data class ArticleListUiState(
    val isRefreshing: Boolean = false,
    val articleItems: List<ArticleItemUiState> = emptyList(),
    val emptyListViewState: EmptyListViewState = EmptyListViewState.NONE,
)
