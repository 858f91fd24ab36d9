/*
 * Implements IapManager with no billing client: callers may pass any activity to initialize, and
 * nothing else happens.
 */
package cn.pritanor.android.manager

import android.app.Activity
import timber.log.Timber

/**
 * This build sells nothing in-app: initialize only logs, and no purchase is ever owned.
 */
class DefaultIapManager : IapManager {
    override fun initialize(activity: Activity) {
        Timber.i("IapManager: no in-app billing in this build")
    }
}
