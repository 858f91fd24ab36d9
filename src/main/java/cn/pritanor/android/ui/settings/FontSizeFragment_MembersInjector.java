/*
 * Sets the two dependency fields of a FontSizeFragment, one static assignment per field, in any
 * order. The fields must not be private in FontSizeFragment, since they are written from this
 * class.
 */
package cn.pritanor.android.ui.settings;

import cn.pritanor.android.domain.usecase.GetFontSizeDescriptionUseCase;
import cn.pritanor.android.util.AccessibilityUtils;

public final class FontSizeFragment_MembersInjector {
  /**
   * No null check: a null argument is stored as null and replaces any earlier value.
   */
  public static void injectGetFontSizeDescriptionUseCase(FontSizeFragment instance,
      GetFontSizeDescriptionUseCase getFontSizeDescriptionUseCase) {
    instance.getFontSizeDescriptionUseCase = getFontSizeDescriptionUseCase;
  }

  public static void injectAccessibilityUtils(FontSizeFragment instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }
}
