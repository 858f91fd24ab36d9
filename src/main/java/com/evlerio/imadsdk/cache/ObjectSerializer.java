/*
 * Serializer for arbitrary objects; it declares no members of its own.
 */
package com.evlerio.imadsdk.cache;

public class ObjectSerializer implements Serializer<Object>{

}
