/*
 * Marks service methods, and runtime retention lets request-handling code find the mark through
 * reflection.
 */
package cn.pritanor.android.data.source.network

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SkipLogBody
