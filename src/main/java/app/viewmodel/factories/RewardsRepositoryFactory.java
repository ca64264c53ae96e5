/*
 * Supplies UnlockedElveNixRepository instances for injection. get() pulls one value from each of
 * five providers and passes them to createInstance, which calls the constructor directly. No
 * instance is cached, so each get() yields a new repository over whatever objects the providers
 * return.
 */
package app.viewmodel.factories;


import dagger.internal.Factory;

import com.google.gson.Gson;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.repository.character.datasource.UserGameCharacterRemoteDataSource;
import no.ixbevan.renvoria.android.feature.elvenix.UnlockedElveNixRepository;

/**
 * Creates a fresh UnlockedElveNixRepository on each get(). Providers map in constructor order:
 * locked gives the coroutine scope, manager the account manager, session the rewards manager,
 * datasource the remote source, gson the Gson instance.
 */
public final class RewardsRepositoryFactory implements Factory {
    /**
     * Fields are declared in alphabetical order but assigned in constructor order; only the
     * constructor order maps a provider to an argument.
     */
    private final Provider datasourceProvider;
    private final Provider gsonProvider;
    private final Provider lockedProvider;
    private final Provider managerProvider;
    private final Provider sessionProvider;

    /**
     * create and the constructor take the same five providers in the same order. Swapping two of
     * them compiles, because all are raw Provider, but fails at a cast in get().
     */
    public RewardsRepositoryFactory(Provider lockedProvider, Provider managerProvider, Provider sessionProvider, Provider datasourceProvider, Provider gsonProvider) {
        this.lockedProvider = lockedProvider;
        this.managerProvider = managerProvider;
        this.sessionProvider = sessionProvider;
        this.datasourceProvider = datasourceProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RewardsRepositoryFactory create(Provider lockedProvider, Provider managerProvider, Provider sessionProvider, Provider datasourceProvider, Provider gsonProvider) {
        return new RewardsRepositoryFactory(lockedProvider, managerProvider, sessionProvider, datasourceProvider, gsonProvider);
    }

    /**
     * The third parameter is written with its full name because this package has its own class
     * named ElveNixViewModel.
     */
    public static UnlockedElveNixRepository createInstance(CoroutineScope coroutineScope, AccountManager accountManager, app.character.factories.ElveNixViewModel elveNixManager, UserGameCharacterRemoteDataSource userGameCharacterRemoteDataSource, Gson gson) {
        return new UnlockedElveNixRepository(coroutineScope, accountManager, elveNixManager, userGameCharacterRemoteDataSource, gson);
    }

    @Override
    public UnlockedElveNixRepository get() {
        // Providers are called left to right in argument order, so lockedProvider.get() runs
        // first.
        return createInstance((CoroutineScope) this.lockedProvider.get(), (AccountManager) this.managerProvider.get(), (app.character.factories.ElveNixViewModel) this.sessionProvider.get(), (UserGameCharacterRemoteDataSource) this.datasourceProvider.get(), (Gson) this.gsonProvider.get());
    }
}
