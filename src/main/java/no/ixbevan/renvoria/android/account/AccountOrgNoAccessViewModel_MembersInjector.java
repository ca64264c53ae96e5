package no.ixbevan.renvoria.android.account;

import auth.AccountAuthenticator;

import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;

import app.network2.RenvoriaApi;

/**
 * Sets the injected fields of an AccountOrgNoAccessViewModel from four providers.
 */
public final class AccountOrgNoAccessViewModel_MembersInjector implements zh.b_2<AccountOrgNoAccessViewModel> {
    private final ni.a_2<AccountManager> accountManagerProvider;
    private final ni.a_2<AccountAuthenticator> authenticationManagerProvider;
    private final ni.a_2<RenvoriaApi> renvoriaServiceProvider;
    private final ni.a_2<RenvoriaWorkspaceManager> workspaceManagerProvider;

    /**
     * The parameter order differs from the field order: the first provider is for RenvoriaApi, not
     * AccountManager, so create callers must match it.
     */
    public AccountOrgNoAccessViewModel_MembersInjector(ni.a_2<RenvoriaApi> provider, ni.a_2<AccountManager> provider2, ni.a_2<AccountAuthenticator> provider3, ni.a_2<RenvoriaWorkspaceManager> provider4) {
        this.renvoriaServiceProvider = provider;
        this.accountManagerProvider = provider2;
        this.authenticationManagerProvider = provider3;
        this.workspaceManagerProvider = provider4;
    }

    public static zh.b_2<AccountOrgNoAccessViewModel> create(ni.a_2<RenvoriaApi> provider, ni.a_2<AccountManager> provider2, ni.a_2<AccountAuthenticator> provider3, ni.a_2<RenvoriaWorkspaceManager> provider4) {
        return new AccountOrgNoAccessViewModel_MembersInjector(provider, provider2, provider3, provider4);
    }

    public static void injectAccountManager(AccountOrgNoAccessViewModel instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectAuthenticationManager(AccountOrgNoAccessViewModel instance, AccountAuthenticator accountAuthenticator) {
        instance.authenticationManager = accountAuthenticator;
    }

    public static void injectRenvoriaService(AccountOrgNoAccessViewModel instance, RenvoriaApi renvoriaApi) {
        instance.renvoriaService = renvoriaApi;
    }

    public static void injectWorkspaceManager(AccountOrgNoAccessViewModel instance, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        instance.workspaceManager = renvoriaWorkspaceManager;
    }

    @Override
    public void injectMembers(AccountOrgNoAccessViewModel instance) {
        injectRenvoriaService(instance, this.renvoriaServiceProvider.get());
        injectAccountManager(instance, this.accountManagerProvider.get());
        injectAuthenticationManager(instance, this.authenticationManagerProvider.get());
        injectWorkspaceManager(instance, this.workspaceManagerProvider.get());
    }
}
