/*
 * Maps each element of every emitted list to its domain form, keeping list order.
 */
@file:JvmName("DomainConvertibleKt")

package cn.pritanor.android.data.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun <T, U: DomainConvertible<T>> Flow<List<U>>.mapToDomain(): Flow<List<T>> =
    map { list ->  list.map { it.toDomain() } }
