/*
 * Assembles the Retrofit instance from an OkHttpClient, a Moshi converter and two call adapter
 * factories, ResultCallAdapterFactory and ApiResultCallAdapterFactory. get() resolves the four
 * inputs from their providers and passes them to NetworkModule's provideRetrofit. That module
 * method decides how they are registered, including any order among the adapters. A null Retrofit
 * from the module is rejected with a NullPointerException.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.retrofit.calladapter.ApiResultCallAdapterFactory;
import cn.pritanor.android.retrofit.calladapter.ResultCallAdapterFactory;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class NetworkModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  /**
   * This client is handed to Retrofit; the type alone does not tell the API and player
   * OkHttpClient bindings in this package apart, so the wiring of this provider decides which one
   * arrives.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<MoshiConverterFactory> moshiConverterProvider;

  private final Provider<ResultCallAdapterFactory> resultCallAdapterFactoryProvider;

  private final Provider<ApiResultCallAdapterFactory> apiResultCallAdapterFactoryProvider;

  public NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<MoshiConverterFactory> moshiConverterProvider,
      Provider<ResultCallAdapterFactory> resultCallAdapterFactoryProvider,
      Provider<ApiResultCallAdapterFactory> apiResultCallAdapterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.resultCallAdapterFactoryProvider = resultCallAdapterFactoryProvider;
    this.apiResultCallAdapterFactoryProvider = apiResultCallAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Each call builds the argument list afresh from all four providers before delegating, so a
    // change to any provider's scope changes what each Retrofit receives.
    return provideRetrofit(clientProvider.get(), moshiConverterProvider.get(), resultCallAdapterFactoryProvider.get(), apiResultCallAdapterFactoryProvider.get());
  }

  public static Retrofit provideRetrofit(OkHttpClient client, MoshiConverterFactory moshiConverter,
      ResultCallAdapterFactory resultCallAdapterFactory,
      ApiResultCallAdapterFactory apiResultCallAdapterFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(client, moshiConverter, resultCallAdapterFactory, apiResultCallAdapterFactory));
  }
}
