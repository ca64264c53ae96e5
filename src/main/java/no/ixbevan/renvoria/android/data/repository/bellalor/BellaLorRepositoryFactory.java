/*
 * Lets Dagger produce BellaLorRepositoryImpl. The constructor or create keeps providers for the
 * API, the local storage and the account manager. get() hands their current values to newInstance,
 * which calls the repository constructor.
 */
package no.ixbevan.renvoria.android.data.repository.bellalor;

import no.ixbevan.renvoria.android.account.AccountManager;

import app.network.BellaLorApi;

/**
 * Builds a BellaLorRepositoryImpl from three providers. Each get() asks every provider again,
 * so any reuse across calls depends on how those providers are scoped.
 */
public final class BellaLorRepositoryFactory implements dagger.internal.Factory<BellaLorRepositoryImpl> {
    /**
     * Holds the BellaLorApi provider, whose value becomes the first argument to newInstance.
     */
    private final javax.inject.Provider<BellaLorApi> repositoryProvider;
    private final javax.inject.Provider<BellaLorLocalStorage> storageProvider;
    private final javax.inject.Provider<AccountManager> accountManagerProvider;

    public BellaLorRepositoryFactory(javax.inject.Provider<BellaLorApi> provider, javax.inject.Provider<BellaLorLocalStorage> provider2, javax.inject.Provider<AccountManager> provider3) {
        this.repositoryProvider = provider;
        this.storageProvider = provider2;
        this.accountManagerProvider = provider3;
    }

    public static BellaLorRepositoryFactory create(javax.inject.Provider<BellaLorApi> provider, javax.inject.Provider<BellaLorLocalStorage> provider2, javax.inject.Provider<AccountManager> provider3) {
        return new BellaLorRepositoryFactory(provider, provider2, provider3);
    }

    /**
     * Arguments run API, local storage, account manager. All three types differ, so a reordering
     * fails to compile rather than mixing values silently.
     */
    public static BellaLorRepositoryImpl newInstance(BellaLorApi bellaLorApi, BellaLorLocalStorage bellaLorLocalStorage, AccountManager accountManager) {
        return new BellaLorRepositoryImpl(bellaLorApi, bellaLorLocalStorage, accountManager);
    }

    @Override // providers.Provider
    public BellaLorRepositoryImpl get() {
        // Java evaluates arguments left to right. The API provider is asked first and the account
        // manager last, so if one throws, the later ones are never called and no repository is
        // built.
        return newInstance(this.repositoryProvider.get(), this.storageProvider.get(), this.accountManagerProvider.get());
    }
}
