/*
 * Reads a view intent's URI host and query parameters into a deep link action. It returns null
 * when the action, URI, host or a needed parameter does not match.
 */
package cn.pritanor.android.domain.usecase

import android.content.Intent
import timber.log.Timber

class ParseDeepLinkActionUseCase {

  operator fun invoke(intent: Intent): DeepLinkAction? {
    if (intent.action != Intent.ACTION_VIEW) {
      return null
    }
    Timber.d("[deeplink] intent = $intent")
    val uri = intent.data ?: return null
    return when (uri.host) {
      "articledetail", "newsdetail" -> {
        // A missing or non-numeric id falls back to 0, so article_id=abc gives 0.
        val articleId =
          uri.getQueryParameter("article_id")?.run { toIntOrNull() } ?: 0
        val articleColumnId =
          uri.getQueryParameter("article_column_id")?.run { toIntOrNull() } ?: 0
        DeepLinkAction.ArticleDetail(articleId, articleColumnId)
      }
      "game" -> {
        // An absent or empty url parameter makes the whole result null.
        val gameDataUrl = uri.getQueryParameter("url")?.run { takeIf { this.isNotEmpty() } }
        if (gameDataUrl != null) {
          DeepLinkAction.GamePage(gameDataUrl)
        } else {
          null
        }
      }
      "gamelist" -> {
        DeepLinkAction.GameList
      }
      else -> null
    }
  }
}
