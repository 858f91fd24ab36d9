/*
 * Turns notification data, given as a string map or a Bundle, into an in-app deep link string, or
 * null when the action is unrecognised or the article id is missing or not an integer.
 */
package cn.pritanor.android.domain.usecase

import android.os.Bundle
import androidx.core.os.bundleOf

class BuildDeepLinkFromNotificationUseCase {
    operator fun invoke(map: Map<String, String>): String? {
        // The map is converted into a Bundle of string pairs so both entry points share one
        // parser.
        return invoke(bundleOf(*map.toList().toTypedArray()))
    }

    operator fun invoke(bundle: Bundle): String? {
        return when (bundle.getString("action")) {
            "article_detail" -> {
                val articleId = bundle.getString("article_id")?.toIntOrNull()
                if (articleId != null) {
                    val articleColumnId = bundle.getString("article_column_id")?.toIntOrNull()
                    // The column id is optional: article_id=5 with article_column_id=2 yields both
                    // query parameters, while a missing or non-numeric column id drops that
                    // parameter.
                    if (articleColumnId != null) "hktoolbar://articledetail?article_id=$articleId&article_column_id=$articleColumnId" else "hktoolbar://articledetail?article_id=$articleId"
                } else {
                    null
                }
            }

            else -> null
        }
    }

    companion object
}
