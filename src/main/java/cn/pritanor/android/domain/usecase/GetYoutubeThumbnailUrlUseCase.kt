/*
 * Turns a YouTube link into a medium-quality thumbnail URL built from the extracted video id. It
 * returns null when no non-empty id is found.
 */
package cn.pritanor.android.domain.usecase

class GetYoutubeThumbnailUrlUseCase(private val getYoutubeVideoIdUseCase: GetYoutubeVideoIdUseCase) {
    operator fun invoke(youtubeUrl: String): String? {
        val videoId = getYoutubeVideoIdUseCase(youtubeUrl)?.takeIf { it.isNotEmpty() }
        return videoId?.let { "https://i.ytimg.com/vi/$videoId/mqdefault.jpg" }
    }
}
