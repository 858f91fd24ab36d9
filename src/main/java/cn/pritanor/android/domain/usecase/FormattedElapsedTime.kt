/*
 * Pairs on-screen duration text with its accessibility wording, as FormatDurationUseCase produces
 * them.
 */
package cn.pritanor.android.domain.usecase

data class FormattedElapsedTime(
    val displayString: String,
    val accessibilityString: String,
)
