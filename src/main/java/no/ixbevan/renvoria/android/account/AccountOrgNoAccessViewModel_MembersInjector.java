/*
 * Fills the four injected fields of an AccountOrgNoAccessViewModel: the Renvoria API, the account
 * manager, the authenticator and the workspace manager. Each field has a static setter.
 * injectMembers resolves every stored provider once and passes the value to that setter. The
 * provider order that the constructor and create take is also the order in which injectMembers
 * resolves them.
 */
package no.ixbevan.renvoria.android.account;

import auth.AccountAuthenticator;

import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;

import app.network2.RenvoriaApi;

public final class AccountOrgNoAccessViewModel_MembersInjector implements dagger.MembersInjector<AccountOrgNoAccessViewModel> {
    private final javax.inject.Provider<AccountManager> accountManagerProvider;
    private final javax.inject.Provider<AccountAuthenticator> authenticationManagerProvider;
    private final javax.inject.Provider<RenvoriaApi> renvoriaServiceProvider;
    private final javax.inject.Provider<RenvoriaWorkspaceManager> workspaceManagerProvider;

    /**
     * The parameter order differs from the field order: the first provider is for RenvoriaApi, not
     * AccountManager, so create callers must match it.
     */
    public AccountOrgNoAccessViewModel_MembersInjector(javax.inject.Provider<RenvoriaApi> provider, javax.inject.Provider<AccountManager> provider2, javax.inject.Provider<AccountAuthenticator> provider3, javax.inject.Provider<RenvoriaWorkspaceManager> provider4) {
        this.renvoriaServiceProvider = provider;
        this.accountManagerProvider = provider2;
        this.authenticationManagerProvider = provider3;
        this.workspaceManagerProvider = provider4;
    }

    /**
     * Only forwards to the constructor, so it follows the same positional order with the API
     * provider first.
     */
    public static dagger.MembersInjector<AccountOrgNoAccessViewModel> create(javax.inject.Provider<RenvoriaApi> provider, javax.inject.Provider<AccountManager> provider2, javax.inject.Provider<AccountAuthenticator> provider3, javax.inject.Provider<RenvoriaWorkspaceManager> provider4) {
        return new AccountOrgNoAccessViewModel_MembersInjector(provider, provider2, provider3, provider4);
    }

    public static void injectAccountManager(AccountOrgNoAccessViewModel instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectAuthenticationManager(AccountOrgNoAccessViewModel instance, AccountAuthenticator accountAuthenticator) {
        instance.authenticationManager = accountAuthenticator;
    }

    /**
     * Writes the view model field renvoriaService, so the setter and field names differ from the
     * RenvoriaApi type they hold.
     */
    public static void injectRenvoriaService(AccountOrgNoAccessViewModel instance, RenvoriaApi renvoriaApi) {
        instance.renvoriaService = renvoriaApi;
    }

    public static void injectWorkspaceManager(AccountOrgNoAccessViewModel instance, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        instance.workspaceManager = renvoriaWorkspaceManager;
    }

    /**
     * Resolves the providers in constructor order, API first. Each provider's get is called every
     * time this runs, so injecting two view models calls each provider twice. Whether they then
     * share an object depends on how that provider is scoped.
     */
    @Override
    public void injectMembers(AccountOrgNoAccessViewModel instance) {
        injectRenvoriaService(instance, this.renvoriaServiceProvider.get());
        injectAccountManager(instance, this.accountManagerProvider.get());
        injectAuthenticationManager(instance, this.authenticationManagerProvider.get());
        injectWorkspaceManager(instance, this.workspaceManagerProvider.get());
    }
}
