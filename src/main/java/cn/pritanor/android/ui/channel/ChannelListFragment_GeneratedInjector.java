/*
 * Declares the single method through which a channel list fragment gets injected.
 */
package cn.pritanor.android.ui.channel;

public interface ChannelListFragment_GeneratedInjector {
  void injectChannelListFragment(ChannelListFragment channelListFragment);
}
