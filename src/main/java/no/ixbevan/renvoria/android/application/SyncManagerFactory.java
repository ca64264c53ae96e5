/*
 * Dagger factory that builds a NetworkReconnectReceiver from five dependencies held as providers.
 * get() draws one value from each provider and passes them to newInstance, which calls the
 * receiver's constructor in the same order. No provider is touched before get().
 */
package no.ixbevan.renvoria.android.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.challenge.ChallengeManager;
import app.workspace.CourseInstanceRepository;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.data.DraftSyncManager;

public final class SyncManagerFactory implements Factory<NetworkReconnectReceiver> {
    private final Provider<AccountStatusUpdater> updaterProvider;

    private final Provider<AccountManager> accountManagerProvider;

    /**
     * Names and types differ here: repositoryProvider supplies a DraftSyncManager,
     * eventBusProvider a ChallengeManager and sharedLoginProvider a CourseInstanceRepository.
     */
    private final Provider<DraftSyncManager> repositoryProvider;

    private final Provider<ChallengeManager> eventBusProvider;

    private final Provider<CourseInstanceRepository> sharedLoginProvider;

    public SyncManagerFactory(Provider<AccountStatusUpdater> updaterProvider, Provider<AccountManager> accountManagerProvider, Provider<DraftSyncManager> repositoryProvider, Provider<ChallengeManager> eventBusProvider, Provider<CourseInstanceRepository> sharedLoginProvider) {

        this.updaterProvider = updaterProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.repositoryProvider = repositoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.sharedLoginProvider = sharedLoginProvider;
    }

    /**
     * Builds a fresh receiver on every call. The five parameter types are distinct, so reordering
     * arguments in any of these methods is a compile error rather than a silent swap.
     */
    @Override
    public NetworkReconnectReceiver get() {

        return newInstance(updaterProvider.get(), accountManagerProvider.get(), repositoryProvider.get(), eventBusProvider.get(), sharedLoginProvider.get());
    }

    public static SyncManagerFactory create(Provider<AccountStatusUpdater> updaterProvider, Provider<AccountManager> accountManagerProvider, Provider<DraftSyncManager> repositoryProvider, Provider<ChallengeManager> eventBusProvider, Provider<CourseInstanceRepository> sharedLoginProvider) {

        return new SyncManagerFactory(updaterProvider, accountManagerProvider, repositoryProvider, eventBusProvider, sharedLoginProvider);
    }

    /**
     * Takes ready values and bypasses the providers; the result has the type that
     * RenvoriaApplicationMembersInjector.injectNavigator assigns.
     */
    public static NetworkReconnectReceiver newInstance(AccountStatusUpdater updater, AccountManager accountManager, DraftSyncManager repository, ChallengeManager eventBus, CourseInstanceRepository sharedLogin) {

        return new NetworkReconnectReceiver(updater, accountManager, repository, eventBus, sharedLogin);
    }
}
