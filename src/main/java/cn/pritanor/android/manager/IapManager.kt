/*
 * Contract for purchase setup; DefaultIapManager is the implementation shown.
 */
package cn.pritanor.android.manager

import android.app.Activity

/**
 * In-app purchase setup that needs an Activity.
 */
interface IapManager {
    fun initialize(activity: Activity)
}
