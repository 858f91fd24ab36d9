/*
 * Builds coroutine scopes on a SupervisorJob, so one failed child does not cancel its siblings.
 * Both functions are identical: the dispatcher passed in alone decides where work runs. Each call
 * creates a new, independent scope.
 */
package cn.pritanor.android.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoroutineScopeModule {

    fun provideDefaultCoroutineScope(
        dispatcher: CoroutineDispatcher,
    ): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    fun provideIoCoroutineScope(
        dispatcher: CoroutineDispatcher,
    ): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
}
