/*
 * Declares a single initialization step that takes an Activity.
 */
package cn.pritanor.android.manager

import android.app.Activity

interface AccountManager {
    fun initialize(activity: Activity)
}
