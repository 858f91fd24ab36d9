/*
 * Either hides the preroll ad or shows one carrying its data.
 */
package cn.pritanor.android.action

import cn.pritanor.android.data.model.PrerollAd

sealed interface PrerollAdUiState {
    data object Hide : PrerollAdUiState

    data class Show(val prerollAd: PrerollAd) : PrerollAdUiState
}
