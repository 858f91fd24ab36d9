/*
 * Produces a list-style date for an article: news items show how long ago they were published,
 * measured against the server clock from ServerTimeRepository, while everything else shows the
 * plain dd.MM.yyyy date from FormatArticleDateUseCase.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.repository.ServerTimeRepository
import java.time.Duration

class FormatArticleRelativeDateUseCase(
    private val serverTimeRepository: ServerTimeRepository,
    private val formatArticleDateUseCase: FormatArticleDateUseCase,
) {
    operator fun invoke(epochSecond: Long, isNewsType: Boolean): String =
        if (isNewsType) {
            showRelativeDate(epochSecond)
        } else {
            showNormalDate(epochSecond)
        }

    /**
     * Return the date of the article publication,
     * e.g. 20.04.2021
     */
    private fun showNormalDate(epochSecond: Long): String =
        formatArticleDateUseCase.invoke(epochSecond, false)

    /**
     * Return the relative datetime string to current server time,
     * for instance, published in 10 minutes ago.
     */
    private fun showRelativeDate(epochSecond: Long): String {
        // Clamped at zero so a timestamp ahead of the server clock reads as 剛剛 instead of a
        // negative count.
        val differenceTimestamp = (serverTimeRepository.getCurrentTime() - epochSecond).coerceAtLeast(0)

        if (differenceTimestamp <= 0) {
            return "剛剛"
        }

        // Each bucket truncates: 3599 s gives 59 minutes and 3600 s gives 1 hour, while a gap of
        // 86400 s or more falls back to the plain date.
        return if (differenceTimestamp < 60) {
            return Duration.ofSeconds(differenceTimestamp).toSeconds().toString() + "秒前"
        } else if (differenceTimestamp < 60 * 60) {
            return Duration.ofSeconds(differenceTimestamp).toMinutes().toString() + "分鐘前"
        } else if (differenceTimestamp < 60 * 60 * 24) {
            return Duration.ofSeconds(differenceTimestamp).toHours().toString() + "小時前"
        } else {
            showNormalDate(epochSecond)
        }
    }
}
