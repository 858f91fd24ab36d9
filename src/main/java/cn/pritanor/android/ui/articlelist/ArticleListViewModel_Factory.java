/*
 * Builds a new article list view model per request from four Dagger providers: the saved state
 * handle, article repository, list UI state mapper and analytics manager. The constructor only
 * stores the providers. get() resolves all four and delegates to newInstance, which is the one
 * place that calls the view model constructor.
 */
package cn.pritanor.android.ui.articlelist;

import androidx.lifecycle.SavedStateHandle;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.data.repository.ArticleRepository;
import cn.pritanor.android.domain.usecase.MapArticleListUiStateUseCase;

import dagger.internal.Provider;

public final class ArticleListViewModel_Factory implements Provider<ArticleListViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ArticleRepository> articleRepositoryProvider;

  private final Provider<MapArticleListUiStateUseCase> mapArticleListUiStateUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ArticleListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<MapArticleListUiStateUseCase> mapArticleListUiStateUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.mapArticleListUiStateUseCaseProvider = mapArticleListUiStateUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ArticleListViewModel get() {
    // Every call resolves all four providers again and yields a distinct view model.
    return newInstance(savedStateHandleProvider.get(), articleRepositoryProvider.get(), mapArticleListUiStateUseCaseProvider.get(), analyticsManagerProvider.get());
  }

  public static ArticleListViewModel newInstance(SavedStateHandle savedStateHandle,
      ArticleRepository articleRepository,
      MapArticleListUiStateUseCase mapArticleListUiStateUseCase,
      AnalyticsManager analyticsManager) {
    return new ArticleListViewModel(savedStateHandle, articleRepository, mapArticleListUiStateUseCase, analyticsManager);
  }
}
