/*
 * Dagger wiring for RenvoriaDocumentRepositoryImpl. create() wraps a RenvoriaApi provider, and
 * get() resolves that provider and hands the result to newInstance.
 */
package no.ixbevan.renvoria.android.data.repository.renvoria;

import dagger.internal.Factory;

import app.network2.RenvoriaApi;

import javax.inject.Provider;

/**
 * Factory with a single dependency; every get() builds a new repository around the provided
 * RenvoriaApi.
 */
public final class RenvoriaDocumentRepositoryImpl_Factory implements Factory<RenvoriaDocumentRepositoryImpl> {
  private final Provider<RenvoriaApi> apiProvider;

  public RenvoriaDocumentRepositoryImpl_Factory(Provider<RenvoriaApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RenvoriaDocumentRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static RenvoriaDocumentRepositoryImpl_Factory create(Provider<RenvoriaApi> apiProvider) {
    return new RenvoriaDocumentRepositoryImpl_Factory(apiProvider);
  }

  /**
   * Calls the constructor directly with no provider lookup, so a repository can be built from any
   * RenvoriaApi instance outside the Dagger graph.
   */
  public static RenvoriaDocumentRepositoryImpl newInstance(RenvoriaApi api) {
    return new RenvoriaDocumentRepositoryImpl(api);
  }
}
