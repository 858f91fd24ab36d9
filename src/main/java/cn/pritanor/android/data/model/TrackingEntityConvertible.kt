/*
 * Sealed marker interface that only this package's model types, such as Tracking, implement.
 */
package cn.pritanor.android.data.model

sealed interface TrackingEntityConvertible
