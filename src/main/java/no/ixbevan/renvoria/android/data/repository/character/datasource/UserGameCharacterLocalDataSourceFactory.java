/*
 * Dagger factory that builds UserGameCharacterLocalDataSourceImpl from SecurePrefs and Gson. get()
 * resolves both providers and constructs a new instance each time.
 */
package no.ixbevan.renvoria.android.data.repository.character.datasource;

import com.google.gson.Gson;

import app.storage3.SecurePrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserGameCharacterLocalDataSourceFactory implements Factory {
    private final Provider gsonProvider;
    private final Provider storageProvider;

    /**
     * The storage provider precedes the Gson provider, the same order newInstance() and the built
     * constructor use.
     */
    public UserGameCharacterLocalDataSourceFactory(Provider storageProvider, Provider gsonProvider) {
        this.storageProvider = storageProvider;
        this.gsonProvider = gsonProvider;
    }

    public static UserGameCharacterLocalDataSourceFactory create(Provider storageProvider, Provider gsonProvider) {
        return new UserGameCharacterLocalDataSourceFactory(storageProvider, gsonProvider);
    }

    public static UserGameCharacterLocalDataSourceImpl newInstance(SecurePrefs securePrefs, Gson gson) {
        return new UserGameCharacterLocalDataSourceImpl(securePrefs, gson);
    }

    @Override
    public UserGameCharacterLocalDataSourceImpl get() {
        // Each provider value is cast without a check, so a wrong binding surfaces here as
        // ClassCastException.
        return newInstance((SecurePrefs) this.storageProvider.get(), (Gson) this.gsonProvider.get());
    }
}
