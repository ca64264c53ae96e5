/*
 * Supplies a PlayerIdRepository to Dagger by delegating to
 * ApplicationModule.providePlayerIdRepository. The instance keeps the module and three providers.
 * get() pulls an AccountManager, an AccountAuthenticator and a RenvoriaApi from those providers,
 * casts each one, and passes them to the static provide method, which rejects a null result.
 */
package no.ixbevan.renvoria.android.di;

import auth.AccountAuthenticator;
import app.network2.RenvoriaApi;
import no.ixbevan.renvoria.android.account.AccountManager;
import app.playerid.PlayerIdRepository;

public final class AccountSessionFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider accountManagerProvider;

  private final javax.inject.Provider authenticatorProvider;

  private final javax.inject.Provider apiProvider;

  public AccountSessionFactory(ApplicationModule module,
      javax.inject.Provider accountManagerProvider,
      javax.inject.Provider authenticatorProvider, javax.inject.Provider apiProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.apiProvider = apiProvider;
  }

  public static AccountSessionFactory create(ApplicationModule module,
      javax.inject.Provider accountManagerProvider,
      javax.inject.Provider authenticatorProvider, javax.inject.Provider apiProvider) {
    return new AccountSessionFactory(module, accountManagerProvider, authenticatorProvider, apiProvider);
  }

  public static PlayerIdRepository providePlayerIdRepository(ApplicationModule instance,
      AccountManager accountManager, AccountAuthenticator authenticator, RenvoriaApi api) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null repository.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePlayerIdRepository(accountManager, authenticator, api));
  }

  @Override
  public PlayerIdRepository get() {
    // The providers are raw, so one that yields the wrong type fails here with ClassCastException.
    // Each call asks all three providers again, so whether the values are shared depends on those
    // providers.
    return providePlayerIdRepository(module, (AccountManager) accountManagerProvider.get(), (AccountAuthenticator) authenticatorProvider.get(), (RenvoriaApi) apiProvider.get());
  }
}
