/*
 * Shows three channel buttons and reports taps as channel key strings. Each button also has a
 * loading indicator and a buffer-level indicator. The four state properties each store their value
 * and then call updateView, which works out every indicator's visibility from the combined state,
 * so the setters can be called in any order. Only the selected channel's indicators can ever be
 * visible.
 */
package cn.pritanor.android.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cn.pritanor.android.action.databinding.ViewChannelButtonGroupBinding
import cn.pritanor.android.data.model.BufferLevel
import cn.pritanor.android.data.model.ChannelKey

class ChannelButtonGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ViewChannelButtonGroupBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These maps are keyed by ChannelKey key strings, so selectedChannel must match one of them to
     * show anything; a null or unknown key hides every indicator.
     */
    private val progressIndicatorMap = mapOf(
        ChannelKey.KEY_HD881.key to binding.progressBarIcon881,
        ChannelKey.KEY_HD903.key to binding.progressBarIcon903,
        ChannelKey.KEY_AM864.key to binding.progressBarIcon864,
    )

    private val bufferLevelViewMap = mapOf(
        ChannelKey.KEY_HD881.key to binding.connectIndicator881,
        ChannelKey.KEY_HD903.key to binding.connectIndicator903,
        ChannelKey.KEY_AM864.key to binding.connectIndicator864,
    )

    private fun updateView() {
        progressIndicatorMap.forEach { (key, indicator) ->
            indicator.isVisible = key == selectedChannel && isLoading
        }
        // For example, with 903 selected and both isLoading and isPlaying true, both of 903's
        // indicators show.
        bufferLevelViewMap.forEach { (key, indicator) ->
            indicator.isVisible = key == selectedChannel && isPlaying
            // Only the selected indicator receives bufferLevel; the others keep their old level
            // but stay hidden.
            if (key == selectedChannel) {
                indicator.bufferLevel = bufferLevel
            }
        }
    }

    /**
     * Each tap passes that button's key to the listener, so tapping 881 passes
     * ChannelKey.KEY_HD881.key.
     */
    fun setOnChannelClickListener(listener: (channel: String) -> Unit) {
        binding.liveChannel881.setOnClickListener {
            listener(ChannelKey.KEY_HD881.key)
        }
        binding.liveChannel903.setOnClickListener {
            listener(ChannelKey.KEY_HD903.key)
        }
        binding.liveChannel864.setOnClickListener {
            listener(ChannelKey.KEY_AM864.key)
        }
    }

    var isLoading = false
        set(value) {
            field = value
            updateView()
        }

    var isPlaying = false
        set(value) {
            field = value
            updateView()
        }

    var bufferLevel = BufferLevel.NONE
        set(value) {
            field = value
            updateView()
        }

    var selectedChannel: String? = null
        set(value) {
            field = value
            updateView()
        }
}
