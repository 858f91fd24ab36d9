/*
 * Sets TimetablePagerFragment's accessibilityUtils field to the given value and nothing else; it
 * checks nothing, so a null argument is stored as null.
 */
package cn.pritanor.android.ui.timetable;

import cn.pritanor.android.util.AccessibilityUtils;

/**
 * Writes straight into TimetablePagerFragment's field, so it must stay non-private with this name and type.
 */
public final class TimetablePagerFragment_MembersInjector {
  public static void injectAccessibilityUtils(TimetablePagerFragment instance, AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }
}
