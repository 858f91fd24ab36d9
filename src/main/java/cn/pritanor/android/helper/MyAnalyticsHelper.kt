/*
 * Holds one nullable Firebase handle, which init sets and logEvent reads.
 */
package cn.pritanor.android.helper

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The older version's analytics entry, as GAHelper calls it: init once with the application
 * context, then every event goes to Firebase Analytics, as the main version's DefaultAnalytics
 * sends it. Events logged before init are dropped.
 */
object MyAnalyticsHelper {

    private var firebaseAnalytics: FirebaseAnalytics? = null

    @JvmStatic
    fun init(context: Context?) {
        // A null context leaves the handle as it was, and a second init stores the same singleton
        // again.
        context?.let { firebaseAnalytics = FirebaseAnalytics.getInstance(it) }
    }

    @JvmStatic
    fun logEvent(eventType: String, bundle: Bundle) {
        firebaseAnalytics?.logEvent(eventType, bundle)
    }
}
