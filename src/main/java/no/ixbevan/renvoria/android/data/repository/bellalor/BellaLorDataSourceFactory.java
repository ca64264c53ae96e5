/*
 * Supplies BellaLorSubmitRepositoryImpl objects for dependency injection. create or the
 * constructor stores two providers. Each get() then pulls a value from both and passes them to
 * newInstance, which calls the repository constructor directly.
 */
package no.ixbevan.renvoria.android.data.repository.bellalor;

import no.ixbevan.renvoria.android.account.AccountManager;

import app.network.BellaLorApi;

/**
 * Builds a BellaLorSubmitRepositoryImpl from only the API and the account manager. It takes no
 * local storage, unlike the other two weekly goals factories.
 */
public final class BellaLorDataSourceFactory implements dagger.internal.Factory<BellaLorSubmitRepositoryImpl> {
    private final javax.inject.Provider<BellaLorApi> apiProvider;
    private final javax.inject.Provider<AccountManager> accountManagerProvider;

    public BellaLorDataSourceFactory(javax.inject.Provider<BellaLorApi> provider, javax.inject.Provider<AccountManager> provider2) {
        this.apiProvider = provider;
        this.accountManagerProvider = provider2;
    }

    public static BellaLorDataSourceFactory create(javax.inject.Provider<BellaLorApi> provider, javax.inject.Provider<AccountManager> provider2) {
        return new BellaLorDataSourceFactory(provider, provider2);
    }

    /**
     * Static path that skips the providers. Arguments go in constructor order, the API first and
     * then the account manager.
     */
    public static BellaLorSubmitRepositoryImpl newInstance(BellaLorApi bellaLorApi, AccountManager accountManager) {
        return new BellaLorSubmitRepositoryImpl(bellaLorApi, accountManager);
    }

    @Override // providers.Provider
    public BellaLorSubmitRepositoryImpl get() {
        // Nothing is cached here, so two get() calls give two new repositories, each built from
        // whatever the providers return at that moment.
        return newInstance(this.apiProvider.get(), this.accountManagerProvider.get());
    }
}
