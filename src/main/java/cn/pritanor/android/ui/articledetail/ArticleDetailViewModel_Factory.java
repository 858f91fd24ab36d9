/*
 * Builds ArticleDetailViewModel objects from fourteen dependency providers. The constructor only
 * stores the providers. Each get() call pulls one value from every provider in parameter order and
 * hands them to newInstance, which calls the view model constructor, so every call yields a new
 * view model. Whether the dependencies themselves are new or shared depends on each provider, not
 * on this class. Because newInstance is static, a caller that already holds the dependencies can
 * build the view model without a factory.
 */
package cn.pritanor.android.ui.articledetail;

import androidx.lifecycle.SavedStateHandle;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.data.repository.ArticleColumnRepository;
import cn.pritanor.android.data.repository.ArticleRepository;
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource;
import cn.pritanor.android.domain.usecase.FormatArticleDetailPublishTimeUseCase;
import cn.pritanor.android.domain.usecase.FormatArticleDetailSubInfoUseCase;
import cn.pritanor.android.domain.usecase.FormatArticleDetailUpdateTimeUseCase;
import cn.pritanor.android.domain.usecase.GetFontSizeDiffUseCase;
import cn.pritanor.android.domain.usecase.GetRelatedArticleTitleUseCase;
import cn.pritanor.android.domain.usecase.GetSortedArticleMediasUseCase;
import cn.pritanor.android.domain.usecase.HasArticleMediaTypeUseCase;
import cn.pritanor.android.domain.usecase.MapArticleContentItemUiStateUseCase;
import cn.pritanor.android.tracking.TrackingManager;

import dagger.internal.Provider;

/**
 * Implements dagger's internal Provider so that a component can use this factory wherever a
 * Provider<ArticleDetailViewModel> is expected.
 */
