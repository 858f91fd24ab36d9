/*
 * Builds the navigation directions for actions leaving the settings screen. Companion factories
 * return action-only directions for three actions and ShowTnc for the one that carries a
 * WebViewData. ShowTnc builds a new Bundle each time arguments is read, storing the data under
 * "webViewData". It picks Parcelable or Serializable from WebViewData's class.
 */
package cn.pritanor.android.ui.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cn.pritanor.android.data.model.WebViewData
import java.io.Serializable

/**
 * The constructor is private, so directions are only obtained through the companion factories.
 */
class SettingsFragmentDirections private constructor() {
  private data class ShowTnc(
    public val webViewData: WebViewData
  ) : NavDirections {
    public override val actionId: Int = cn.pritanor.android.R.id.show_tnc

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the class, not the instance, and Parcelable wins when WebViewData
        // implements both.
        if (Parcelable::class.java.isAssignableFrom(WebViewData::class.java)) {
          result.putParcelable("webViewData", this.webViewData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewData::class.java)) {
          result.putSerializable("webViewData", this.webViewData as Serializable)
        } else {
          // This is thrown when arguments is read, not when showTnc creates the directions.
          throw UnsupportedOperationException(WebViewData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    @CheckResult
    public fun showChangeText(): NavDirections =
        ActionOnlyNavDirections(cn.pritanor.android.R.id.show_change_text)

    @CheckResult
    public fun showTnc(webViewData: WebViewData): NavDirections = ShowTnc(webViewData)

    @CheckResult
    public fun showContactUs(): NavDirections =
        ActionOnlyNavDirections(cn.pritanor.android.R.id.show_contact_us)

    @CheckResult
    public fun showAlarmSettings(): NavDirections =
        ActionOnlyNavDirections(cn.pritanor.android.R.id.show_alarm_settings)
  }
}
