/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package cn.pritanor.android.action;

public final class Placeholder2 {
}
