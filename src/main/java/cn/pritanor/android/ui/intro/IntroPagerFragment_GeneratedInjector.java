/*
 * Declares the one method through which an IntroPagerFragment instance is passed in to have its
 * dependencies supplied.
 */
package cn.pritanor.android.ui.intro;

public interface IntroPagerFragment_GeneratedInjector {
  void injectIntroPagerFragment(IntroPagerFragment introPagerFragment);
}
