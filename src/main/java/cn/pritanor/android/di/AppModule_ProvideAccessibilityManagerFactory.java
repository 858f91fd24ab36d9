/*
 * Dagger factory that supplies an AccessibilityManager built by AppModule from a Context, which
 * get pulls from the context provider on each call.
 */
package cn.pritanor.android.di;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvideAccessibilityManagerFactory implements Provider<AccessibilityManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAccessibilityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessibilityManager get() {
    return provideAccessibilityManager(contextProvider.get());
  }

  // Shared by get and by generated components; a null return from the module method makes
  // checkNotNullFromProvides throw instead of passing null on.
  public static AccessibilityManager provideAccessibilityManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAccessibilityManager(context));
  }
}
