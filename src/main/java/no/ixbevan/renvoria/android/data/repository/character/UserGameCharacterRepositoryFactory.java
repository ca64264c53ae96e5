/*
 * Dagger factory that builds CharacterRepositoryImpl from a remote data source, a local data
 * source, an AccountManager and a CoroutineScope. create() stores the four providers. get() reads
 * each one once and passes the values to newInstance(), which calls the constructor, so each get()
 * yields a new object.
 */
package no.ixbevan.renvoria.android.data.repository.character;

import kotlinx.coroutines.CoroutineScope;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.repository.character.datasource.UserGameCharacterLocalDataSource;
import no.ixbevan.renvoria.android.data.repository.character.datasource.UserGameCharacterRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserGameCharacterRepositoryFactory implements Factory {
    private final Provider accountManagerProvider;
    /**
     * Supplies the CoroutineScope, which is what get() casts its value to.
     */
    private final Provider dispatcherProvider;
    private final Provider localDataSourceProvider;
    /**
     * Supplies the remote data source, cast to UserGameCharacterRemoteDataSource in get().
     */
    private final Provider repositoryProvider;

    public UserGameCharacterRepositoryFactory(Provider repositoryProvider, Provider localDataSourceProvider, Provider accountManagerProvider, Provider dispatcherProvider) {
        this.repositoryProvider = repositoryProvider;
        this.localDataSourceProvider = localDataSourceProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static UserGameCharacterRepositoryFactory create(Provider repositoryProvider, Provider localDataSourceProvider, Provider accountManagerProvider, Provider dispatcherProvider) {
        return new UserGameCharacterRepositoryFactory(repositoryProvider, localDataSourceProvider, accountManagerProvider, dispatcherProvider);
    }

    /**
     * The argument order (remote, local, account, scope) must match the CharacterRepositoryImpl
     * constructor. Callers without Dagger can build the repository here directly.
     */
    public static CharacterRepositoryImpl newInstance(UserGameCharacterRemoteDataSource userGameCharacterRemoteDataSource, UserGameCharacterLocalDataSource userGameCharacterLocalDataSource, AccountManager accountManager, CoroutineScope coroutineScope) {
        return new CharacterRepositoryImpl(userGameCharacterRemoteDataSource, userGameCharacterLocalDataSource, accountManager, coroutineScope);
    }

    @Override
    public CharacterRepositoryImpl get() {
        // A provider whose value is not of the cast type throws ClassCastException here, at first
        // use.
        return newInstance((UserGameCharacterRemoteDataSource) this.repositoryProvider.get(), (UserGameCharacterLocalDataSource) this.localDataSourceProvider.get(), (AccountManager) this.accountManagerProvider.get(), (CoroutineScope) this.dispatcherProvider.get());
    }
}
