/*
 * Contract taking an activity on which to show the resolvable error dialog.
 */
package cn.pritanor.android.domain.usecase

import android.app.Activity

interface ShowMobileServicesResolvableErrorDialogUseCase {
  operator fun invoke(activity: Activity)
}
