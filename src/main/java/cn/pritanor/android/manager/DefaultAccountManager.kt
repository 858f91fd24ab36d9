/*
 * The activity passed to initialize is never read; each call writes one info-level Timber line.
 */
package cn.pritanor.android.manager

import android.app.Activity
import timber.log.Timber

/**
 * This build has no account sign-in: initialize only logs, and the user stays signed out.
 */
class DefaultAccountManager : AccountManager {
    override fun initialize(activity: Activity) {
        Timber.i("AccountManager: no account sign-in in this build")
    }
}
