/*
 * Flattens an AnalyticsEventDetailModel into a string map, and the JvmName lets Java call it as a
 * static method of AnalyticsEventDetailModelKt.
 */
@file:JvmName("AnalyticsEventDetailModelKt")

package cn.pritanor.android.tracking

/**
 * Null fields are left out, so a model with only section and title yields a two-entry map; section
 * is always present.
 */
fun AnalyticsEventDetailModel.asMap(): Map<String, String> {
    return mutableMapOf<String, String>().apply {
        put("section", section)
        programName?.let { put("programName", it) }
        mainCate?.let { put("mainCate", it) }
        subCate?.let { put("subCate", it) }
        action?.let { put("action", it) }
        position?.let { put("position", it) }
        title?.let { put("title", it) }
        // Two keys differ from the property names: this one and articleID below.
        hostKeywordTags?.let { put("host_keywords_tags", it) }
        caption?.let { put("caption", it) }
        programSection?.let { put("programSection", it) }
        programDate?.let { put("programDate", it) }
        articleId?.let { put("articleID", it) }
        other?.let { put("other", it) }
        source?.let { put("source", it) }
    }
}
