/*
 * Sets a channel list fragment's accessibility helper field by plain assignment, passing null
 * through unchecked.
 */
package cn.pritanor.android.ui.channel;

import cn.pritanor.android.util.AccessibilityUtils;

public final class ChannelListFragment_MembersInjector {
  public static void injectAccessibilityUtils(ChannelListFragment instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }
}
