/*
 * Tints an ImageView with a single color taken from a resource.
 */
@file:JvmName("ColorUtils")

package cn.pritanor.android.util

import android.content.res.ColorStateList
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

/**
 * The color is resolved against the view's context and wrapped in a one-color ColorStateList, so
 * every view state gets the same tint.
 */
internal fun ImageView.setTint(@ColorRes colorRes: Int) {
    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                colorRes
            )
        )
    )
}
