/*
 * Closed set of item kinds that make up an article's detail content: text, video, audio, an image
 * with its position, or a banner ad slot with its ad unit id.
 */
package cn.pritanor.android.ui.articledetail

import cn.pritanor.android.data.model.ArticleMedia

sealed interface ArticleContentItemUiState {
    data class Text(val content: String) : ArticleContentItemUiState

    data class Video(val media: ArticleMedia) : ArticleContentItemUiState

    data class Audio(val media: ArticleMedia) : ArticleContentItemUiState

    data class Image(val media: ArticleMedia, val position: Int) : ArticleContentItemUiState

    data class BannerAd(val index: Int, val adUnitId: String) : ArticleContentItemUiState
}
