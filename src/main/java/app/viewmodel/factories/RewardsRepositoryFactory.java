package app.viewmodel.factories;

import app.character.factories.ElveNixManager;

import ci.e_2;

import com.google.gson.d_2;

import lj.l0_2;

import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.repository.character.datasource.UserGameCharacterRemoteDataSource;
import no.ixbevan.renvoria.android.feature.elvenix.UnlockedElveNixRepository;

/**
 * Creates a fresh UnlockedElveNixRepository on each get(). Providers map in constructor order:
 * locked gives the coroutine scope, manager the account manager, session the rewards manager,
 * datasource the remote source, gson the Gson instance.
 */
public final class RewardsRepositoryFactory implements e_2 {
    private final a_2 datasourceProvider;
    private final a_2 gsonProvider;
    private final a_2 lockedProvider;
    private final a_2 managerProvider;
    private final a_2 sessionProvider;

    public RewardsRepositoryFactory(a_2 lockedProvider, a_2 managerProvider, a_2 sessionProvider, a_2 datasourceProvider, a_2 gsonProvider) {
        this.lockedProvider = lockedProvider;
        this.managerProvider = managerProvider;
        this.sessionProvider = sessionProvider;
        this.datasourceProvider = datasourceProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RewardsRepositoryFactory create(a_2 lockedProvider, a_2 managerProvider, a_2 sessionProvider, a_2 datasourceProvider, a_2 gsonProvider) {
        return new RewardsRepositoryFactory(lockedProvider, managerProvider, sessionProvider, datasourceProvider, gsonProvider);
    }

    public static UnlockedElveNixRepository createInstance(l0_2 coroutineScope, AccountManager accountManager, ElveNixManager elveNixManager, UserGameCharacterRemoteDataSource userGameCharacterRemoteDataSource, d_2 gson) {
        return new UnlockedElveNixRepository(coroutineScope, accountManager, elveNixManager, userGameCharacterRemoteDataSource, gson);
    }

    @Override
    public UnlockedElveNixRepository get() {
        // Argument order and casts must stay aligned with the createInstance parameters, or the
        // cast fails at runtime.
        return createInstance((l0_2) this.lockedProvider.get(), (AccountManager) this.managerProvider.get(), (ElveNixManager) this.sessionProvider.get(), (UserGameCharacterRemoteDataSource) this.datasourceProvider.get(), (d_2) this.gsonProvider.get());
    }
}
