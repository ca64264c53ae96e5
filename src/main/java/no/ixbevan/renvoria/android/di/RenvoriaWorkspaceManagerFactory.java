/*
 * Produces RenvoriaWorkspaceManager by passing an AccountManager, a UserFamilyManager and a
 * CoroutineScope to ApplicationModule.provideWorkspaceManager. The constructor only stores these
 * providers, and they are resolved inside get() in argument order.
 */
package no.ixbevan.renvoria.android.di;

import app.collection.UserFamilyManager;

import kotlinx.coroutines.CoroutineScope;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;

/**
 * Builds RenvoriaWorkspaceManager through the module. The field named localeProvider holds the
 * CoroutineScope provider, and workspaceProvider holds the UserFamilyManager provider.
 */
public final class RenvoriaWorkspaceManagerFactory implements dagger.internal.Factory<RenvoriaWorkspaceManager> {
    private final ApplicationModule module;
    private final javax.inject.Provider<AccountManager> accountManagerProvider;
    private final javax.inject.Provider<UserFamilyManager> workspaceProvider;
    private final javax.inject.Provider<CoroutineScope> localeProvider;

    /**
     * provider feeds the account manager, provider2 the family manager and provider3 the scope.
     * create, newInstance and get keep this order.
     */
    public RenvoriaWorkspaceManagerFactory(ApplicationModule applicationModule, javax.inject.Provider<AccountManager> provider, javax.inject.Provider<UserFamilyManager> provider2, javax.inject.Provider<CoroutineScope> provider3) {
        this.module = applicationModule;
        this.accountManagerProvider = provider;
        this.workspaceProvider = provider2;
        this.localeProvider = provider3;
    }

    public static RenvoriaWorkspaceManagerFactory create(ApplicationModule applicationModule, javax.inject.Provider<AccountManager> provider, javax.inject.Provider<UserFamilyManager> provider2, javax.inject.Provider<CoroutineScope> provider3) {
        return new RenvoriaWorkspaceManagerFactory(applicationModule, provider, provider2, provider3);
    }

    public static RenvoriaWorkspaceManager newInstance(ApplicationModule applicationModule, AccountManager accountManager, UserFamilyManager userFamilyManager, CoroutineScope coroutineScope) {
        // Arguments run account manager, family manager, scope. The module must return non-null,
        // or a NullPointerException is thrown.
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideWorkspaceManager(accountManager, userFamilyManager, coroutineScope));
    }

    @Override // javax.inject.Provider
    public RenvoriaWorkspaceManager get() {
        // Nothing is cached. Each call resolves the three providers again and asks the module for
        // a manager.
        return newInstance(this.module, this.accountManagerProvider.get(), this.workspaceProvider.get(), this.localeProvider.get());
    }
}
