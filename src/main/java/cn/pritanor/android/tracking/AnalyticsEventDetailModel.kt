/*
 * Holds the details of one analytics event: only section is required, and every other field
 * defaults to null so callers fill in just what applies. The secondary constructor maps a second
 * set of parameter names onto these same fields.
 */
package cn.pritanor.android.tracking

/**
 * Being a data class, instances with equal field values compare equal, and copy can change single
 * fields.
 */
data class AnalyticsEventDetailModel(
    val section: String,
    val programName: String? = null,
    val mainCate: String? = null,
    val subCate: String? = null,
    val action: String? = null,
    val position: String? = null,
    val title: String? = null,
    val hostKeywordTags: String? = null,
    val caption: String? = null,
    val programSection: String? = null,
    val programDate: String? = null,
    val articleId: String? = null,
    val other: String? = null,
    val source: String? = null
) {
    /** The older version's names, as GAHelper passes them; each goes out under the same wire key. */
    constructor(
        pageName: String,
        popupPageAction: String? = null,
        articleName: String? = null,
        articleCategory: String? = null,
        screenArea: String? = null,
        articleID: String? = null,
        searchKeyword: String? = null,
        articleDJ: String? = null
    ) : this(
        section = pageName, action = popupPageAction, title = articleName, subCate = articleCategory,
        position = screenArea, articleId = articleID, other = searchKeyword, hostKeywordTags = articleDJ
    )
}
