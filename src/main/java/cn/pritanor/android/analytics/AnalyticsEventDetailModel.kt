package cn.pritanor.android.analytics

/**
 * Only eventDetail is required; every other field is optional and mutable, and stays out of the bundle
 * while null.
 */
data class AnalyticsEventDetailModel(

    val eventDetail: String,
    var programName: String? = null,
    var mainCategory: String? = null,
    var tag: String? = null,
    var menuType: String? = null,
    var slot: String? = null,
    var newsTitle: String? = null,
    var djName: String? = null,
    var caption: String? = null,
    var programSection: String? = null,
    var programDate: String? = null,
    var programContentID: String? = null,
    var others: String? = null,
    var source: String? = null
)
