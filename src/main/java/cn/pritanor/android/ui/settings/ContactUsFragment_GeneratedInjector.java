/*
 * Declares the one method through which a ContactUsFragment instance is passed in to have its
 * dependencies supplied.
 */
package cn.pritanor.android.ui.settings;

public interface ContactUsFragment_GeneratedInjector {
  void injectContactUsFragment(ContactUsFragment contactUsFragment);
}
