/*
 * Supplies view-model creation extras, preferring the optional producer's result.
 */
package cn.pritanor.android.action

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtras3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
  /**
   * Activity defaults apply when the producer is null or returns null.
   */
  override operator fun invoke() =
      extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
