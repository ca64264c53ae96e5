/*
 * Dagger factory for ChallengeManager. It holds sixteen raw providers, and on each get() it pulls
 * one value from every provider, casts it to the matching constructor type and builds a new
 * manager through newController. The constructor and create take the providers in the same fixed
 * order. newController builds a manager from ready instances without any providers.
 */
package app.challenge;

import app.syvavel.SyvaVelRepository;
import app.flashcards.FlashcardGameRepository;
import app.network2.RenvoriaApi;
import app.playerid.PlayerIdRepository;
import app.playerid.join.ChallengeJoinController;

import auth.AccountAuthenticator;

import dagger.internal.Factory;

import game.launch.GameLauncher;

import meet.livesharing.MeetLiveSharingHost;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountOrgAccessEvaluator;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssets;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.game.GameSession;

public final class GameControllerProvider implements Factory {
    /**
     * The providers are raw, so the casts in get() define what each must supply. For example,
     * brandingProvider must supply the PlayerIdRepository, contentProvider the
     * ChallengeJoinController, cacheProvider the FlashcardGameRepository, eventProvider the
     * SyvaVelRepository and storageProvider the MeetLiveSharingHost.
     */
    private final Provider configProvider;
    private final Provider gameProvider;
    private final Provider collectionProvider;
    private final Provider renvoriaProvider;
    private final Provider accountProvider;
    private final Provider profileProvider;
    private final Provider orgAccessProvider;
    private final Provider brandingProvider;
    private final Provider contentProvider;
    private final Provider subscriptionProvider;
    private final Provider cacheProvider;
    private final Provider analyticsProvider;
    private final Provider eventProvider;
    private final Provider storageProvider;
    private final Provider workspaceProvider;
    private final Provider avatarProvider;

    /**
     * Arguments are positional and untyped, so swapping two still compiles and only fails with a
     * ClassCastException when get() runs.
     */
    public GameControllerProvider(Provider configProvider, Provider gameProvider, Provider collectionProvider, Provider renvoriaProvider, Provider accountProvider, Provider profileProvider, Provider orgAccessProvider, Provider brandingProvider, Provider contentProvider, Provider subscriptionProvider, Provider cacheProvider, Provider analyticsProvider, Provider eventProvider, Provider storageProvider, Provider workspaceProvider, Provider avatarProvider) {
        this.configProvider = configProvider;
        this.gameProvider = gameProvider;
        this.collectionProvider = collectionProvider;
        this.renvoriaProvider = renvoriaProvider;
        this.accountProvider = accountProvider;
        this.profileProvider = profileProvider;
        this.orgAccessProvider = orgAccessProvider;
        this.brandingProvider = brandingProvider;
        this.contentProvider = contentProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.cacheProvider = cacheProvider;
        this.analyticsProvider = analyticsProvider;
        this.eventProvider = eventProvider;
        this.storageProvider = storageProvider;
        this.workspaceProvider = workspaceProvider;
        this.avatarProvider = avatarProvider;
    }

    public static GameControllerProvider create(Provider configProvider, Provider gameProvider, Provider collectionProvider, Provider renvoriaProvider, Provider accountProvider, Provider profileProvider, Provider orgAccessProvider, Provider brandingProvider, Provider contentProvider, Provider subscriptionProvider, Provider cacheProvider, Provider analyticsProvider, Provider eventProvider, Provider storageProvider, Provider workspaceProvider, Provider avatarProvider) {
        return new GameControllerProvider(configProvider, gameProvider, collectionProvider, renvoriaProvider, accountProvider, profileProvider, orgAccessProvider, brandingProvider, contentProvider, subscriptionProvider, cacheProvider, analyticsProvider, eventProvider, storageProvider, workspaceProvider, avatarProvider);
    }

    public static ChallengeManager newController(RenvoriaApi config, GameSession game, RenvoriaCollection renvoriaCollection, GameLauncher renvoriaGameManager, AccountManager accountManager, AccountAuthenticator profileManager, AccountOrgAccessEvaluator orgAccessEvaluator, PlayerIdRepository playerIdRepository, ChallengeJoinController contentLoader, SubscriptionRepository subscriptionRepository, FlashcardGameRepository flashcardGameRepository, Analytics analytics, SyvaVelRepository eventTracker, MeetLiveSharingHost storageHelper, RenvoriaWorkspaceManager workspaceManager, ReactionAssets avatarRepository) {
        // Forwards every argument unchanged and in order to the ChallengeManager constructor.
        return new ChallengeManager(config, game, renvoriaCollection, renvoriaGameManager, accountManager, profileManager, orgAccessEvaluator, playerIdRepository, contentLoader, subscriptionRepository, flashcardGameRepository, analytics, eventTracker, storageHelper, workspaceManager, avatarRepository);
    }

    @Override
    public ChallengeManager get() {
        // Returns a new ChallengeManager on every call. Whether its dependencies are shared
        // depends on the providers passed in.
        return newController((RenvoriaApi) configProvider.get(), (GameSession) gameProvider.get(), (RenvoriaCollection) collectionProvider.get(), (GameLauncher) renvoriaProvider.get(), (AccountManager) accountProvider.get(), (AccountAuthenticator) profileProvider.get(), (AccountOrgAccessEvaluator) orgAccessProvider.get(), (PlayerIdRepository) brandingProvider.get(), (ChallengeJoinController) contentProvider.get(), (SubscriptionRepository) subscriptionProvider.get(), (FlashcardGameRepository) cacheProvider.get(), (Analytics) analyticsProvider.get(), (SyvaVelRepository) eventProvider.get(), (MeetLiveSharingHost) storageProvider.get(), (RenvoriaWorkspaceManager) workspaceProvider.get(), (ReactionAssets) avatarProvider.get());
    }
}
