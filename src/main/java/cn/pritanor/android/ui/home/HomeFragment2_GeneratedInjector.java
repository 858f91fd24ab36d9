/*
 * Declares the one method through which a HomeFragment2 instance is passed in to have its
 * dependencies supplied.
 */
package cn.pritanor.android.ui.home;

public interface HomeFragment2_GeneratedInjector {
  void injectHomeFragment2(HomeFragment2 homeFragment2);
}
