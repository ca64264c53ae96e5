/*
 * Dependency injection factory for BellaLorPreferenceRepositoryImpl. It keeps one SecurePrefs
 * provider and one Gson provider, and resolves both on every get() before newInstance calls the
 * constructor.
 */
package no.ixbevan.renvoria.android.data.repository.bellalor;

import com.google.gson.Gson;

import app.storage3.SecurePrefs;

/**
 * Builds BellaLorPreferenceRepositoryImpl from SecurePrefs and Gson. The field named
 * gsonProviderOne actually holds the SecurePrefs provider.
 */
public final class BellaLorPreferenceRepositoryFactory implements dagger.internal.Factory<BellaLorPreferenceRepositoryImpl> {
    private final javax.inject.Provider<SecurePrefs> gsonProviderOne;
    private final javax.inject.Provider<Gson> gsonProvider;

    public BellaLorPreferenceRepositoryFactory(javax.inject.Provider<SecurePrefs> provider, javax.inject.Provider<Gson> provider2) {
        this.gsonProviderOne = provider;
        this.gsonProvider = provider2;
    }

    public static BellaLorPreferenceRepositoryFactory create(javax.inject.Provider<SecurePrefs> provider, javax.inject.Provider<Gson> provider2) {
        return new BellaLorPreferenceRepositoryFactory(provider, provider2);
    }

    /**
     * Arguments run SecurePrefs then Gson. The two types differ, so swapping them fails to
     * compile.
     */
    public static BellaLorPreferenceRepositoryImpl newInstance(SecurePrefs securePrefs, Gson gson) {
        return new BellaLorPreferenceRepositoryImpl(securePrefs, gson);
    }

    @Override // providers.Provider
    public BellaLorPreferenceRepositoryImpl get() {
        // Each call builds a new repository, and any sharing of prefs or Gson comes only from how
        // the providers behave.
        return newInstance(this.gsonProviderOne.get(), this.gsonProvider.get());
    }
}
