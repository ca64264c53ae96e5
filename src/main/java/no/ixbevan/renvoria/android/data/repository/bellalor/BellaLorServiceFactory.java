/*
 * Lets Dagger produce BellaLorRepositoryImpl2 from an API provider, a local storage provider and
 * an account manager provider. get() resolves all three each time and passes them to the
 * repository constructor through newInstance.
 */
package no.ixbevan.renvoria.android.data.repository.bellalor;

import no.ixbevan.renvoria.android.account.AccountManager;

import app.network.BellaLorApi;

/**
 * Has the same three dependencies as BellaLorRepositoryFactory but builds
 * BellaLorRepositoryImpl2. Keep the two factories' parameter orders in step.
 */
public final class BellaLorServiceFactory implements dagger.internal.Factory<BellaLorRepositoryImpl2> {
    /**
     * Holds the BellaLorApi provider, whose value becomes the first argument to newInstance.
     */
    private final javax.inject.Provider<BellaLorApi> subcomponentProvider;
    private final javax.inject.Provider<BellaLorLocalStorage> storageProvider;
    private final javax.inject.Provider<AccountManager> accountManagerProvider;

    public BellaLorServiceFactory(javax.inject.Provider<BellaLorApi> provider, javax.inject.Provider<BellaLorLocalStorage> provider2, javax.inject.Provider<AccountManager> provider3) {
        this.subcomponentProvider = provider;
        this.storageProvider = provider2;
        this.accountManagerProvider = provider3;
    }

    public static BellaLorServiceFactory create(javax.inject.Provider<BellaLorApi> provider, javax.inject.Provider<BellaLorLocalStorage> provider2, javax.inject.Provider<AccountManager> provider3) {
        return new BellaLorServiceFactory(provider, provider2, provider3);
    }

    /**
     * Calls the BellaLorRepositoryImpl2 constructor directly with no null check. Argument order is
     * API, storage, account manager.
     */
    public static BellaLorRepositoryImpl2 newInstance(BellaLorApi bellaLorApi, BellaLorLocalStorage bellaLorLocalStorage, AccountManager accountManager) {
        return new BellaLorRepositoryImpl2(bellaLorApi, bellaLorLocalStorage, accountManager);
    }

    @Override // providers.Provider
    public BellaLorRepositoryImpl2 get() {
        // No result is kept, so each get() yields a new BellaLorRepositoryImpl2 built from fresh
        // provider values, resolved left to right.
        return newInstance(this.subcomponentProvider.get(), this.storageProvider.get(), this.accountManagerProvider.get());
    }
}
