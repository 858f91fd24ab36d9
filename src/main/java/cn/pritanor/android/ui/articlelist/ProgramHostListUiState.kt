package cn.pritanor.android.ui.articlelist

/**
 * A data class wrapping a program host list
 */
data class ProgramHostListUiState(
    val programHostItems: List<ProgramHostItemUiState> = listOf()
)
