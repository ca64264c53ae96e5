/*
 * Dagger factory for TeltaLinConfigurationRepositoryImpl, which combines a TeltaLinApi,
 * SecurePrefs and a Gson. create() only stores the three providers. get() resolves all three on
 * every call, in constructor order, and hands them to newInstance, so each get() yields a new
 * repository. Whether the dependencies are shared is decided by their bindings.
 */
package no.ixbevan.renvoria.android.data.repository.teltalin;

import dagger.internal.Factory;

import com.google.gson.Gson;

import app.network.TeltaLinApi;

import app.storage3.SecurePrefs;

import javax.inject.Provider;

public final class TeltaLinConfigurationRepositoryImpl_Factory implements Factory<TeltaLinConfigurationRepositoryImpl> {
  private final Provider<TeltaLinApi> apiProvider;

  private final Provider<SecurePrefs> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public TeltaLinConfigurationRepositoryImpl_Factory(Provider<TeltaLinApi> apiProvider,
      Provider<SecurePrefs> preferencesProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TeltaLinConfigurationRepositoryImpl get() {
    return newInstance(apiProvider.get(), preferencesProvider.get(), gsonProvider.get());
  }

  public static TeltaLinConfigurationRepositoryImpl_Factory create(
      Provider<TeltaLinApi> apiProvider, Provider<SecurePrefs> preferencesProvider,
      Provider<Gson> gsonProvider) {
    return new TeltaLinConfigurationRepositoryImpl_Factory(apiProvider, preferencesProvider, gsonProvider);
  }

  /**
   * Builds the repository straight from resolved instances, without going through any provider.
   */
  public static TeltaLinConfigurationRepositoryImpl newInstance(TeltaLinApi api,
      SecurePrefs preferences, Gson gson) {
    return new TeltaLinConfigurationRepositoryImpl(api, preferences, gson);
  }
}
