/*
 * Marker type that bounds the payload types BaseModel can carry.
 */
package cn.pritanor.android.data.source.network.response

interface BaseResponse
