/*
 * Dagger factory that creates a fresh BellaLorSelectionViewModel on each get() call, reading a
 * BellaLorManager and an AccountManager from the providers captured at construction and forwarding
 * them through the static createPresenter.
 */
package app.renvoria.bellalor;

import dagger.internal.Factory;

import bellalor.BellaLorManager;

import no.ixbevan.renvoria.android.account.AccountManager;

/**
 * Provider for BellaLorSelectionViewModel from a goals manager and an account manager.
 */
public final class AccountPresenterProvider implements Factory {

    private final javax.inject.Provider accountManagerProvider;

    private final javax.inject.Provider bellaLorManagerProvider;

    /**
     * The manager provider comes first and the account provider second; both are untyped, so a
     * swapped pair compiles and fails only when get() casts the results.
     */
    public AccountPresenterProvider(javax.inject.Provider bellaLorManagerProvider, javax.inject.Provider accountManagerProvider) {
        this.bellaLorManagerProvider = bellaLorManagerProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static AccountPresenterProvider create(javax.inject.Provider bellaLorManagerProvider, javax.inject.Provider accountManagerProvider) {
        return new AccountPresenterProvider(bellaLorManagerProvider, accountManagerProvider);
    }

    public static BellaLorSelectionViewModel createPresenter(BellaLorManager bellaLorManager, AccountManager accountManager) {
        return new BellaLorSelectionViewModel(bellaLorManager, accountManager);
    }

    @Override
    public BellaLorSelectionViewModel get() {
        return createPresenter((BellaLorManager) this.bellaLorManagerProvider.get(), (AccountManager) this.accountManagerProvider.get());
    }
}
