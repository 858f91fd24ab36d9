package cn.pritanor.android.analytics

import android.os.Bundle

interface Analytics {

    /**
     * Receives the event name and its parameters as one Bundle, as built by asBundle from an event
     * detail model, or null for an event without parameters.
     */
    fun logEvent(event: String, params: Bundle?)
}
