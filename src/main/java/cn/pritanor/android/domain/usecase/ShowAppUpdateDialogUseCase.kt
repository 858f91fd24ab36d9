/*
 * Builds and shows an update dialog whose update button hands the URL to the app store use case. A
 * cancelable one also gets a later button that calls onCancel.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context
import androidx.appcompat.app.AlertDialog
import cn.pritanor.android.R

class ShowAppUpdateDialogUseCase(
  private val openAppStoreUseCase: OpenAppStoreUseCase,
) {

  operator fun invoke(
    context: Context,
    appStoreUrl: String,
    isCancelable: Boolean = false,
    onCancel: (() -> Unit)? = null,
  ): AlertDialog {
    val messageId = if (isCancelable) R.string.dialog_update_msg else R.string.dialog_force_update_msg
    // Back press and outside touches never dismiss it, even when isCancelable is true, so only a
    // button closes it.
    val builder = AlertDialog.Builder(context)
      .setMessage(messageId)
      .setCancelable(false)
      .setPositiveButton(R.string.dialog_btn_update) { _, _ ->
        openAppStoreUseCase(context, appStoreUrl)
      }
    if (isCancelable) {
      builder.setNegativeButton(R.string.dialog_btn_later) { _, _ ->
        onCancel?.invoke()
      }
    }
    return builder.show()
  }
}
