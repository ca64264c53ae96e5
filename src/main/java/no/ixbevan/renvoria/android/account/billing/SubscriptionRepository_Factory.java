package no.ixbevan.renvoria.android.account.billing;

import android.content.Context;

import ci.e_2;

import com.google.gson.Gson;

import auth.AccountAuthenticator;

import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;

/**
 * Each get() builds a separate SubscriptionRepository unless the binding that calls this factory
 * is scoped.
 */
public final class SubscriptionRepository_Factory implements e_2 {
  private final a_2 accountManagerProvider;

  private final a_2 authenticationManagerProvider;

  private final a_2 accountStatusUpdaterProvider;

  private final a_2 gsonProvider;

  private final a_2 applicationContextProvider;

  public SubscriptionRepository_Factory(a_2 accountManagerProvider,
      a_2 authenticationManagerProvider,
      a_2 accountStatusUpdaterProvider, a_2 gsonProvider,
      a_2 applicationContextProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
    this.gsonProvider = gsonProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // The order of the casts follows the constructor; the Context comes from the provider named
    // for the application context.
    return newInstance((AccountManager) accountManagerProvider.get(), (AccountAuthenticator) authenticationManagerProvider.get(), (AccountStatusUpdater) accountStatusUpdaterProvider.get(), (Gson) gsonProvider.get(), (Context) applicationContextProvider.get());
  }

  public static SubscriptionRepository_Factory create(
      a_2 accountManagerProvider,
      a_2 authenticationManagerProvider,
      a_2 accountStatusUpdaterProvider, a_2 gsonProvider,
      a_2 applicationContextProvider) {
    return new SubscriptionRepository_Factory(accountManagerProvider, authenticationManagerProvider, accountStatusUpdaterProvider, gsonProvider, applicationContextProvider);
  }

  /**
   * Use this to build a repository directly with explicit dependencies, without going through the
   * providers.
   */
  public static SubscriptionRepository newInstance(AccountManager accountManager,
      AccountAuthenticator authenticationManager, AccountStatusUpdater accountStatusUpdater,
      Gson gson, Context context) {
    return new SubscriptionRepository(accountManager, authenticationManager, accountStatusUpdater, gson, context);
  }
}
