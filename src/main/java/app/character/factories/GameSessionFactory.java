/*
 * Supplies an ElveNixViewModel to Dagger from eight Providers. They are stored at construction,
 * and every get() reads each one, casts its value and passes the set to provideSessionManager,
 * which invokes the view model constructor. One input is a GameCharacterManager, the same type
 * CharacterRepositoryFactory produces.
 */
package app.character.factories;

import app.elvenix.ElveNixRepository;
import app.elvenix.PrizeClaimService;
import app.storage3.SecurePrefs;

import abtesting.GameRewardExperiment;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

public final class GameSessionFactory implements Factory {
    /**
     * Raw Provider fields: a type mismatch shows up only as a ClassCastException when get() casts
     * the value, not when the factory is built.
     */
    private final Provider accountManagerProvider;
    private final Provider analyticsProvider;
    private final Provider gameCharacterManagerProvider;
    private final Provider elveNixRepositoryProvider;
    private final Provider prizeClaimServiceProvider;
    private final Provider scopeProvider;
    private final Provider securePrefsProvider;
    private final Provider gameRewardExperimentProvider;

    /**
     * The constructor order (account manager, repository, prize claim service, experiment,
     * character manager, analytics, scope, prefs) differs from the field order; create mirrors it
     * exactly, so the two must change together.
     */
    public GameSessionFactory(Provider accountManagerProvider, Provider elveNixRepositoryProvider, Provider prizeClaimServiceProvider, Provider gameRewardExperimentProvider, Provider gameCharacterManagerProvider, Provider analyticsProvider, Provider scopeProvider, Provider securePrefsProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.elveNixRepositoryProvider = elveNixRepositoryProvider;
        this.prizeClaimServiceProvider = prizeClaimServiceProvider;
        this.gameRewardExperimentProvider = gameRewardExperimentProvider;
        this.gameCharacterManagerProvider = gameCharacterManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.scopeProvider = scopeProvider;
        this.securePrefsProvider = securePrefsProvider;
    }

    public static GameSessionFactory create(Provider accountManagerProvider, Provider elveNixRepositoryProvider, Provider prizeClaimServiceProvider, Provider gameRewardExperimentProvider, Provider gameCharacterManagerProvider, Provider analyticsProvider, Provider scopeProvider, Provider securePrefsProvider) {
        return new GameSessionFactory(accountManagerProvider, elveNixRepositoryProvider, prizeClaimServiceProvider, gameRewardExperimentProvider, gameCharacterManagerProvider, analyticsProvider, scopeProvider, securePrefsProvider);
    }

    /**
     * Pure pass-through with no checks: null arguments reach the ElveNixViewModel constructor
     * unchanged, in the same order as this factory's constructor.
     */
    public static ElveNixViewModel provideSessionManager(AccountManager accountManager, ElveNixRepository elveNixRepository, PrizeClaimService prizeClaimService, GameRewardExperiment gameRewardExperiment, GameCharacterManager gameCharacterManager, Analytics analytics, CoroutineScope scope, SecurePrefs prefs) {
        return new ElveNixViewModel(accountManager, elveNixRepository, prizeClaimService, gameRewardExperiment, gameCharacterManager, analytics, scope, prefs);
    }

    @Override
    public ElveNixViewModel get() {
        // Arguments are evaluated left to right, so the account manager provider is queried first
        // and the secure prefs provider last; a provider that throws stops the rest from being
        // read, and no view model is made.
        return provideSessionManager((AccountManager) this.accountManagerProvider.get(), (ElveNixRepository) this.elveNixRepositoryProvider.get(), (PrizeClaimService) this.prizeClaimServiceProvider.get(), (GameRewardExperiment) this.gameRewardExperimentProvider.get(), (GameCharacterManager) this.gameCharacterManagerProvider.get(), (Analytics) this.analyticsProvider.get(), (CoroutineScope) this.scopeProvider.get(), (SecurePrefs) this.securePrefsProvider.get());
    }
}
