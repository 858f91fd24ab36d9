/*
 * In-app destinations a deep link can resolve to, each carrying the data its screen needs.
 */
package cn.pritanor.android.domain.usecase

sealed interface DeepLinkAction {
    data object GameList : DeepLinkAction

    data class GamePage(
        val url: String,
    ) : DeepLinkAction

    data class ArticleDetail(
        val articleId: Int,
        val articleColumnId: Int,
    ) : DeepLinkAction
}
