package app.character.factories;

import app.elvenix.ElveNixRepository;
import app.elvenix.PrizeClaimService;
import app.storage3.SecurePrefs;

import abtesting.GameRewardExperiment;

import ci.e_2;

import lj.l0_2;

import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

public final class GameSessionFactory implements e_2 {
    private final a_2 accountManagerProvider;
    private final a_2 analyticsProvider;
    private final a_2 gameCharacterManagerProvider;
    private final a_2 elveNixRepositoryProvider;
    private final a_2 prizeClaimServiceProvider;
    private final a_2 scopeProvider;
    private final a_2 securePrefsProvider;
    private final a_2 gameRewardExperimentProvider;

    /**
     * The argument order matches provideSessionManager; create and this constructor must keep it
     * identical.
     */
    public GameSessionFactory(a_2 accountManagerProvider, a_2 elveNixRepositoryProvider, a_2 prizeClaimServiceProvider, a_2 gameRewardExperimentProvider, a_2 gameCharacterManagerProvider, a_2 analyticsProvider, a_2 scopeProvider, a_2 securePrefsProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.elveNixRepositoryProvider = elveNixRepositoryProvider;
        this.prizeClaimServiceProvider = prizeClaimServiceProvider;
        this.gameRewardExperimentProvider = gameRewardExperimentProvider;
        this.gameCharacterManagerProvider = gameCharacterManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.scopeProvider = scopeProvider;
        this.securePrefsProvider = securePrefsProvider;
    }

    public static GameSessionFactory create(a_2 accountManagerProvider, a_2 elveNixRepositoryProvider, a_2 prizeClaimServiceProvider, a_2 gameRewardExperimentProvider, a_2 gameCharacterManagerProvider, a_2 analyticsProvider, a_2 scopeProvider, a_2 securePrefsProvider) {
        return new GameSessionFactory(accountManagerProvider, elveNixRepositoryProvider, prizeClaimServiceProvider, gameRewardExperimentProvider, gameCharacterManagerProvider, analyticsProvider, scopeProvider, securePrefsProvider);
    }

    /**
     * Passes the arguments straight into the constructor in the same order.
     */
    public static ElveNixViewModel provideSessionManager(AccountManager accountManager, ElveNixRepository elveNixRepository, PrizeClaimService prizeClaimService, GameRewardExperiment gameRewardExperiment, GameCharacterManager gameCharacterManager, Analytics analytics, l0_2 scope, SecurePrefs prefs) {
        return new ElveNixViewModel(accountManager, elveNixRepository, prizeClaimService, gameRewardExperiment, gameCharacterManager, analytics, scope, prefs);
    }

    @Override
    public ElveNixViewModel get() {
        // Each get() builds a new view model from fresh provider values; a provider of the wrong
        // type fails on its cast here.
        return provideSessionManager((AccountManager) this.accountManagerProvider.get(), (ElveNixRepository) this.elveNixRepositoryProvider.get(), (PrizeClaimService) this.prizeClaimServiceProvider.get(), (GameRewardExperiment) this.gameRewardExperimentProvider.get(), (GameCharacterManager) this.gameCharacterManagerProvider.get(), (Analytics) this.analyticsProvider.get(), (l0_2) this.scopeProvider.get(), (SecurePrefs) this.securePrefsProvider.get());
    }
}
