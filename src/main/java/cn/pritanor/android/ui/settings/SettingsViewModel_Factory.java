/*
 * Builds SettingsViewModel instances from eight providers that are fixed at construction. These
 * cover the theme and sleep-timer managers, three formatting or description use cases, the alarm
 * and settings data sources, and analytics. Each get() call reads every provider once, in a fixed
 * order, and passes the values to newInstance, which calls the view model constructor. The class
 * holds no state other than these providers. Whether the dependencies are shared or new objects is
 * decided by the providers passed in, not here.
 */
package cn.pritanor.android.ui.settings;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.data.source.local.datastore.AlarmLocalDataSource;
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource;
import cn.pritanor.android.domain.usecase.FormatDurationUseCase;
import cn.pritanor.android.domain.usecase.GetFontSizeDescriptionUseCase;
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmStatusUseCase;
import cn.pritanor.android.manager.ThemeManager;
import cn.pritanor.android.player.SleepTimerManager;

import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Provider<SettingsViewModel> {
  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<SleepTimerManager> sleepTimerManagerProvider;

  private final Provider<FormatDurationUseCase> formatDurationUseCaseProvider;

  private final Provider<AlarmLocalDataSource> alarmLocalDataSourceProvider;

  private final Provider<SettingsLocalDataSource> settingsLocalDataSourceProvider;

  private final Provider<FormatAlarmStatusUseCase> formatAlarmStatusUseCaseProvider;

  private final Provider<GetFontSizeDescriptionUseCase> getFontSizeDescriptionUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The providers are only stored; none is called until get(), so building this factory creates no
   * dependency.
   */
  public SettingsViewModel_Factory(Provider<ThemeManager> themeManagerProvider,
      Provider<SleepTimerManager> sleepTimerManagerProvider,
      Provider<FormatDurationUseCase> formatDurationUseCaseProvider,
      Provider<AlarmLocalDataSource> alarmLocalDataSourceProvider,
      Provider<SettingsLocalDataSource> settingsLocalDataSourceProvider,
      Provider<FormatAlarmStatusUseCase> formatAlarmStatusUseCaseProvider,
      Provider<GetFontSizeDescriptionUseCase> getFontSizeDescriptionUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.sleepTimerManagerProvider = sleepTimerManagerProvider;
    this.formatDurationUseCaseProvider = formatDurationUseCaseProvider;
    this.alarmLocalDataSourceProvider = alarmLocalDataSourceProvider;
    this.settingsLocalDataSourceProvider = settingsLocalDataSourceProvider;
    this.formatAlarmStatusUseCaseProvider = formatAlarmStatusUseCaseProvider;
    this.getFontSizeDescriptionUseCaseProvider = getFontSizeDescriptionUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // All eight providers are read again on each call, so two get() calls return two separate view
    // models. The argument order here must match the newInstance parameters one to one.
    return newInstance(themeManagerProvider.get(), sleepTimerManagerProvider.get(), formatDurationUseCaseProvider.get(), alarmLocalDataSourceProvider.get(), settingsLocalDataSourceProvider.get(), formatAlarmStatusUseCaseProvider.get(), getFontSizeDescriptionUseCaseProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static, so code that already holds all eight dependencies can build a SettingsViewModel
   * directly. get() also calls it, which keeps one construction path; a change to the view model
   * constructor needs only this method and get() updated.
   */
  public static SettingsViewModel newInstance(ThemeManager themeManager,
      SleepTimerManager sleepTimerManager, FormatDurationUseCase formatDurationUseCase,
      AlarmLocalDataSource alarmLocalDataSource, SettingsLocalDataSource settingsLocalDataSource,
      FormatAlarmStatusUseCase formatAlarmStatusUseCase,
      GetFontSizeDescriptionUseCase getFontSizeDescriptionUseCase,
      AnalyticsManager analyticsManager) {
    return new SettingsViewModel(themeManager, sleepTimerManager, formatDurationUseCase, alarmLocalDataSource, settingsLocalDataSource, formatAlarmStatusUseCase, getFontSizeDescriptionUseCase, analyticsManager);
  }
}
