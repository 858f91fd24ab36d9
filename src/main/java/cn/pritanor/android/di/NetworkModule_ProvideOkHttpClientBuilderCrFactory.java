/*
 * Produces an OkHttpClient.Builder from a base builder plus a CertificatePinner: get() fetches
 * both from their providers, in that order, and passes them to NetworkModule's
 * provideOkHttpClientBuilderCr, whose result must be non-null or a NullPointerException is thrown.
 */
package cn.pritanor.android.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientBuilderCrFactory implements Provider<OkHttpClient.Builder> {
  /**
   * The module method receives this provider's builder as its starting point; whether that builder
   * is fresh or shared depends on how this provider is wired.
   */
  private final Provider<OkHttpClient.Builder> baseBuilderProvider;

  private final Provider<CertificatePinner> certificatePinnerProvider;

  public NetworkModule_ProvideOkHttpClientBuilderCrFactory(
      Provider<OkHttpClient.Builder> baseBuilderProvider,
      Provider<CertificatePinner> certificatePinnerProvider) {
    this.baseBuilderProvider = baseBuilderProvider;
    this.certificatePinnerProvider = certificatePinnerProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideOkHttpClientBuilderCr(baseBuilderProvider.get(), certificatePinnerProvider.get());
  }

  /**
   * This static form is used when both inputs are already at hand, and it skips the providers
   * entirely.
   */
  public static OkHttpClient.Builder provideOkHttpClientBuilderCr(
      OkHttpClient.Builder baseBuilder, CertificatePinner certificatePinner) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClientBuilderCr(baseBuilder, certificatePinner));
  }
}
