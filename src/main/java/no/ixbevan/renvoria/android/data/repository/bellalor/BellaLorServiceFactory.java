package no.ixbevan.renvoria.android.data.repository.bellalor;

import no.ixbevan.renvoria.android.account.AccountManager;

import app.network.BellaLorApi;

/**
 * Has the same three dependencies as BellaLorRepositoryFactory but builds
 * BellaLorRepositoryImpl2. Keep the two factories' parameter orders in step.
 */
public final class BellaLorServiceFactory implements injection.Factory<BellaLorRepositoryImpl2> {
    private final providers.Provider<BellaLorApi> subcomponentProvider;
    private final providers.Provider<BellaLorLocalStorage> storageProvider;
    private final providers.Provider<AccountManager> accountManagerProvider;

    public BellaLorServiceFactory(providers.Provider<BellaLorApi> provider, providers.Provider<BellaLorLocalStorage> provider2, providers.Provider<AccountManager> provider3) {
        this.subcomponentProvider = provider;
        this.storageProvider = provider2;
        this.accountManagerProvider = provider3;
    }

    public static BellaLorServiceFactory create(providers.Provider<BellaLorApi> provider, providers.Provider<BellaLorLocalStorage> provider2, providers.Provider<AccountManager> provider3) {
        return new BellaLorServiceFactory(provider, provider2, provider3);
    }

    /**
     * Construction has no null check. The argument order is API, storage, then account manager.
     */
    public static BellaLorRepositoryImpl2 newInstance(BellaLorApi bellaLorApi, BellaLorLocalStorage bellaLorLocalStorage, AccountManager accountManager) {
        return new BellaLorRepositoryImpl2(bellaLorApi, bellaLorLocalStorage, accountManager);
    }

    @Override // providers.Provider
    public BellaLorRepositoryImpl2 get() {
        // Three provider lookups are made on every call. Whether instances are shared is decided
        // by the providers, not here.
        return newInstance((BellaLorApi) this.subcomponentProvider.get(), (BellaLorLocalStorage) this.storageProvider.get(), (AccountManager) this.accountManagerProvider.get());
    }
}
