/*
 * Contract for opening the given app store URL from an activity context.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context

interface OpenAppStoreUseCase {
  operator fun invoke(activityContext: Context, appStoreUrl: String)
}
