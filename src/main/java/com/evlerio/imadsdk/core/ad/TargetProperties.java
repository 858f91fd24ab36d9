/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.evlerio.imadsdk.core.ad;

public class TargetProperties {
}
