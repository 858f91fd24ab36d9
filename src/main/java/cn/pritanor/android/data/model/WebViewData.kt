/*
 * Parcelable holder of a page kind, a URL and an optional ad unit id, which defaults to null.
 */
package cn.pritanor.android.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebViewData(
    val type: Type,
    val url: String,
    val adUnitId: String? = null
): Parcelable {

    enum class Type {
        ARTICLE_DETAIL,
        TNC,
        GAME,
    }

}
