/*
 * Holds the level, size and description the font size screen renders.
 */
package cn.pritanor.android.ui.settings

data class FontSizeUiState(
    val fontSizeLevel: Int = 0,
    val fontSize: Float = 0f,
    val fontSizeDescription: String = "",
)