public final class ArticleDetailViewModel_Factory implements Provider<ArticleDetailViewModel> {
  /**
   * The fourteen provider fields follow the view model constructor's parameter order, starting
   * with the SavedStateHandle, and get() reads them in that same order.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FormatArticleDetailPublishTimeUseCase> formatArticleDetailPublishTimeUseCaseProvider;

  private final Provider<FormatArticleDetailUpdateTimeUseCase> formatArticleDetailUpdateTimeUseCaseProvider;

  private final Provider<FormatArticleDetailSubInfoUseCase> formatArticleDetailSubInfoUseCaseProvider;

  private final Provider<GetSortedArticleMediasUseCase> getAndAdSortedArticleMediasUseCaseProvider;

  private final Provider<ArticleRepository> articleRepositoryProvider;

  private final Provider<ArticleColumnRepository> articleColumnRepositoryProvider;

  private final Provider<SettingsLocalDataSource> settingsLocalDataSourceProvider;

  private final Provider<GetFontSizeDiffUseCase> getFontSizeDiffUseCaseProvider;

  private final Provider<GetRelatedArticleTitleUseCase> getRelatedArticleTitleUseCaseProvider;

  private final Provider<MapArticleContentItemUiStateUseCase> mapArticleContentItemUiStateUseCaseProvider;

  private final Provider<HasArticleMediaTypeUseCase> hasArticleMediaTypeUseCaseProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Stores the providers without calling any of them, so constructing the factory creates no
   * dependencies. A null provider is not noticed here; it surfaces as a NullPointerException the
   * first time get() reaches it.
   */
  public ArticleDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FormatArticleDetailPublishTimeUseCase> formatArticleDetailPublishTimeUseCaseProvider,
      Provider<FormatArticleDetailUpdateTimeUseCase> formatArticleDetailUpdateTimeUseCaseProvider,
      Provider<FormatArticleDetailSubInfoUseCase> formatArticleDetailSubInfoUseCaseProvider,
      Provider<GetSortedArticleMediasUseCase> getAndAdSortedArticleMediasUseCaseProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<ArticleColumnRepository> articleColumnRepositoryProvider,
      Provider<SettingsLocalDataSource> settingsLocalDataSourceProvider,
      Provider<GetFontSizeDiffUseCase> getFontSizeDiffUseCaseProvider,
      Provider<GetRelatedArticleTitleUseCase> getRelatedArticleTitleUseCaseProvider,
      Provider<MapArticleContentItemUiStateUseCase> mapArticleContentItemUiStateUseCaseProvider,
      Provider<HasArticleMediaTypeUseCase> hasArticleMediaTypeUseCaseProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.formatArticleDetailPublishTimeUseCaseProvider = formatArticleDetailPublishTimeUseCaseProvider;
    this.formatArticleDetailUpdateTimeUseCaseProvider = formatArticleDetailUpdateTimeUseCaseProvider;
    this.formatArticleDetailSubInfoUseCaseProvider = formatArticleDetailSubInfoUseCaseProvider;
    this.getAndAdSortedArticleMediasUseCaseProvider = getAndAdSortedArticleMediasUseCaseProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.articleColumnRepositoryProvider = articleColumnRepositoryProvider;
    this.settingsLocalDataSourceProvider = settingsLocalDataSourceProvider;
    this.getFontSizeDiffUseCaseProvider = getFontSizeDiffUseCaseProvider;
    this.getRelatedArticleTitleUseCaseProvider = getRelatedArticleTitleUseCaseProvider;
    this.mapArticleContentItemUiStateUseCaseProvider = mapArticleContentItemUiStateUseCaseProvider;
    this.hasArticleMediaTypeUseCaseProvider = hasArticleMediaTypeUseCaseProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ArticleDetailViewModel get() {
    // Java evaluates arguments left to right, so the providers are called in field order and their
    // side effects follow that order. If one provider throws, the providers after it are never
    // called and no view model is built. For example, if articleRepositoryProvider.get() throws,
    // the eight providers after it are skipped.
    return newInstance(savedStateHandleProvider.get(), formatArticleDetailPublishTimeUseCaseProvider.get(), formatArticleDetailUpdateTimeUseCaseProvider.get(), formatArticleDetailSubInfoUseCaseProvider.get(), getAndAdSortedArticleMediasUseCaseProvider.get(), articleRepositoryProvider.get(), articleColumnRepositoryProvider.get(), settingsLocalDataSourceProvider.get(), getFontSizeDiffUseCaseProvider.get(), getRelatedArticleTitleUseCaseProvider.get(), mapArticleContentItemUiStateUseCaseProvider.get(), hasArticleMediaTypeUseCaseProvider.get(), trackingManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Passes its fourteen arguments unchanged, in the same order, to the constructor; it adds no
   * checks, so null arguments reach the view model as given.
   */
  public static ArticleDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      FormatArticleDetailPublishTimeUseCase formatArticleDetailPublishTimeUseCase,
      FormatArticleDetailUpdateTimeUseCase formatArticleDetailUpdateTimeUseCase,
      FormatArticleDetailSubInfoUseCase formatArticleDetailSubInfoUseCase,
      GetSortedArticleMediasUseCase getAndAdSortedArticleMediasUseCase,
      ArticleRepository articleRepository, ArticleColumnRepository articleColumnRepository,
      SettingsLocalDataSource settingsLocalDataSource, GetFontSizeDiffUseCase getFontSizeDiffUseCase,
      GetRelatedArticleTitleUseCase getRelatedArticleTitleUseCase,
      MapArticleContentItemUiStateUseCase mapArticleContentItemUiStateUseCase,
      HasArticleMediaTypeUseCase hasArticleMediaTypeUseCase, TrackingManager trackingManager,
      AnalyticsManager analyticsManager) {
    return new ArticleDetailViewModel(savedStateHandle, formatArticleDetailPublishTimeUseCase, formatArticleDetailUpdateTimeUseCase, formatArticleDetailSubInfoUseCase, getAndAdSortedArticleMediasUseCase, articleRepository, articleColumnRepository, settingsLocalDataSource, getFontSizeDiffUseCase, getRelatedArticleTitleUseCase, mapArticleContentItemUiStateUseCase, hasArticleMediaTypeUseCase, trackingManager, analyticsManager);
  }
}
