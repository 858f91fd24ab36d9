/*
 * Declares the one method through which an IntroFragment instance is passed in to have its
 * dependencies supplied.
 */
package cn.pritanor.android.ui.intro;

public interface IntroFragment_GeneratedInjector {
  void injectIntroFragment(IntroFragment introFragment);
}
