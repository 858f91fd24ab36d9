/*
 * Forwards analytics events and their optional parameters unchanged to the Firebase Analytics
 * instance of the given context.
 */
package cn.pritanor.android.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends every event to Firebase Analytics.
 */
class DefaultAnalytics(context: Context) : Analytics {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun logEvent(event: String, params: Bundle?) {
        firebaseAnalytics.logEvent(event, params)
    }
}
