/*
 * Immutable data for one article list row, including the click action the row runs when tapped.
 */
package cn.pritanor.android.ui.articlelist

data class ArticleItemUiState(
    val index: Int,
    val articleId: Int,
    val title: String,
    val programName: String,
    val dateTime: String,
    val thumbnail: String?,
    val isAudioIconVisible: Boolean,
    val isHighlightVisible: Boolean,
    val onItemClicked: () -> Unit
)
