/*
 * Dagger factory that builds a ReactionAssetsRepository from three injected dependencies. create
 * wraps the providers; get pulls one value from each provider, in constructor argument order, and
 * hands them to newInstance, which calls the constructor directly.
 */
package no.ixbevan.renvoria.android.avatars.repository.assets;

import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;

import app.network2.ApiService;

public final class ReactionAssetsRepository_Factory implements Factory<ReactionAssetsRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Gson> gsonProvider;

  public ReactionAssetsRepository_Factory(Provider<ApiService> apiProvider,
      Provider<AccountManager> accountManagerProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ReactionAssetsRepository get() {
    // Each call queries all three providers again, so whether instances are shared depends on how
    // those providers are scoped.
    return newInstance(apiProvider.get(), accountManagerProvider.get(), gsonProvider.get());
  }

  public static ReactionAssetsRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<AccountManager> accountManagerProvider, Provider<Gson> gsonProvider) {
    return new ReactionAssetsRepository_Factory(apiProvider, accountManagerProvider, gsonProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a repository without going through
   * providers.
   */
  public static ReactionAssetsRepository newInstance(ApiService api, AccountManager accountManager,
      Gson gson) {
    return new ReactionAssetsRepository(api, accountManager, gson);
  }
}
