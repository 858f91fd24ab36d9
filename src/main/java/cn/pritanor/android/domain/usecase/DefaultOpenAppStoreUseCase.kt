/*
 * Opens the given store URL with the context's openInBrowser extension, passing the activity
 * context through unchanged.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context
import cn.pritanor.android.extension.openInBrowser

class DefaultOpenAppStoreUseCase : OpenAppStoreUseCase {
    override fun invoke(
        activityContext: Context,
        appStoreUrl: String,
    ) {
        activityContext.openInBrowser(appStoreUrl)
    }
}
