/*
 * Dagger wiring with a single dependency. create() stores a RenvoriaListApi provider, and each
 * get() resolves it and passes it to newInstance, which returns a new repository on every call.
 */
package no.ixbevan.renvoria.android.data.repository.renvoria;

import dagger.internal.Factory;

import app.network.RenvoriaListApi;

import javax.inject.Provider;

/**
 * Despite its name, this factory builds RenvoriaListRepositoryImpl from a RenvoriaListApi.
 */
public final class RenvoriaSearchRepositoryImpl_Factory implements Factory<RenvoriaListRepositoryImpl> {
  private final Provider<RenvoriaListApi> apiProvider;

  public RenvoriaSearchRepositoryImpl_Factory(Provider<RenvoriaListApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RenvoriaListRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static RenvoriaSearchRepositoryImpl_Factory create(Provider<RenvoriaListApi> apiProvider) {
    return new RenvoriaSearchRepositoryImpl_Factory(apiProvider);
  }

  /**
   * Calls the constructor directly with no provider lookup, building the repository from a
   * RenvoriaListApi that is already resolved.
   */
  public static RenvoriaListRepositoryImpl newInstance(RenvoriaListApi api) {
    return new RenvoriaListRepositoryImpl(api);
  }
}
