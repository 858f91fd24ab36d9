/*
 * Builds a new sound column article list view model each time one is requested, from six
 * dependencies fetched through Dagger providers. The constructor only stores the providers, so
 * nothing is resolved until get() runs. get() asks every provider for a value and hands the values
 * to newInstance in constructor order. Callers that already hold ready-made values can call
 * newInstance directly and skip the providers.
 */
package cn.pritanor.android.ui.articlelist;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.data.repository.ArticleRepository;
import cn.pritanor.android.data.repository.ProgramHostRepository;
import cn.pritanor.android.domain.usecase.MapArticleListUiStateUseCase;

import dagger.internal.Provider;

public final class ArticleListSoundColumnViewModel_Factory implements Provider<ArticleListSoundColumnViewModel> {
  /**
   * Holding providers instead of values defers each lookup to get(), so creating the factory
   * builds none of the dependencies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ArticleRepository> articleRepositoryProvider;

  private final Provider<MapArticleListUiStateUseCase> mapArticleListUiStateUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ProgramHostRepository> programHostRepositoryProvider;

  public ArticleListSoundColumnViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<MapArticleListUiStateUseCase> mapArticleListUiStateUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ProgramHostRepository> programHostRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.mapArticleListUiStateUseCaseProvider = mapArticleListUiStateUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.programHostRepositoryProvider = programHostRepositoryProvider;
  }

  @Override
  public ArticleListSoundColumnViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in declared order,
    // context first. An exception from any of them stops the build before the view model
    // constructor runs.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), articleRepositoryProvider.get(), mapArticleListUiStateUseCaseProvider.get(), analyticsManagerProvider.get(), programHostRepositoryProvider.get());
  }

  public static ArticleListSoundColumnViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, ArticleRepository articleRepository,
      MapArticleListUiStateUseCase mapArticleListUiStateUseCase,
      AnalyticsManager analyticsManager, ProgramHostRepository programHostRepository) {
    // Nothing is cached, so each call returns a distinct view model instance.
    return new ArticleListSoundColumnViewModel(context, savedStateHandle, articleRepository, mapArticleListUiStateUseCase, analyticsManager, programHostRepository);
  }
}
