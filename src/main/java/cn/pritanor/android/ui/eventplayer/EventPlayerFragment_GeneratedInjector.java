/*
 * Declares the one method through which an EventPlayerFragment instance is passed in to have its
 * dependencies supplied.
 */
package cn.pritanor.android.ui.eventplayer;

public interface EventPlayerFragment_GeneratedInjector {
  void injectEventPlayerFragment(EventPlayerFragment eventPlayerFragment);
}
