/*
 * Dagger factory for CourseLauncher. create and the constructor only store seven providers. Each
 * get call pulls one value from every provider, casts it to the matching parameter type and passes
 * it to newInstance, which builds a new CourseLauncher. newInstance can also be called directly
 * with ready-made dependencies, without the providers.
 */
package app.courses;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;

import app.challenge.ChallengeManager;
import game.launch.GameLauncher;
import game.launch.RenvoriaDetailsPresenter;
import app.playerid.PlayerIdRepository;

public final class WorkspaceProvider implements Factory {
    /**
     * Most field names do not match what they provide: sessionProvider yields
     * RenvoriaDetailsPresenter, repositoryProvider yields ChallengeManager, dataProvider yields
     * PlayerIdRepository, and eventProvider yields GameLauncher.
     */
    private final Provider collectionProvider;
    private final Provider sessionProvider;
    private final Provider repositoryProvider;
    private final Provider dataProvider;
    private final Provider eventProvider;
    private final Provider workspaceManagerProvider;
    private final Provider accountManagerProvider;

    /**
     * The parameters are positional and all typed as raw Provider, so swapping two of them still
     * compiles. The mix-up only shows when get casts a value and throws ClassCastException.
     */
    public WorkspaceProvider(Provider collectionProvider, Provider sessionProvider, Provider repositoryProvider, Provider dataProvider, Provider eventProvider, Provider workspaceManagerProvider, Provider accountManagerProvider) {
        this.collectionProvider = collectionProvider;
        this.sessionProvider = sessionProvider;
        this.repositoryProvider = repositoryProvider;
        this.dataProvider = dataProvider;
        this.eventProvider = eventProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static WorkspaceProvider create(Provider collectionProvider, Provider sessionProvider, Provider repositoryProvider, Provider dataProvider, Provider eventProvider, Provider workspaceManagerProvider,
                                           Provider accountManagerProvider) {
        return new WorkspaceProvider(collectionProvider, sessionProvider, repositoryProvider, dataProvider, eventProvider, workspaceManagerProvider, accountManagerProvider);
    }

    /**
     * The argument order must match CourseLauncher's constructor. Each call creates a new instance
     * and nothing is cached.
     */
    public static CourseLauncher newInstance(RenvoriaCollection collection, RenvoriaDetailsPresenter detailsPresenter, ChallengeManager challengeManager,
                                             PlayerIdRepository playerIdRepository, GameLauncher gameLauncher, RenvoriaWorkspaceManager workspaceManager, AccountManager accountManager) {
        return new CourseLauncher(collection, detailsPresenter, challengeManager, playerIdRepository, gameLauncher, workspaceManager, accountManager);
    }

    @Override
    public CourseLauncher get() {
        // Java evaluates arguments left to right, so collectionProvider is asked first and
        // accountManagerProvider last. A provider that yields the wrong type fails its cast here,
        // before any CourseLauncher exists.
        return newInstance((RenvoriaCollection) this.collectionProvider.get(), (RenvoriaDetailsPresenter) this.sessionProvider.get(),
                (ChallengeManager) this.repositoryProvider.get(), (PlayerIdRepository) this.dataProvider.get(),
                (GameLauncher) this.eventProvider.get(), (RenvoriaWorkspaceManager) this.workspaceManagerProvider.get(), (AccountManager) this.accountManagerProvider.get());
    }
}
