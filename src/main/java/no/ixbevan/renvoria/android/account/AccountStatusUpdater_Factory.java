/*
 * Builds AccountStatusUpdater instances for dependency injection. The factory keeps six providers.
 * On each get it resolves all of them and passes the values to newInstance, which calls the
 * AccountStatusUpdater constructor. create is the typed way to build the factory, while the
 * constructor accepts raw providers.
 */
package no.ixbevan.renvoria.android.account;

import auth.AccountAuthenticator;

import kotlinx.coroutines.CoroutineScope;

import no.ixbevan.renvoria.android.analytics.Analytics;

import app.network.UserService;

import app.network2.RenvoriaApi;

public final class AccountStatusUpdater_Factory implements dagger.internal.Factory<AccountStatusUpdater> {
    private final javax.inject.Provider<AccountManager> accountManagerProvider;
    private final javax.inject.Provider<AccountAuthenticator> authenticationManagerProvider;
    /**
     * The fields are declared in a different order from the constructor. The coroutine scope is
     * declared third but is the sixth parameter and the last argument to newInstance.
     */
    private final javax.inject.Provider<CoroutineScope> coroutineScopeProvider;
    private final javax.inject.Provider<Analytics> analyticsProvider;
    private final javax.inject.Provider<RenvoriaApi> renvoriaServiceProvider;
    private final javax.inject.Provider<UserService> userServiceProvider;

    /**
     * The parameters are raw providers stored in positional order: account manager, authenticator,
     * user service, Renvoria API, analytics, then coroutine scope. Passing them in another order
     * fails only at runtime when get casts the values.
     */
    public AccountStatusUpdater_Factory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6) {
        this.accountManagerProvider = provider;
        this.authenticationManagerProvider = provider2;
        this.userServiceProvider = provider3;
        this.renvoriaServiceProvider = provider4;
        this.analyticsProvider = provider5;
        this.coroutineScopeProvider = provider6;
    }

    /**
     * Resolves every provider on each call, so each get builds a new AccountStatusUpdater from
     * whatever the providers return at that moment.
     */
    @Override
    public AccountStatusUpdater get() {
        return newInstance(this.accountManagerProvider.get(), this.authenticationManagerProvider.get(), this.userServiceProvider.get(), this.renvoriaServiceProvider.get(), this.analyticsProvider.get(), this.coroutineScopeProvider.get());
    }

    /**
     * Unlike the raw constructor, this signature checks each provider's type at compile time, so
     * an out-of-order argument of a different type fails to compile.
     */
    public static AccountStatusUpdater_Factory create(javax.inject.Provider<AccountManager> provider, javax.inject.Provider<AccountAuthenticator> provider2, javax.inject.Provider<UserService> provider3, javax.inject.Provider<RenvoriaApi> provider4, javax.inject.Provider<Analytics> provider5, javax.inject.Provider<CoroutineScope> provider6) {
        return new AccountStatusUpdater_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Takes resolved values in the constructor's provider order and passes them unchanged to the
     * AccountStatusUpdater constructor.
     */
    public static AccountStatusUpdater newInstance(AccountManager accountManager, AccountAuthenticator accountAuthenticator, UserService userService, RenvoriaApi renvoriaApi, Analytics analytics, CoroutineScope coroutineScope) {
        return new AccountStatusUpdater(accountManager, accountAuthenticator, userService, renvoriaApi, analytics, coroutineScope);
    }
}
