/*
 * Exposes the ArticleMedia passed in saved state to player screens: its URL, whether it is audio,
 * a thumbnail URL and fixed preroll ad settings.
 */
package cn.pritanor.android.ui.articledetail.media

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.MediaType
import cn.pritanor.android.domain.usecase.GetArticleMediaThumbnailUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BaseArticleMediaViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    getArticleMediaThumbnailUseCase: GetArticleMediaThumbnailUseCase
) : ViewModel() {

    /**
     * Throws at construction if no ArticleMedia is stored under "article_media", so the screen
     * must always be opened with that argument.
     */
    private val articleMedia = savedStateHandle.get<ArticleMedia>("article_media")!!

    val mediaUrl get() = articleMedia.url

    /**
     * The use case runs once, on first read, and the result is kept.
     */
    val thumbnailUrl: String by lazy { getArticleMediaThumbnailUseCase(articleMedia) }

    val isAudio get() = articleMedia.mediaType == MediaType.AUDIO.value.toInt()

    val adTagUrl =
        "https://pubads.g.doubleclick.net/gampad/ads?iu=/00000000/YOUR_AD_UNIT_ID&description_url=https%3A%2F%2Fwww.radio.example%2F&tfcd=0&npa=0&sz=640x360%7C640x480&gdfp_req=1&unviewed_position_start=1&output=vast&env=vp&impl=s&correlator="

    val shouldPlayPrerollAd = true
}
