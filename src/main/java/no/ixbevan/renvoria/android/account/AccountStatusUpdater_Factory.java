package no.ixbevan.renvoria.android.account;

import auth.AccountAuthenticator;

import lj.l0_2;

import no.ixbevan.renvoria.android.analytics.Analytics;

import app.network.UserService;

import app.network2.RenvoriaApi;

/**
 * Builds AccountStatusUpdater instances through the constructor, not by field injection.
 */
public final class AccountStatusUpdater_Factory implements ci.e_2<AccountStatusUpdater> {
    private final ni.a_2<AccountManager> accountManagerProvider;
    private final ni.a_2<AccountAuthenticator> authenticationManagerProvider;
    private final ni.a_2<l0_2> coroutineScopeProvider;
    private final ni.a_2<Analytics> analyticsProvider;
    private final ni.a_2<RenvoriaApi> renvoriaServiceProvider;
    private final ni.a_2<UserService> userServiceProvider;

    /**
     * The parameters are raw providers stored in positional order: account manager, authenticator,
     * user service, Renvoria API, analytics, then coroutine scope. Passing them in another order
     * fails only at runtime when get casts the values.
     */
    public AccountStatusUpdater_Factory(ni.a_2 provider, ni.a_2 provider2, ni.a_2 provider3, ni.a_2 provider4, ni.a_2 provider5, ni.a_2 provider6) {
        this.accountManagerProvider = provider;
        this.authenticationManagerProvider = provider2;
        this.userServiceProvider = provider3;
        this.renvoriaServiceProvider = provider4;
        this.analyticsProvider = provider5;
        this.coroutineScopeProvider = provider6;
    }

    @Override
    public AccountStatusUpdater get() {
        return newInstance(this.accountManagerProvider.get(), this.authenticationManagerProvider.get(), this.userServiceProvider.get(), this.renvoriaServiceProvider.get(), this.analyticsProvider.get(), this.coroutineScopeProvider.get());
    }

    public static AccountStatusUpdater_Factory create(ni.a_2<AccountManager> provider, ni.a_2<AccountAuthenticator> provider2, ni.a_2<UserService> provider3, ni.a_2<RenvoriaApi> provider4, ni.a_2<Analytics> provider5, ni.a_2<l0_2> provider6) {
        return new AccountStatusUpdater_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Argument order must match the AccountStatusUpdater constructor, with the coroutine scope
     * last.
     */
    public static AccountStatusUpdater newInstance(AccountManager accountManager, AccountAuthenticator accountAuthenticator, UserService userService, RenvoriaApi renvoriaApi, Analytics analytics, l0_2 coroutineScope) {
        return new AccountStatusUpdater(accountManager, accountAuthenticator, userService, renvoriaApi, analytics, coroutineScope);
    }
}
