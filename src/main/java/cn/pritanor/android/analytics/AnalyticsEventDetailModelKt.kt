@file:JvmName("AnalyticsEventDetailModelKt")

package cn.pritanor.android.analytics

import android.os.Bundle

fun AnalyticsEventDetailModel.asBundle(): Bundle {
    val bundle = Bundle()
    bundle.putString("section", section)
    // Null fields are skipped rather than stored, so absent keys mean unset; empty strings are
    // still written.
    programName?.let { bundle.putString("programName", it) }
    mainCate?.let { bundle.putString("mainCate", it) }
    subCate?.let { bundle.putString("subCate", it) }
    action?.let { bundle.putString("action", it) }
    position?.let { bundle.putString("position", it) }
    title?.let { bundle.putString("title", it) }
    // Bundle keys differ from property names here: "host_keywords_tags" and "articleID" below, so
    // renaming properties leaves keys unchanged.
    hostKeywordTags?.let { bundle.putString("host_keywords_tags", it) }
    caption?.let { bundle.putString("caption", it) }
    programSection?.let { bundle.putString("programSection", it) }
    programDate?.let { bundle.putString("programDate", it) }
    articleId?.let { bundle.putString("articleID", it) }
    other?.let { bundle.putString("other", it) }
    source?.let { bundle.putString("source", it) }
    return bundle
}
