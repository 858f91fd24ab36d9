/*
 * Task priority levels in ascending order; the executor's comparison relies on each constant's
 * ordinal position, from LOW (0) to IMMEDIATE (3).
 */
package cn.pritanor.android.util.Thread;

public enum Priority {
  LOW,
  MEDIUM,
  HIGH,
  IMMEDIATE
}
