/*
 * Dagger factory producing GameCharacterRemoteDataSourceImpl from the GameCharacterApi and the
 * AccountManager. get() resolves both providers on each call and builds a fresh instance through
 * newInstance(), which also allows direct construction without providers.
 */
package no.ixbevan.renvoria.android.data.repository.character.datasource;

import no.ixbevan.renvoria.android.account.AccountManager;

import app.network.GameCharacterApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CharacterRemoteDataSourceFactory implements Factory {
    private final Provider accountManagerProvider;
    private final Provider serviceProvider;

    /**
     * The API provider comes first, the same order newInstance() and the built constructor take.
     */
    public CharacterRemoteDataSourceFactory(Provider serviceProvider, Provider accountManagerProvider) {
        this.serviceProvider = serviceProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static CharacterRemoteDataSourceFactory create(Provider serviceProvider, Provider accountManagerProvider) {
        return new CharacterRemoteDataSourceFactory(serviceProvider, accountManagerProvider);
    }

    public static GameCharacterRemoteDataSourceImpl newInstance(GameCharacterApi gameCharacterApi, AccountManager accountManager) {
        return new GameCharacterRemoteDataSourceImpl(gameCharacterApi, accountManager);
    }

    @Override
    public GameCharacterRemoteDataSourceImpl get() {
        // Nothing checks the providers at create(), so a misbound provider fails with
        // ClassCastException only when get() runs.
        return newInstance((GameCharacterApi) this.serviceProvider.get(), (AccountManager) this.accountManagerProvider.get());
    }
}
