/*
 * Builds FontSizeViewModel instances from four providers that are fixed at construction. These
 * cover settings storage, analytics and two font-size use cases. Each get() call reads every
 * provider once and passes the values to newInstance, which calls the view model constructor.
 * Whether those values are new objects or shared ones depends only on the providers supplied.
 */
package cn.pritanor.android.ui.settings;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource;
import cn.pritanor.android.domain.usecase.GetFontSizeDescriptionUseCase;
import cn.pritanor.android.domain.usecase.GetFontSizeUseCase;

import dagger.internal.Provider;

public final class FontSizeViewModel_Factory implements Provider<FontSizeViewModel> {
  private final Provider<SettingsLocalDataSource> settingsLocalDataSourceProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<GetFontSizeUseCase> getFontSizeUseCaseProvider;

  private final Provider<GetFontSizeDescriptionUseCase> getFontSizeDescriptionUseCaseProvider;

  /**
   * The providers are only stored here; none is called until get() runs.
   */
  public FontSizeViewModel_Factory(Provider<SettingsLocalDataSource> settingsLocalDataSourceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GetFontSizeUseCase> getFontSizeUseCaseProvider,
      Provider<GetFontSizeDescriptionUseCase> getFontSizeDescriptionUseCaseProvider) {
    this.settingsLocalDataSourceProvider = settingsLocalDataSourceProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.getFontSizeUseCaseProvider = getFontSizeUseCaseProvider;
    this.getFontSizeDescriptionUseCaseProvider = getFontSizeDescriptionUseCaseProvider;
  }

  @Override
  public FontSizeViewModel get() {
    // Each call reads all four providers again, so every get() returns a separate
    // FontSizeViewModel. The argument order must stay in line with newInstance.
    return newInstance(settingsLocalDataSourceProvider.get(), analyticsManagerProvider.get(), getFontSizeUseCaseProvider.get(), getFontSizeDescriptionUseCaseProvider.get());
  }

  /**
   * Static, so code that already holds the four dependencies can build the view model without
   * providers. get() uses it too, so a change to the constructor only needs this line changed.
   */
  public static FontSizeViewModel newInstance(SettingsLocalDataSource settingsLocalDataSource,
      AnalyticsManager analyticsManager, GetFontSizeUseCase getFontSizeUseCase,
      GetFontSizeDescriptionUseCase getFontSizeDescriptionUseCase) {
    return new FontSizeViewModel(settingsLocalDataSource, analyticsManager, getFontSizeUseCase, getFontSizeDescriptionUseCase);
  }
}
