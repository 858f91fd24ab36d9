/*
 * Rewrites announcement text so screen readers speak it as intended, and sends delayed
 * accessibility events to views when touch exploration is on. getString dispatches on an
 * AccessibilityType to one private formatter. Each formatter returns "" for empty input and
 * otherwise builds a new string character by character. The companion wraps the instance methods
 * for static callers and builds a fresh instance from the context's accessibility service on each
 * call, so calls share no state.
 */
package cn.pritanor.android.util

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import cn.pritanor.android.action.Application

class AccessibilityUtils(private val context: Context, private val accessibilityManager: AccessibilityManager) {

  /**
   * Each digit becomes its Chinese numeral and other characters pass through, so "A2024" becomes
   * "A二零二四".
   */
  private fun formatNumberWithChinese(announce: String): String {
    if (announce.isEmpty()) {
      return ""
    }
    StringBuilder().apply {
      announce.toCharArray().forEach { char: Char ->
        if (char.isDigit()) {
          when (Character.getNumericValue(char)) {
            0 -> append("零")
            1 -> append("一")
            2 -> append("二")
            3 -> append("三")
            4 -> append("四")
            5 -> append("五")
            6 -> append("六")
            7 -> append("七")
            8 -> append("八")
            9 -> append("九")
          }
        } else {
          append(char)
        }
      }
    }.toString().apply { return this }
  }

  /**
   * Returns the text unchanged, and both DATE and ORIGINAL route here.
   */
  private fun formatWithDate(announce: String): String {
    return announce
  }

  /**
   * Keeps digits and turns only the first non-digit after a digit into 分鐘. All other non-digits
   * are dropped, and 秒 is appended if any digit was seen. So "3:45" gives "3分鐘45秒", "45" gives
   * "45秒" and "abc" gives an empty string.
   */
  private fun formatWithDuration(announce: String): String {
    if (announce.isEmpty()) {
      return ""
    }
    StringBuilder().apply {
      var hasMinute = false
      var hasSecond = false
      announce.toCharArray().forEach { char ->
        if (char.isDigit()) {
          append(char)
          hasMinute = true
        } else if (hasMinute && !hasSecond) {
          append("分鐘")
          hasSecond = true
        }
      }
      if (hasMinute) {
        append("秒")
      }
    }.toString().apply {
      return this
    }
  }

  /**
   * When needSpaceAllAfterDigit is true, a space follows every character, so "a1" gives "a 1 ".
   * When it is false, only digits get a space, so "A12" gives "A1 2 " and each digit is read on
   * its own.
   */
  private fun formatWithSpace(announce: String, needSpaceAllAfterDigit: Boolean): String {
    if (announce.isEmpty()) {
      return ""
    }
    StringBuilder().apply {
      announce.toCharArray().forEach { char ->
        append(char)
        if (needSpaceAllAfterDigit || char.isDigit()) {
          append(" ")
        }
      }
    }.toString().apply {
      return this
    }
  }

  /**
   * 因为有些app会有\n , 导致无障碍时会读出来, 这里用于删除字符中的\n
   */
  private fun removeNewLine(announce: String): String {
    if (announce.isEmpty()) {
      return ""
    }
    // The line separator is used as a regex, and every occurrence of it is removed.
    return System.lineSeparator()?.let { newLine ->
      announce.replace(newLine.toRegex(), "")
    } ?: ""
  }

  /**
   * DEFAULT is the only type that reaches the else branch, which puts a space after every
   * character.
   */
  fun getString(type: AccessibilityType = AccessibilityType.DEFAULT, announce: String) = when (type) {
    AccessibilityType.ONLY_NUMBER -> formatWithSpace(announce, false)
    AccessibilityType.DURATION -> formatWithDuration(announce)
    AccessibilityType.DATE, AccessibilityType.ORIGINAL -> formatWithDate(announce)
    AccessibilityType.TO_CHINESE -> formatNumberWithChinese(announce)
    AccessibilityType.REMOVE_NEWLINE -> removeNewLine(announce)
    else -> formatWithSpace(announce, true)
  }

  fun isAccessibilityEnabled(): Boolean {
    return accessibilityManager.isEnabled
  }

  fun isTalkbackEnabled(): Boolean {
    // Talkback is treated as on when touch exploration is enabled
    return accessibilityManager.isTouchExplorationEnabled
  }

  /**
   * Set obtain accessibility focus for [view]
   *
   * @param view The view that will be focused
   * @param delay The delay to focus
   *
   */
  fun obtainBlindModeFocusable(view: View, delay: Long = 300) {
    // Without touch exploration nothing is posted, so the call does nothing.
    if(!isTalkbackEnabled()) {
      return
    }

    // The hover-enter event is sent through the view's message queue after delay milliseconds, not
    // at once.
    view.postDelayed({
      view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
    }, delay)
  }

  /**
   * Request accessibility focus for [view]
   */
  fun requestAccessibilityFocus(view: View, delay: Long = 300) {
    if(!isTalkbackEnabled()) {
      return
    }

    // This uses the same gating and delay as obtainBlindModeFocusable but sends a focused event
    // instead of hover enter.
    view.postDelayed({
      view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }, delay)
  }

  /**
   * The older version's screens (in fragment/) call these statically, on the context or view at hand.
   */
  companion object {
    /**
     * A new instance is built on every call, taking its AccessibilityManager from the given
     * context.
     */
    private fun of(context: Context) = AccessibilityUtils(
      context, context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    )

    @JvmStatic
    fun isTalkbackEnabled(context: Context): Boolean = of(context).isTalkbackEnabled()

    /**
     * Java callers that give no delay get 300 ms through the companion's two-argument form.
     */
    @JvmStatic
    fun obtainBlindModeFocusable(view: View) = obtainBlindModeFocusable(view, 300)

    /** Not static: the instance method of the same form would clash with it. */
    fun obtainBlindModeFocusable(view: View, delay: Long) = of(view.context).obtainBlindModeFocusable(view, delay)

    /**
     * The view is focused after the instance's 300 ms default, and the context only supplies the
     * accessibility service.
     */
    @JvmStatic
    fun requestAccessibilityFocus(context: Context, view: View) = of(context).requestAccessibilityFocus(view)

    /** [type] is an [AccessibilityType] value; one no type has formats as DEFAULT. */
    @JvmStatic
    fun getString(type: Int, announce: String): String =
      of(Application.context).getString(AccessibilityType.fromValue(type, AccessibilityType.DEFAULT), announce)

    /** The string [resId] filled with [formatArgs], then formatted as [getString] does. */
    @JvmStatic
    fun getString(type: Int, context: Context, resId: Int, vararg formatArgs: Any?): String =
      of(context).getString(AccessibilityType.fromValue(type, AccessibilityType.DEFAULT), context.getString(resId, *formatArgs))

    /**
     * This gives the same result as getString with DEFAULT, a space after every character.
     */
    @JvmStatic
    fun getAnnounceString(announce: String): String = of(Application.context).getString(AccessibilityType.DEFAULT, announce)
  }
}
