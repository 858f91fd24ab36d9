/*
 * Helpers for the article detail pages. setArticleHtml renders the HTML body and sends link taps
 * to a callback instead of the browser. openArticleLink turns such a URL into navigation to the
 * web view through the pager's action. FontSizeAdjuster remembers each view's first size until
 * clear() runs.
 */
package cn.pritanor.android.ui.articledetail

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cn.pritanor.android.data.model.WebViewData

/**
 * Shows the article's HTML body; a link opens in the app's web view rather than the browser.
 */
internal fun TextView.setArticleHtml(html: String, onLinkClicked: (url: String) -> Unit) {
    // fromHtml returns a Spanned, so it is copied into a builder to make its spans editable.
    val text = SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
    // getSpans returns an array, so removing spans inside the loop does not disturb the iteration.
    text.getSpans(0, text.length, URLSpan::class.java).forEach { urlSpan ->
        val start = text.getSpanStart(urlSpan)
        val end = text.getSpanEnd(urlSpan)
        val flags = text.getSpanFlags(urlSpan)
        text.removeSpan(urlSpan)
        // The new span keeps the old range and flags and reads the URL from the removed span on
        // each tap.
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onLinkClicked(urlSpan.url)
        }, start, end, flags)
    }
    setText(text)
    // Without this movement method, taps on the ClickableSpans are not delivered.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Opens a link of the article body in MyWebFragment; the detail pages sit in the detail pager,
 * whose action this is.
 */
internal fun Fragment.openArticleLink(url: String) {
    findNavController().navigate(
        ArticleDetailPagerFragmentDirections.showArticleWebView(
            WebViewData(
                type = WebViewData.Type.ARTICLE_DETAIL,
                url = url,
                adUnitId = "/00000000/BANNER_AD_UNIT_ID_PLACEHOLDER"
            )
        )
    )
}

/**
 * Applies the font size setting: each text view gets its layout size plus the difference in sp.
 * The layout sizes are remembered, so a new difference replaces the old one instead of adding up.
 */
internal class FontSizeAdjuster {
    private val baseTextSizes = HashMap<TextView, Float>()

    fun apply(textView: TextView, fontSizeDiff: Float) {
        // The first call stores the size in px. For example, 42 px at scaled density 2.625 is 16
        // sp, so diff 2 gives 18 sp and a later diff 4 gives 20 sp, not 22.
        val baseTextSize = baseTextSizes.getOrPut(textView) { textView.textSize }
        textView.textSize = TypedValueCompat.deriveDimension(
            TypedValue.COMPLEX_UNIT_SP,
            baseTextSize,
            textView.resources.displayMetrics
        ) + fontSizeDiff
    }

    fun clear() = baseTextSizes.clear()
}
