package cn.pritanor.android.tracking

/**
 * Only section is required; every other field defaults to null and is then left out of the event
 * map rather than sent as an empty value.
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
)
