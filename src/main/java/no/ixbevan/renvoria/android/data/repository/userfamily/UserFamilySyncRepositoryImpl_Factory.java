/*
 * Dagger factory that builds a UserFamilyProfileStorageRepository2 from SecurePrefs, a Gson, a
 * FamilyApi and an AccountAuthenticator. create() keeps the four providers. Each get() resolves
 * all four and passes them to newInstance, so every call returns a new repository instance.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily;

import dagger.internal.Factory;

import com.google.gson.Gson;

import auth.AccountAuthenticator;

import javax.inject.Provider;

import app.network.FamilyApi;

import app.storage3.SecurePrefs;

public final class UserFamilySyncRepositoryImpl_Factory implements Factory<UserFamilyProfileStorageRepository2> {
  /**
   * Provides the SecurePrefs, which the constructor takes as its first argument.
   */
  private final Provider<SecurePrefs> storageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FamilyApi> apiProvider;

  /**
   * Provides the AccountAuthenticator, which the constructor takes as its last argument.
   */
  private final Provider<AccountAuthenticator> cacheProvider;

  public UserFamilySyncRepositoryImpl_Factory(Provider<SecurePrefs> storageProvider,
      Provider<Gson> gsonProvider, Provider<FamilyApi> apiProvider,
      Provider<AccountAuthenticator> cacheProvider) {
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public UserFamilyProfileStorageRepository2 get() {
    // Order must stay SecurePrefs, Gson, FamilyApi, AccountAuthenticator to match the
    // constructor.
    return newInstance(storageProvider.get(), gsonProvider.get(), apiProvider.get(), cacheProvider.get());
  }

  public static UserFamilySyncRepositoryImpl_Factory create(Provider<SecurePrefs> storageProvider,
      Provider<Gson> gsonProvider, Provider<FamilyApi> apiProvider,
      Provider<AccountAuthenticator> cacheProvider) {
    return new UserFamilySyncRepositoryImpl_Factory(storageProvider, gsonProvider, apiProvider, cacheProvider);
  }

  /**
   * Calls the constructor directly with values that are already resolved, bypassing the providers
   * entirely.
   */
  public static UserFamilyProfileStorageRepository2 newInstance(SecurePrefs storage, Gson gson,
      FamilyApi api, AccountAuthenticator cache) {
    return new UserFamilyProfileStorageRepository2(storage, gson, api, cache);
  }
}
