/*
 * Generic type for cache value serializers; it declares no methods itself.
 */
package com.evlerio.imadsdk.cache;

public interface Serializer<ValueType>{
}
