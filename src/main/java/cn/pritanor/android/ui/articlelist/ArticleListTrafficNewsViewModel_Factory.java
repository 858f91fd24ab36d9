/*
 * Builds a new traffic news article list view model on every request from five Dagger-provided
 * dependencies. The constructor just stores the providers. get() pulls one value from each
 * provider and passes them to the static newInstance. newInstance calls the view model constructor
 * with the parameters in the same order. Callers that already hold the dependencies can use
 * newInstance directly.
 */
package cn.pritanor.android.ui.articlelist;

import androidx.lifecycle.SavedStateHandle;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.data.repository.ArticleRepository;
import cn.pritanor.android.data.repository.DistrictRepository;
import cn.pritanor.android.domain.usecase.MapArticleListUiStateUseCase;

import dagger.internal.Provider;

public final class ArticleListTrafficNewsViewModel_Factory implements Provider<ArticleListTrafficNewsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ArticleRepository> articleRepositoryProvider;

  private final Provider<MapArticleListUiStateUseCase> mapArticleListUiStateUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Compared with the plain article list factory, this factory adds the district repository, which
   * is passed last to the view model.
   */
  private final Provider<DistrictRepository> districtRepositoryProvider;

  public ArticleListTrafficNewsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<MapArticleListUiStateUseCase> mapArticleListUiStateUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DistrictRepository> districtRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.mapArticleListUiStateUseCaseProvider = mapArticleListUiStateUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.districtRepositoryProvider = districtRepositoryProvider;
  }

  @Override
  public ArticleListTrafficNewsViewModel get() {
    // Arguments are evaluated left to right, so the saved state handle is fetched first and the
    // district repository last. A failing provider aborts the build before any view model exists.
    return newInstance(savedStateHandleProvider.get(), articleRepositoryProvider.get(), mapArticleListUiStateUseCaseProvider.get(), analyticsManagerProvider.get(), districtRepositoryProvider.get());
  }

  public static ArticleListTrafficNewsViewModel newInstance(SavedStateHandle savedStateHandle,
      ArticleRepository articleRepository,
      MapArticleListUiStateUseCase mapArticleListUiStateUseCase,
      AnalyticsManager analyticsManager, DistrictRepository districtRepository) {
    // Returns a fresh instance on each call; nothing is cached here.
    return new ArticleListTrafficNewsViewModel(savedStateHandle, articleRepository, mapArticleListUiStateUseCase, analyticsManager, districtRepository);
  }
}
