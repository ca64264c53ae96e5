package no.ixbevan.renvoria.android.data.repository.bellalor;

import com.google.gson.Gson;

import app.storage3.SecurePrefs;

/**
 * Builds BellaLorPreferenceRepositoryImpl from SecurePrefs and Gson. The field named
 * gsonProviderOne actually holds the SecurePrefs provider.
 */
public final class BellaLorPreferenceRepositoryFactory implements injection.Factory<BellaLorPreferenceRepositoryImpl> {
    private final providers.Provider<SecurePrefs> gsonProviderOne;
    private final providers.Provider<Gson> gsonProvider;

    public BellaLorPreferenceRepositoryFactory(providers.Provider<SecurePrefs> provider, providers.Provider<Gson> provider2) {
        this.gsonProviderOne = provider;
        this.gsonProvider = provider2;
    }

    public static BellaLorPreferenceRepositoryFactory create(providers.Provider<SecurePrefs> provider, providers.Provider<Gson> provider2) {
        return new BellaLorPreferenceRepositoryFactory(provider, provider2);
    }

    /**
     * Argument order is prefs first, then Gson. No null check.
     */
    public static BellaLorPreferenceRepositoryImpl newInstance(SecurePrefs securePrefs, Gson gson) {
        return new BellaLorPreferenceRepositoryImpl(securePrefs, gson);
    }

    @Override // providers.Provider
    public BellaLorPreferenceRepositoryImpl get() {
        // The first provider is cast to SecurePrefs despite the field's name.
        return newInstance((SecurePrefs) this.gsonProviderOne.get(), (Gson) this.gsonProvider.get());
    }
}
