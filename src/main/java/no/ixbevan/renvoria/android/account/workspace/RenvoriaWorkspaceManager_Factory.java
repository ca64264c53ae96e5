/*
 * Dagger factory that builds RenvoriaWorkspaceManager from three providers: an account manager, a
 * user family manager and a coroutine scope. Each call to get pulls one value from each provider
 * and passes them to newInstance, which calls the manager's constructor, so every call yields a
 * new manager.
 */
package no.ixbevan.renvoria.android.account.workspace;

import dagger.internal.Factory;

import app.collection.UserFamilyManager;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;

public final class RenvoriaWorkspaceManager_Factory implements Factory {
    private final Provider accountManagerProvider;
    private final Provider globalCoroutineScopeProvider;
    private final Provider userFamilyManagerProvider;

    /**
     * The argument order is account manager, user family manager, then coroutine scope, matching
     * the constructor of RenvoriaWorkspaceManager.
     */
    public RenvoriaWorkspaceManager_Factory(Provider accountManagerProvider, Provider userFamilyManagerProvider, Provider globalCoroutineScopeProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.userFamilyManagerProvider = userFamilyManagerProvider;
        this.globalCoroutineScopeProvider = globalCoroutineScopeProvider;
    }

    /**
     * Takes the same argument order as the constructor. Because the providers are raw, a call with
     * the arguments out of order compiles and fails only when get casts.
     */
    public static RenvoriaWorkspaceManager_Factory create(Provider accountManagerProvider, Provider userFamilyManagerProvider, Provider globalCoroutineScopeProvider) {
        return new RenvoriaWorkspaceManager_Factory(accountManagerProvider, userFamilyManagerProvider, globalCoroutineScopeProvider);
    }

    public static RenvoriaWorkspaceManager newInstance(AccountManager accountManager, UserFamilyManager userFamilyManager, CoroutineScope coroutineScope) {
        return new RenvoriaWorkspaceManager(accountManager, userFamilyManager, coroutineScope);
    }

    @Override
    public RenvoriaWorkspaceManager get() {
        // The three casts are unchecked; a provider bound to the wrong type throws
        // ClassCastException here rather than at setup.
        return newInstance((AccountManager) this.accountManagerProvider.get(), (UserFamilyManager) this.userFamilyManagerProvider.get(), (CoroutineScope) this.globalCoroutineScopeProvider.get());
    }
}
