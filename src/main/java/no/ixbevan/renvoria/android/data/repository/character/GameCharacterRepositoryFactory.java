/*
 * Dagger factory that builds GameCharacterRepositoryImpl from five providers: the character API,
 * SecurePrefs storage, a coroutine dispatcher, Gson and an Android Context. create() wraps the
 * providers. get() pulls one value from each and hands them to newInstance(), which calls the
 * constructor directly, so each get() constructs a new repository object.
 */
package no.ixbevan.renvoria.android.data.repository.character;

import android.content.Context;

import app.network.GameCharacterApi;
import app.storage3.SecurePrefs;

import dagger.internal.Factory;

import com.google.gson.Gson;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class GameCharacterRepositoryFactory implements Factory {
    private final Provider contextProvider;
    private final Provider dispatcherProvider;
    private final Provider gsonProvider;
    private final Provider serviceProvider;
    private final Provider storageProvider;

    /**
     * Providers arrive in the same order newInstance() and the built constructor take them, not in
     * the field order. create() and get() rely on that order.
     */
    public GameCharacterRepositoryFactory(Provider serviceProvider, Provider storageProvider, Provider dispatcherProvider, Provider gsonProvider, Provider contextProvider) {
        this.serviceProvider = serviceProvider;
        this.storageProvider = storageProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.gsonProvider = gsonProvider;
        this.contextProvider = contextProvider;
    }

    public static GameCharacterRepositoryFactory create(Provider serviceProvider, Provider storageProvider, Provider dispatcherProvider, Provider gsonProvider, Provider contextProvider) {
        return new GameCharacterRepositoryFactory(serviceProvider, storageProvider, dispatcherProvider, gsonProvider, contextProvider);
    }

    /**
     * Builds the repository from ready instances without any provider. The argument order must
     * match the GameCharacterRepositoryImpl constructor.
     */
    public static GameCharacterRepositoryImpl newInstance(GameCharacterApi gameCharacterApi, SecurePrefs securePrefs, CoroutineDispatcher coroutineDispatcher, Gson gson, Context context) {
        return new GameCharacterRepositoryImpl(gameCharacterApi, securePrefs, coroutineDispatcher, gson, context);
    }

    @Override
    public GameCharacterRepositoryImpl get() {
        // The casts are unchecked, so a provider bound to the wrong type fails here with
        // ClassCastException, not when create() runs.
        return newInstance((GameCharacterApi) this.serviceProvider.get(), (SecurePrefs) this.storageProvider.get(), (CoroutineDispatcher) this.dispatcherProvider.get(), (Gson) this.gsonProvider.get(), (Context) this.contextProvider.get());
    }
}
