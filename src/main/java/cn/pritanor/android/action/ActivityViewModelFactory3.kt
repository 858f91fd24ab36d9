/*
 * Returns the activity's default view-model provider factory, read from the activity on each call.
 */
package cn.pritanor.android.action

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory3(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
  override operator fun invoke() = activity.defaultViewModelProviderFactory
}
