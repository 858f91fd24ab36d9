/*
 * Holds the intro pages and whether the intro was completed. drawables lists the five page images
 * in order, and isIntroShowed reads a flag from the injected SharedPreferences on each access.
 * setCompleted writes that flag and then emits on onDismissStream for any collector.
 */
package cn.pritanor.android.ui.intro

import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.pritanor.android.action.R

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class IntroPagerViewModel @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : ViewModel() {
    companion object {
        private const val KEY_IS_INTRO_SHOWED = "is_intro_showed"
    }

    val drawables = listOf(
        R.drawable.img_s_intro_bg,
        R.drawable.img_s_intro_bg2,
        R.drawable.img_s_intro_bg3,
        R.drawable.img_s_intro_bg4,
        R.drawable.img_s_intro_bg5,
    )

    private val _onDismissStream = MutableSharedFlow<Unit>()
    val onDismissStream: MutableSharedFlow<Unit> = _onDismissStream

    val isIntroShowed: Boolean get() = sharedPreferences.getBoolean(KEY_IS_INTRO_SHOWED, false)

    fun setCompleted() {
        sharedPreferences.edit {
            putBoolean(KEY_IS_INTRO_SHOWED, true)
        }
        // The shared flow has no replay, so this emission reaches only collectors that are active
        // at that moment.
        viewModelScope.launch {
            _onDismissStream.emit(Unit)
        }
    }
}
