/*
 * Creates MyWebViewModel from a SavedStateHandle provider and an analytics provider. get() fetches
 * both on each call and passes them to newInstance, which calls the constructor, so every call
 * yields a new view model.
 */
package cn.pritanor.android.ui.webview;

import androidx.lifecycle.SavedStateHandle;

import cn.pritanor.android.analytics.AnalyticsManager;

import dagger.internal.Provider;

/**
 * Builds MyWebViewModel. The SavedStateHandle carries the navigation arguments (webViewData).
 */
public final class MyWebViewModel_Factory implements Provider<MyWebViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public MyWebViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public MyWebViewModel get() {
    // Both providers are asked again on each call, so each view model gets whatever handle and
    // manager they return at that moment.
    return newInstance(savedStateHandleProvider.get(), analyticsManagerProvider.get());
  }

  public static MyWebViewModel newInstance(SavedStateHandle savedStateHandle,
      AnalyticsManager analyticsManager) {
    return new MyWebViewModel(savedStateHandle, analyticsManager);
  }
}
