/*
 * Builds HomeViewModel2 instances from seven providers that are fixed at construction. These cover
 * four repositories, a settings data source, a push messaging manager and an analytics manager.
 * Each get() call takes one value from every provider in a fixed order and passes them to
 * newInstance, which calls the view model constructor. This class keeps no other state. Whether
 * the dependencies are new objects or shared ones is decided by the providers given to the
 * constructor.
 */
package cn.pritanor.android.ui.home;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.data.repository.EventBannerRepository;
import cn.pritanor.android.data.repository.GameRepository;
import cn.pritanor.android.data.repository.HomePageTabRepository;
import cn.pritanor.android.data.repository.TimetableRepository;
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource;
import cn.pritanor.android.notification.PushMessagingManager;

import dagger.internal.Provider;

public final class HomeViewModel2_Factory implements Provider<HomeViewModel2> {
  private final Provider<HomePageTabRepository> homePageTabRepositoryProvider;

  private final Provider<EventBannerRepository> eventBannerRepositoryProvider;

  private final Provider<TimetableRepository> timetableRepositoryProvider;

  private final Provider<GameRepository> gameRepositoryProvider;

  private final Provider<SettingsLocalDataSource> settingsLocalDataSourceProvider;

  private final Provider<PushMessagingManager> pushMessagingManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The providers are only stored here and are not called yet, so no dependency is built until the
   * first get().
   */
  public HomeViewModel2_Factory(Provider<HomePageTabRepository> homePageTabRepositoryProvider,
      Provider<EventBannerRepository> eventBannerRepositoryProvider,
      Provider<TimetableRepository> timetableRepositoryProvider,
      Provider<GameRepository> gameRepositoryProvider,
      Provider<SettingsLocalDataSource> settingsLocalDataSourceProvider,
      Provider<PushMessagingManager> pushMessagingManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.homePageTabRepositoryProvider = homePageTabRepositoryProvider;
    this.eventBannerRepositoryProvider = eventBannerRepositoryProvider;
    this.timetableRepositoryProvider = timetableRepositoryProvider;
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.settingsLocalDataSourceProvider = settingsLocalDataSourceProvider;
    this.pushMessagingManagerProvider = pushMessagingManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public HomeViewModel2 get() {
    // All seven providers are read again on each call, so each get() returns a separate
    // HomeViewModel2. The order of arguments must match newInstance exactly.
    return newInstance(homePageTabRepositoryProvider.get(), eventBannerRepositoryProvider.get(), timetableRepositoryProvider.get(), gameRepositoryProvider.get(), settingsLocalDataSourceProvider.get(), pushMessagingManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static, so code that already holds the seven dependencies can build a view model directly.
   * get() also goes through here, which keeps one construction path; a change to the view model
   * constructor only needs this call updated.
   */
  public static HomeViewModel2 newInstance(HomePageTabRepository homePageTabRepository,
      EventBannerRepository eventBannerRepository, TimetableRepository timetableRepository,
      GameRepository gameRepository, SettingsLocalDataSource settingsLocalDataSource,
      PushMessagingManager pushMessagingManager, AnalyticsManager analyticsManager) {
    return new HomeViewModel2(homePageTabRepository, eventBannerRepository, timetableRepository, gameRepository, settingsLocalDataSource, pushMessagingManager, analyticsManager);
  }
}
