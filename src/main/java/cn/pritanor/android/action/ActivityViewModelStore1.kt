/*
 * Returns the activity's view-model store, read from the activity on every invocation.
 */
package cn.pritanor.android.action

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore1(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
  override operator fun invoke() = activity.viewModelStore
}
