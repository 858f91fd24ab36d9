/*
 * Supplies a CertificatePinner by delegating to NetworkModule with no inputs; get() and the static
 * provideCertificatePinner share one path, and a null return from the module fails with a
 * NullPointerException.
 */
package cn.pritanor.android.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CertificatePinner;

public final class NetworkModule_ProvideCertificatePinnerFactory implements Provider<CertificatePinner> {
  @Override
  public CertificatePinner get() {
    return provideCertificatePinner();
  }

  public static CertificatePinner provideCertificatePinner() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCertificatePinner());
  }
}
