/*
 * Dagger wiring with a single dependency. The stored RenvoriaListApi provider is queried on every
 * get(), and its value goes to newInstance, so each call returns a new RenvoriaUserRepositoryImpl.
 */
package no.ixbevan.renvoria.android.data.repository.renvoria;

import dagger.internal.Factory;

import app.network.RenvoriaListApi;

import javax.inject.Provider;

/**
 * Despite its name, this factory builds RenvoriaUserRepositoryImpl from a RenvoriaListApi.
 */
public final class RenvoriaSuggestionRepositoryImpl_Factory implements Factory<RenvoriaUserRepositoryImpl> {
  private final Provider<RenvoriaListApi> apiProvider;

  public RenvoriaSuggestionRepositoryImpl_Factory(Provider<RenvoriaListApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RenvoriaUserRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static RenvoriaSuggestionRepositoryImpl_Factory create(Provider<RenvoriaListApi> apiProvider) {
    return new RenvoriaSuggestionRepositoryImpl_Factory(apiProvider);
  }

  /**
   * Calls the RenvoriaUserRepositoryImpl constructor directly and skips the providers, for callers
   * that already hold a RenvoriaListApi.
   */
  public static RenvoriaUserRepositoryImpl newInstance(RenvoriaListApi api) {
    return new RenvoriaUserRepositoryImpl(api);
  }
}
