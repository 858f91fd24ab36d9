package cn.pritanor.android.ui.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import cn.pritanor.android.action.R
import cn.pritanor.android.data.model.BufferLevel

/**
 * 连接状况图像视图，根据缓冲区等级显示图像。
 *
 * ## XML Attributes
 *
 * | Attribute                             | Effect                    |
 * |------------------------------------------|-------------------------------------------|
 * | `cn.pritanor.android.action:bufferLevel`  | 缓冲区等级    |
 *
 * @constructor
 *
 * @param context [Context]
 * @param attrs [AttributeSet]
 * @param defStyleAttr Default style to apply to this view. If 0, no style will be applied (beyond what is included in the theme). This may either be an attribute resource, whose value will be retrieved from the current theme, or an explicit style resource.
 */
class ConnectivityImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Each assignment swaps the drawable at once, including the one made in init.
     */
    var bufferLevel: BufferLevel = BufferLevel.NONE
        set(value) {
            field = value
            updateDrawable()
        }

    init {
        val context = context.obtainStyledAttributes(
            attrs, R.styleable.ConnectivityImageView, 0, 0
        )
        // When the attribute is absent, raw value 0 is used. Values with no matching BufferLevel
        // fall back to the current level, which is NONE here.
        bufferLevel = context.getInteger(
            R.styleable.ConnectivityImageView_bufferLevel,
            0,
        ).let { rawValue ->
            BufferLevel.fromValue(rawValue, bufferLevel)
        }
        // The typed array must be recycled after reading. No attribute is read after this point.
        context.recycle()
    }

    /**
     * The when is exhaustive over BufferLevel, so adding a level will not compile until it is
     * given a drawable.
     */
    private fun updateDrawable() {
        setImageResource(
            when (bufferLevel) {
                BufferLevel.NONE -> R.drawable.ic_buffer_unknown
                BufferLevel.BAD -> R.drawable.ic_buffer_bad
                BufferLevel.NORMAL -> R.drawable.ic_buffer_normal
                BufferLevel.GOOD -> R.drawable.ic_buffer_good
            }
        )
    }
}
