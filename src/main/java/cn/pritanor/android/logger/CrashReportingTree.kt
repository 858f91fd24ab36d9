package cn.pritanor.android.logger

import android.util.Log
import timber.log.Timber

/** A tree which logs important information for crash reporting.  */
abstract class CrashReportingTree : Timber.Tree() {
    /**
     * Only warnings, errors and asserts pass, so subclasses receive nothing below Log.WARN.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= Log.WARN
    }
}
