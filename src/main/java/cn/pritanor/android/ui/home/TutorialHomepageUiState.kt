/*
 * Holds one flag, shouldShow, which defaults to false.
 */
package cn.pritanor.android.ui.home

data class TutorialHomepageUiState(
    val shouldShow: Boolean = false
)
