/*
 * Builds a new channel list view model on every request from five dependencies held as Dagger
 * providers: the channel repository, playback manager, placeholder and accessibility use cases,
 * and analytics manager. The constructor stores the providers without resolving them. get()
 * resolves each one and passes the values to newInstance. newInstance calls the view model
 * constructor with the arguments in the same order.
 */
package cn.pritanor.android.ui.channel;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.data.repository.ChannelRepository;
import cn.pritanor.android.domain.usecase.GetChannelAccessibilityUseCase;
import cn.pritanor.android.domain.usecase.GetChannelPlaceholderUseCase;
import cn.pritanor.android.player.PlaybackManager2;

import dagger.internal.Provider;

public final class ChannelListViewModel_Factory implements Provider<ChannelListViewModel> {
  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<PlaybackManager2> playbackManagerProvider;

  private final Provider<GetChannelPlaceholderUseCase> channelPlaceholderUseCaseProvider;

  private final Provider<GetChannelAccessibilityUseCase> channelAccessibilityUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ChannelListViewModel_Factory(Provider<ChannelRepository> channelRepositoryProvider,
      Provider<PlaybackManager2> playbackManagerProvider,
      Provider<GetChannelPlaceholderUseCase> channelPlaceholderUseCaseProvider,
      Provider<GetChannelAccessibilityUseCase> channelAccessibilityUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.channelPlaceholderUseCaseProvider = channelPlaceholderUseCaseProvider;
    this.channelAccessibilityUseCaseProvider = channelAccessibilityUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ChannelListViewModel get() {
    // Providers are queried left to right, channel repository first. No result is cached, so two
    // calls give two view models.
    return newInstance(channelRepositoryProvider.get(), playbackManagerProvider.get(), channelPlaceholderUseCaseProvider.get(), channelAccessibilityUseCaseProvider.get(), analyticsManagerProvider.get());
  }

  public static ChannelListViewModel newInstance(ChannelRepository channelRepository,
      PlaybackManager2 playbackManager,
      GetChannelPlaceholderUseCase channelPlaceholderUseCase,
      GetChannelAccessibilityUseCase channelAccessibilityUseCase,
      AnalyticsManager analyticsManager) {
    // Callers already holding the five dependencies can call this directly and skip the providers.
    return new ChannelListViewModel(channelRepository, playbackManager, channelPlaceholderUseCase, channelAccessibilityUseCase, analyticsManager);
  }
}
