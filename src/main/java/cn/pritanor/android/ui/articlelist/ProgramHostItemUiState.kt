/*
 * Models the two kinds of row in the program host list: one specific host, or one entry that
 * stands for all hosts.
 */
package cn.pritanor.android.ui.articlelist

sealed interface  ProgramHostItemUiState{
    val onItemClicked: () -> Unit

    data class ProgramHostItem(
        val programHostId:Int,
        val name: String,
        val profilePicUrl: String,
        override val onItemClicked: () -> Unit
    ): ProgramHostItemUiState

    data class AllProgramHosts(
        override val onItemClicked: () -> Unit
    ): ProgramHostItemUiState
}
