/*
 * Gives an AccountOrgConsentsViewModel its four dependencies by assigning its fields directly
 * instead of passing them to a constructor. The providers are kept from construction.
 * injectMembers takes one value from each provider when it is called and hands it to the matching
 * static setter. Each static inject method can also set its single field without any provider.
 */
package no.ixbevan.renvoria.android.account;

import auth.AccountAuthenticator;

import no.ixbevan.renvoria.android.analytics.Analytics;

public final class AccountOrgConsentsViewModel_MembersInjector implements dagger.MembersInjector<AccountOrgConsentsViewModel> {
    private final javax.inject.Provider<AccountManager> accountManagerProvider;
    private final javax.inject.Provider<AccountStatusUpdater> accountStatusUpdaterProvider;
    private final javax.inject.Provider<AccountAuthenticator> authenticationManagerProvider;
    private final javax.inject.Provider<Analytics> analyticsProvider;

    /**
     * Providers are only stored here and none is resolved, so a provider's get runs only when
     * injectMembers is called, once for each instance it injects.
     */
    public AccountOrgConsentsViewModel_MembersInjector(javax.inject.Provider<AccountManager> provider, javax.inject.Provider<AccountStatusUpdater> provider2, javax.inject.Provider<AccountAuthenticator> provider3, javax.inject.Provider<Analytics> provider4) {
        this.accountManagerProvider = provider;
        this.accountStatusUpdaterProvider = provider2;
        this.authenticationManagerProvider = provider3;
        this.analyticsProvider = provider4;
    }

    public static dagger.MembersInjector<AccountOrgConsentsViewModel> create(javax.inject.Provider<AccountManager> provider, javax.inject.Provider<AccountStatusUpdater> provider2, javax.inject.Provider<AccountAuthenticator> provider3, javax.inject.Provider<Analytics> provider4) {
        return new AccountOrgConsentsViewModel_MembersInjector(provider, provider2, provider3, provider4);
    }

    public static void injectAccountManager(AccountOrgConsentsViewModel instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectAccountStatusUpdater(AccountOrgConsentsViewModel instance, AccountStatusUpdater accountStatusUpdater) {
        instance.accountStatusUpdater = accountStatusUpdater;
    }

    public static void injectAnalytics(AccountOrgConsentsViewModel instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectAuthenticationManager(AccountOrgConsentsViewModel instance, AccountAuthenticator accountAuthenticator) {
        instance.authenticationManager = accountAuthenticator;
    }

    /**
     * Fills all four fields in a fixed order: account manager, status updater, authenticator, then
     * analytics. Each get result is stored as it is, with no null check, so a provider that yields
     * null leaves that field null.
     */
    @Override
    public void injectMembers(AccountOrgConsentsViewModel instance) {
        injectAccountManager(instance, this.accountManagerProvider.get());
        injectAccountStatusUpdater(instance, this.accountStatusUpdaterProvider.get());
        injectAuthenticationManager(instance, this.authenticationManagerProvider.get());
        injectAnalytics(instance, this.analyticsProvider.get());
    }
}
