/*
 * Declares the one method through which a FontSizeFragment instance is passed in to have its
 * dependencies supplied.
 */
package cn.pritanor.android.ui.settings;

public interface FontSizeFragment_GeneratedInjector {
  void injectFontSizeFragment(FontSizeFragment fontSizeFragment);
}
