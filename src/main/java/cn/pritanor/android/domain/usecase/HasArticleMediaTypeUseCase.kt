/*
 * Reports whether an article carries media of any of the given types. For MIXED articles the media
 * comes from the content items' resources; for CLASSIC articles it comes from the separate video,
 * audio and image lists.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleTemplate
import cn.pritanor.android.data.model.MediaType
import java.util.EnumSet

class HasArticleMediaTypeUseCase {

    operator fun invoke(article: Article, mediaType: MediaType): Boolean {
        return invoke(article, EnumSet.of(mediaType))
    }

    operator fun invoke(article: Article, mediaTypes: EnumSet<MediaType>): Boolean {
        // A template id that is not recognised is read as CLASSIC, because that value is passed as
        // the fallback.
        val articleTemplate = ArticleTemplate.fromValue(article.articleTemplateId, ArticleTemplate.CLASSIC)
        val medias = when(articleTemplate) {
            ArticleTemplate.MIXED -> {
                article.articleContent.mapNotNull { it.resource }
            }
            ArticleTemplate.CLASSIC -> {
                article.video + article.audio + article.image
            }
        }.takeIf { it.isNotEmpty() } ?: return false

        // check if the medias contain the mediaType
        medias.forEach { media ->
            mediaTypes.forEach {
                // Compares each enum's raw value with the media's stored mediaType, and returns on
                // the first match.
                if(it.value == media.mediaType) return true
            }
        }
        return false
    }

}
