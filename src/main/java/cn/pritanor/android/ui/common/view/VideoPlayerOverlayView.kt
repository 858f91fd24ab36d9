package cn.pritanor.android.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.pritanor.android.action.R
import cn.pritanor.android.action.databinding.ViewVideoPlayerOverlayBinding
import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued
import com.bumptech.glide.Glide

/**
 * 视频播放器覆盖层视图，用于显示视频缩略图和播放按钮。
 *
 * ## XML Attributes
 *
 * | Attribute                             | Effect                    |
 * |------------------------------------------|-------------------------------------------|
 * | `cn.pritanor.android.action:playIconType`   | 播放图标类型：0（视频），1（音频），2（YouTube）   |
 *
 * @constructor
 *
 * @param context [Context]
 * @param attrs [AttributeSet]
 * @param defStyleAttr Default style to apply to this view. If 0, no style will be applied (beyond what is included in the theme). This may either be an attribute resource, whose value will be retrieved from the current theme, or an explicit style resource.
 */
class VideoPlayerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The numbers must match the XML playIconType values 0, 1 and 2, since the attribute is turned
     * into an entry by value.
     */
    enum class PlayIconType(override val value: Int) : Valued<Int> {
        VIDEO(0),
        AUDIO(1),
        YOUTUBE(2);
        companion object : EnumConverter<Int, PlayIconType>(entries.associateBy { it.value })
    }

    /**
     * Inflated before init so that the playIconType setter in init can reach binding.playIcon.
     */
    private val binding = ViewVideoPlayerOverlayBinding.inflate(LayoutInflater.from(context), this)

    var playIconType: PlayIconType = PlayIconType.VIDEO
        set(value) {
            field = value
            updateIcon()
        }

    init {
        val context = context.obtainStyledAttributes(
            attrs, R.styleable.VideoPlayerOverlayView, 0, 0
        )
        // The default is the current type, VIDEO. A number with no matching entry also falls back
        // to VIDEO.
        playIconType = context.getInteger(
            R.styleable.VideoPlayerOverlayView_playIconType,
            playIconType.value
        ).let { PlayIconType.fromValue(it, playIconType) }
        context.recycle()
    }

    private fun updateIcon() {
        binding.playIcon.setImageResource(
            when (playIconType) {
                // Audio and video share one play icon. They differ only in the thumbnail
                // placeholder.
                PlayIconType.AUDIO, PlayIconType.VIDEO -> R.drawable.ic_outline_play_circle_24
                PlayIconType.YOUTUBE -> R.drawable.ic_outline_youtube_24
            }
        )
    }

    val isAudio get() = playIconType == PlayIconType.AUDIO

    /**
     * The placeholder is chosen from the type at call time, so call setAudio before loading. A
     * null url leaves the placeholder showing.
     */
    fun loadImage(url: String?) {
        Glide.with(this)
            .load(url)
            .placeholder(
                if (isAudio) R.drawable.placeholder_audio_thumbnail
                else R.drawable.placeholder_thumbnail
            )
            .into(binding.thumbnail)
    }

    /**
     * Passing false always gives VIDEO, even when the current type is YOUTUBE.
     */
    fun setAudio(value: Boolean) {
        playIconType = if (value) PlayIconType.AUDIO else PlayIconType.VIDEO
    }
}
