/*
 * Builds ContactUsViewModel instances from six providers that are fixed at construction. On each
 * get() call, five of the providers are read at once. The AWSTransferManager provider is instead
 * wrapped in a Dagger Lazy, so that manager is not built while the view model is created. All
 * values then go through newInstance to the view model constructor. Apart from the stored
 * providers, this class keeps no state between calls.
 */
package cn.pritanor.android.ui.settings;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.data.repository.AppTokenRepository;
import cn.pritanor.android.data.repository.IpAddressRepository;
import cn.pritanor.android.manager.AWSTransferManager;
import cn.pritanor.android.notification.PushMessagingManager;
import cn.pritanor.android.traceroute.TraceRouteManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ContactUsViewModel_Factory implements Provider<ContactUsViewModel> {
  private final Provider<AppTokenRepository> appTokenRepositoryProvider;

  private final Provider<IpAddressRepository> ipAddressRepositoryProvider;

  private final Provider<PushMessagingManager> pushMessagingManagerProvider;

  /**
   * This provider is never called by get() itself; each view model receives it wrapped in a Lazy.
   */
  private final Provider<AWSTransferManager> awsTransferManagerProvider;

  private final Provider<TraceRouteManager> traceRouteManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ContactUsViewModel_Factory(Provider<AppTokenRepository> appTokenRepositoryProvider,
      Provider<IpAddressRepository> ipAddressRepositoryProvider,
      Provider<PushMessagingManager> pushMessagingManagerProvider,
      Provider<AWSTransferManager> awsTransferManagerProvider,
      Provider<TraceRouteManager> traceRouteManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.appTokenRepositoryProvider = appTokenRepositoryProvider;
    this.ipAddressRepositoryProvider = ipAddressRepositoryProvider;
    this.pushMessagingManagerProvider = pushMessagingManagerProvider;
    this.awsTransferManagerProvider = awsTransferManagerProvider;
    this.traceRouteManagerProvider = traceRouteManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ContactUsViewModel get() {
    // DoubleCheck.lazy calls the provider only on the first Lazy.get() and then returns the cached
    // result. Each new view model gets its own Lazy, so one cached manager per view model unless
    // the provider itself returns a shared one.
    return newInstance(appTokenRepositoryProvider.get(), ipAddressRepositoryProvider.get(), pushMessagingManagerProvider.get(), DoubleCheck.lazy(awsTransferManagerProvider), traceRouteManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * The AWSTransferManager parameter is a Lazy, not the manager, so callers can put off or skip
   * building it. The other five parameters must already exist when this is called.
   */
  public static ContactUsViewModel newInstance(AppTokenRepository appTokenRepository,
      IpAddressRepository ipAddressRepository, PushMessagingManager pushMessagingManager,
      Lazy<AWSTransferManager> awsTransferManager, TraceRouteManager traceRouteManager,
      AnalyticsManager analyticsManager) {
    return new ContactUsViewModel(appTokenRepository, ipAddressRepository, pushMessagingManager, awsTransferManager, traceRouteManager, analyticsManager);
  }
}
