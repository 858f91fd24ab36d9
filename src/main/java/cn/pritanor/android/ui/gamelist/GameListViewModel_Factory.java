/*
 * Builds GameListViewModel instances from four dependency providers that are fixed at
 * construction. Each get() call takes one value from every provider and passes them to
 * newInstance, which calls the view model constructor. Whether those values are new or shared
 * objects depends on the providers passed in, not on this class.
 */
package cn.pritanor.android.ui.gamelist;

import androidx.lifecycle.SavedStateHandle;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.data.repository.GameRepository;
import cn.pritanor.android.manager.RemoteConfigManager;

import dagger.internal.Provider;

public final class GameListViewModel_Factory implements Provider<GameListViewModel> {
  private final Provider<SavedStateHandle> provideSavedStateHandleProvider;

  private final Provider<GameRepository> gameRepositoryProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public GameListViewModel_Factory(Provider<SavedStateHandle> provideSavedStateHandleProvider,
      Provider<GameRepository> gameRepositoryProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.provideSavedStateHandleProvider = provideSavedStateHandleProvider;
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public GameListViewModel get() {
    // Every provider is read again on each call, so two get() calls return two separate view
    // models. The argument order must match the view model's constructor.
    return newInstance(provideSavedStateHandleProvider.get(), gameRepositoryProvider.get(), remoteConfigManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static, so code that already holds all four dependencies can build a view model without
   * providers; get() goes through here so construction happens in one place.
   */
  public static GameListViewModel newInstance(SavedStateHandle savedStateHandle,
      GameRepository gameRepository, RemoteConfigManager remoteConfigManager,
      AnalyticsManager analyticsManager) {
    return new GameListViewModel(savedStateHandle, gameRepository, remoteConfigManager, analyticsManager);
  }
}
