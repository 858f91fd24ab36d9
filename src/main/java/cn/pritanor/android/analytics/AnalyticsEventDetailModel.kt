package cn.pritanor.android.analytics

/**
 * Only section is required; every other field is optional and mutable, and stays out of the bundle
 * while null.
 */
data class AnalyticsEventDetailModel(

    val section: String,
    var programName: String? = null,
    var mainCate: String? = null,
    var subCate: String? = null,
    var action: String? = null,
    var position: String? = null,
    var title: String? = null,
    var hostKeywordTags: String? = null,
    var caption: String? = null,
    var programSection: String? = null,
    var programDate: String? = null,
    var articleId: String? = null,
    var other: String? = null,
    var source: String? = null
)
