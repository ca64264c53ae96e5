/*
 * Dagger factory for UserFamilyProfileStorageRepository, which needs a FamilyApi, an
 * AccountManager, a CoroutineScope, an AccountAuthenticator and a Gson. create() stores the five
 * providers without resolving them. Each get() asks every provider for a value and passes the five
 * values, in constructor order, to newInstance. Each call therefore returns a new repository,
 * while whether its dependencies are shared is left to their bindings.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily;

import dagger.internal.Factory;

import com.google.gson.Gson;

import auth.AccountAuthenticator;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;

import app.network.FamilyApi;

public final class UserFamilyProfileStorageRepository_Factory implements Factory<UserFamilyProfileStorageRepository> {
  private final Provider<FamilyApi> apiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Provides the CoroutineScope, which the constructor takes as its third argument.
   */
  private final Provider<CoroutineScope> settingsProvider;

  /**
   * Provides the AccountAuthenticator, which the constructor takes as its fourth argument.
   */
  private final Provider<AccountAuthenticator> cacheProvider;

  private final Provider<Gson> gsonProvider;

  public UserFamilyProfileStorageRepository_Factory(Provider<FamilyApi> apiProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineScope> settingsProvider, Provider<AccountAuthenticator> cacheProvider,
      Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.settingsProvider = settingsProvider;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserFamilyProfileStorageRepository get() {
    // Order must stay FamilyApi, AccountManager, CoroutineScope, AccountAuthenticator,
    // Gson to match the constructor.
    return newInstance(apiProvider.get(), accountManagerProvider.get(), settingsProvider.get(), cacheProvider.get(), gsonProvider.get());
  }

  public static UserFamilyProfileStorageRepository_Factory create(
      Provider<FamilyApi> apiProvider, Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineScope> settingsProvider, Provider<AccountAuthenticator> cacheProvider,
      Provider<Gson> gsonProvider) {
    return new UserFamilyProfileStorageRepository_Factory(apiProvider, accountManagerProvider, settingsProvider, cacheProvider, gsonProvider);
  }

  /**
   * Builds the repository straight from resolved instances, so it can be created outside the
   * Dagger graph.
   */
  public static UserFamilyProfileStorageRepository newInstance(FamilyApi api,
      AccountManager accountManager, CoroutineScope settings, AccountAuthenticator cache,
      Gson gson) {
    return new UserFamilyProfileStorageRepository(api, accountManager, settings, cache, gson);
  }
}
