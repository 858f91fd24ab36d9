@file:JvmName("AnalyticsEventDetailModelKt")

package cn.pritanor.android.analytics

import android.os.Bundle

fun AnalyticsEventDetailModel.asBundle(): Bundle {
    val bundle = Bundle()
    bundle.putString("section", eventDetail)
    // Null fields are skipped rather than stored, so absent keys mean unset; empty strings are
    // still written.
    programName?.let { bundle.putString("programName", it) }
    mainCategory?.let { bundle.putString("mainCate", it) }
    tag?.let { bundle.putString("subCate", it) }
    menuType?.let { bundle.putString("action", it) }
    slot?.let { bundle.putString("position", it) }
    newsTitle?.let { bundle.putString("title", it) }
    // Bundle keys are the reported names, not the property names (djName goes out as
    // "host_keywords_tags", programContentID as "articleID"), so renaming properties leaves keys unchanged.
    djName?.let { bundle.putString("host_keywords_tags", it) }
    caption?.let { bundle.putString("caption", it) }
    programSection?.let { bundle.putString("programSection", it) }
    programDate?.let { bundle.putString("programDate", it) }
    programContentID?.let { bundle.putString("articleID", it) }
    others?.let { bundle.putString("other", it) }
    source?.let { bundle.putString("source", it) }
    return bundle
}
