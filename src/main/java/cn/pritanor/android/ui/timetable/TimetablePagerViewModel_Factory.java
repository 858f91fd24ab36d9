/*
 * Creates TimetablePagerViewModel instances from five dependency providers that are fixed at
 * construction. get() asks every provider for a value in constructor order and passes them to
 * newInstance, which only calls the constructor; newInstance can also be called directly with
 * ready values.
 */
package cn.pritanor.android.ui.timetable;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.data.repository.TimetableRepository;
import cn.pritanor.android.domain.usecase.FormatLocalizedWeekDayUseCase;
import cn.pritanor.android.domain.usecase.FormatTimetableDateUseCase;
import cn.pritanor.android.domain.usecase.GetTimetablesAccessibilityUseCase;

import dagger.internal.Provider;

/**
 * Builds TimetablePagerViewModel. The order of the arguments follows the constructor.
 */
public final class TimetablePagerViewModel_Factory implements Provider<TimetablePagerViewModel> {
  /**
   * The five providers are stored once and never replaced; each get() call reads all of them again
   * instead of keeping earlier values.
   */
  private final Provider<TimetableRepository> timetableRepositoryProvider;

  private final Provider<FormatTimetableDateUseCase> formatTimetableDateUseCaseProvider;

  private final Provider<FormatLocalizedWeekDayUseCase> formatLocalizedWeekDayUseCaseProvider;

  private final Provider<GetTimetablesAccessibilityUseCase> getTimetablesAccessibilityUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public TimetablePagerViewModel_Factory(Provider<TimetableRepository> timetableRepositoryProvider,
      Provider<FormatTimetableDateUseCase> formatTimetableDateUseCaseProvider,
      Provider<FormatLocalizedWeekDayUseCase> formatLocalizedWeekDayUseCaseProvider,
      Provider<GetTimetablesAccessibilityUseCase> getTimetablesAccessibilityUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.timetableRepositoryProvider = timetableRepositoryProvider;
    this.formatTimetableDateUseCaseProvider = formatTimetableDateUseCaseProvider;
    this.formatLocalizedWeekDayUseCaseProvider = formatLocalizedWeekDayUseCaseProvider;
    this.getTimetablesAccessibilityUseCaseProvider = getTimetablesAccessibilityUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public TimetablePagerViewModel get() {
    // Every call builds a new view model; whether its dependencies are shared or new depends on
    // what each provider returns, which this class does not decide.
    return newInstance(timetableRepositoryProvider.get(), formatTimetableDateUseCaseProvider.get(), formatLocalizedWeekDayUseCaseProvider.get(), getTimetablesAccessibilityUseCaseProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static, so callers that already hold the dependencies can build the view model without
   * providers; its parameter list must change whenever the constructor's does.
   */
  public static TimetablePagerViewModel newInstance(TimetableRepository timetableRepository,
      FormatTimetableDateUseCase formatTimetableDateUseCase,
      FormatLocalizedWeekDayUseCase formatLocalizedWeekDayUseCase,
      GetTimetablesAccessibilityUseCase getTimetablesAccessibilityUseCase,
      AnalyticsManager analyticsManager) {
    return new TimetablePagerViewModel(timetableRepository, formatTimetableDateUseCase, formatLocalizedWeekDayUseCase, getTimetablesAccessibilityUseCase, analyticsManager);
  }
}
