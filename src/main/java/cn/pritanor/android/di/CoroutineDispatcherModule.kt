/*
 * Plain factory functions returning the shared Default, Main and IO dispatchers from
 * kotlinx.coroutines, so callers receive dispatchers by injection.
 */
package cn.pritanor.android.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatcherModule {

    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
