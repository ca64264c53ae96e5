/*
 * Builds SubscriptionRepository objects from five Providers, which also supply a Gson instance and
 * an Android Context. get reads every provider once, casts each result and passes the values to
 * newInstance, which calls the repository constructor, so every get returns a new repository.
 * create is a static alias for the constructor that keeps the same argument order.
 */
package no.ixbevan.renvoria.android.account.billing;

import android.content.Context;

import dagger.internal.Factory;

import com.google.gson.Gson;

import auth.AccountAuthenticator;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;

public final class SubscriptionRepository_Factory implements Factory {
  private final Provider accountManagerProvider;

  private final Provider authenticationManagerProvider;

  private final Provider accountStatusUpdaterProvider;

  private final Provider gsonProvider;

  /**
   * Its value is cast to android.content.Context in get and passed to the repository's context
   * parameter.
   */
  private final Provider applicationContextProvider;

  public SubscriptionRepository_Factory(Provider accountManagerProvider,
      Provider authenticationManagerProvider,
      Provider accountStatusUpdaterProvider, Provider gsonProvider,
      Provider applicationContextProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
    this.gsonProvider = gsonProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // A provider that returns the wrong type throws ClassCastException here, before the repository
    // is built.
    return newInstance((AccountManager) accountManagerProvider.get(), (AccountAuthenticator) authenticationManagerProvider.get(), (AccountStatusUpdater) accountStatusUpdaterProvider.get(), (Gson) gsonProvider.get(), (Context) applicationContextProvider.get());
  }

  public static SubscriptionRepository_Factory create(
      Provider accountManagerProvider,
      Provider authenticationManagerProvider,
      Provider accountStatusUpdaterProvider, Provider gsonProvider,
      Provider applicationContextProvider) {
    return new SubscriptionRepository_Factory(accountManagerProvider, authenticationManagerProvider, accountStatusUpdaterProvider, gsonProvider, applicationContextProvider);
  }

  /**
   * Forwards its arguments positionally, so the order must match the SubscriptionRepository
   * constructor, with Gson and Context last.
   */
  public static SubscriptionRepository newInstance(AccountManager accountManager,
      AccountAuthenticator authenticationManager, AccountStatusUpdater accountStatusUpdater,
      Gson gson, Context context) {
    return new SubscriptionRepository(accountManager, authenticationManager, accountStatusUpdater, gson, context);
  }
}
