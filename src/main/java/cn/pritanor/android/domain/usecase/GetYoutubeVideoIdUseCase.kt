/*
 * Matches one precompiled pattern against the whole link.
 */
package cn.pritanor.android.domain.usecase

/**
 * Takes the video id out of a YouTube link (youtu.be/, v/, u/x/, embed/ or watch?v=); null when
 * the link is not one of those.
 */
class GetYoutubeVideoIdUseCase {
    private val pattern = Regex("^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$", RegexOption.IGNORE_CASE)

    operator fun invoke(youtubeUrl: String): String? =
        pattern.matchEntire(youtubeUrl)?.groupValues?.get(1)
}
