/*
 * Turns a MIXED-template article into the ordered list of detail-screen content items. Contents
 * are sorted, mapped by type, and entries that have no resource or an unhandled type are dropped.
 * Unless the article has YouTube media, banner ad items are then interleaved by
 * getContentItemUiStatesWithBannerAds.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleContent
import cn.pritanor.android.data.model.ArticleContentType
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.ArticleTemplate
import cn.pritanor.android.data.model.MediaType
import cn.pritanor.android.ui.articledetail.ArticleContentItemUiState

class MapArticleContentItemUiStateUseCase(
    private val getArticleMediaImagesUseCase: GetArticleMediaImagesUseCase,
    private val hasArticleMediaTypeUseCase: HasArticleMediaTypeUseCase
) {

    // Pair<Int, Int> , first is min idx for ads, second is interval
    private val adIntervalPair = Pair(1, 2)
    /**
     * The in-read ad slots alternate through this list by ad count: the first interval ad uses
     * index 0, the second index 1, the third index 0 again.
     */
    private val adBannerLRECs = listOf(
        "/15686632/HKTB_Android_BannerAd_Inread_LREC_Production",
        "/15686632/HKTB_Android_BannerAd2_Inread_LREC_Production"
    )

    /**
     * With first = 1 and interval = 2, five items give: item0, Maxi ad (id 0), item1, item2, ad 1,
     * item3, item4, ad 2. Four items give the same up to ad 1, then item3 with no ad after it,
     * because the last slice is not a full interval. An empty list stays empty. A single item
     * still gets the Maxi ad after it.
     */
    private fun getContentItemUiStatesWithBannerAds(
        contentItems: List<ArticleContentItemUiState>
    ): List<ArticleContentItemUiState> {
        val result = mutableListOf<ArticleContentItemUiState>()
        // Size for adIntervalPair first must be >= first index
        if (contentItems.size >= adIntervalPair.first) {
            result.addAll(contentItems.subList(0, adIntervalPair.first))
            result.add(ArticleContentItemUiState.BannerAd(0,"/15686632/HKTB_Android_BannerAd_Inread_Maxi_Production"))
        }
        var adCounter = 0
        // The loop starts right after the leading slice. When the list is shorter than that slice,
        // it starts at 0.
        var counterIdx = if (contentItems.size >= adIntervalPair.first) adIntervalPair.first else 0
        while (counterIdx < contentItems.size) {
            val startIdx = counterIdx
            counterIdx += adIntervalPair.second
            // The end is clamped to the list size, so the final slice may be short.
            val endIdx = if (counterIdx <= contentItems.size) counterIdx else contentItems.size
            result.addAll(contentItems.subList(startIdx, endIdx))

            // Add ad after every full interval of content
            if (counterIdx <= endIdx) {
                // Reached only when the whole interval fitted, which means counterIdx was not
                // clamped.
                adCounter++
                result.add(ArticleContentItemUiState.BannerAd(adCounter, adBannerLRECs[(adCounter-1) % adBannerLRECs.size]))
            }
        }
        return result
    }

    private fun mapToArticleContentItemUiStateList(
        articleContents: List<ArticleContent>,
        mediaImages: List<ArticleMedia>,
        hasYoutube: Boolean
    ) : List<ArticleContentItemUiState> {
        val result = mutableListOf<ArticleContentItemUiState>()

        // Items are ordered by displayOrder before mapping. sortedBy is stable, so equal orders
        // keep their input order.
        articleContents.sortedBy { it.displayOrder }.forEach { content ->
            val item = when (ArticleContentType.fromValue(content.articleContentType)) {
                ArticleContentType.TEXT -> { ArticleContentItemUiState.Text(content.content) }
                ArticleContentType.IMAGE -> {
                    // The index is the resource's position in the article's image list, found by
                    // equality. It is -1 if the resource is not in that list.
                    content.resource?.let { resource ->
                        ArticleContentItemUiState.Image(media = resource, mediaImages.indexOf(resource))
                    }
                }
                ArticleContentType.AUDIO -> { content.resource?.let { ArticleContentItemUiState.Audio(it) } }
                ArticleContentType.VIDEO -> { content.resource?.let { ArticleContentItemUiState.Video(it)} }
                // Facebook and YouTube contents are shown with the same Video item as plain video.
                ArticleContentType.FACEBOOK -> { content.resource?.let { ArticleContentItemUiState.Video(it) } }
                ArticleContentType.YOUTUBE -> { content.resource?.let { ArticleContentItemUiState.Video(it) } }
                // Media-library contents are dispatched by the resource's own media type. Any
                // other type produces no item.
                ArticleContentType.MEDIA_LIBRARY-> {
                    content.resource?.let { resource ->
                        when (MediaType.fromValue(resource.mediaType)) {
                            MediaType.IMAGE -> ArticleContentItemUiState.Image(resource, mediaImages.indexOf(resource))
                            MediaType.AUDIO -> ArticleContentItemUiState.Audio(resource)
                            MediaType.VIDEO, MediaType.YOUTUBE, MediaType.FACEBOOK -> ArticleContentItemUiState.Video(resource)
                            else -> null
                        }
                    }
                }
                else -> null
            }
            item?.let { result.add(it) }
        }

        // Articles with any YouTube media get no banner ads.
        return if (hasYoutube) {
            result
        } else {
            getContentItemUiStatesWithBannerAds(result)
        }
    }

    /**
     * Only MIXED-template articles produce content items. Every other template id gives an empty
     * list.
     */
    operator fun invoke(
        article: Article
    ) : List<ArticleContentItemUiState> = if (article.articleTemplateId == ArticleTemplate.MIXED.value) {
        mapToArticleContentItemUiStateList(
            article.articleContent,
            getArticleMediaImagesUseCase(article),
            hasArticleMediaTypeUseCase(article, MediaType.YOUTUBE)
        )
    } else emptyList()
}
