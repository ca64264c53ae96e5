/*
 * Dagger factory for DiscoverOverviewRepository, wired from six providers: DiscoverApi,
 * AccountManager, RenvoriaWorkspaceManager, GroupFeedManager, Gson and a CoroutineScope. create()
 * keeps the providers. Each get() reads all six and passes them by position to newInstance(),
 * which calls the constructor and returns a new object.
 */
package no.ixbevan.renvoria.android.data.repository.discover;

import app.network.DiscoverApi;
import app.session2.GroupFeedManager;

import kotlinx.coroutines.CoroutineScope;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;

import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class DiscoverOverviewRepositoryFactory implements Factory {
    private final Provider accountManagerProvider;
    private final Provider apiProvider;
    /**
     * Supplies the GroupFeedManager, the fourth argument to the constructor.
     */
    private final Provider dataSourceProvider;
    /**
     * Supplies the CoroutineScope, passed last.
     */
    private final Provider dispatcherProvider;
    private final Provider gsonProvider;
    private final Provider workspaceManagerProvider;

    /**
     * The parameter order here differs from the field order and matches newInstance(). get() casts
     * by position, so supplying providers in another order fails with ClassCastException when
     * get() runs.
     */
    public DiscoverOverviewRepositoryFactory(Provider apiProvider, Provider accountManagerProvider, Provider workspaceManagerProvider, Provider dataSourceProvider, Provider gsonProvider, Provider dispatcherProvider) {
        this.apiProvider = apiProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.gsonProvider = gsonProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static DiscoverOverviewRepositoryFactory create(Provider apiProvider, Provider accountManagerProvider, Provider workspaceManagerProvider, Provider dataSourceProvider, Provider gsonProvider, Provider dispatcherProvider) {
        return new DiscoverOverviewRepositoryFactory(apiProvider, accountManagerProvider, workspaceManagerProvider, dataSourceProvider, gsonProvider, dispatcherProvider);
    }

    /**
     * Builds the repository from ready instances. The six arguments must follow the
     * DiscoverOverviewRepository constructor order exactly.
     */
    public static DiscoverOverviewRepository newInstance(DiscoverApi discoverApi, AccountManager accountManager, RenvoriaWorkspaceManager renvoriaWorkspaceManager, GroupFeedManager groupFeedManager, Gson gson, CoroutineScope coroutineScope) {
        return new DiscoverOverviewRepository(discoverApi, accountManager, renvoriaWorkspaceManager, groupFeedManager, gson, coroutineScope);
    }

    @Override
    public DiscoverOverviewRepository get() {
        // Each provider is read once per call, so repeated get() calls ask every provider again
        // and build separate repositories.
        return newInstance((DiscoverApi) this.apiProvider.get(), (AccountManager) this.accountManagerProvider.get(), (RenvoriaWorkspaceManager) this.workspaceManagerProvider.get(), (GroupFeedManager) this.dataSourceProvider.get(), (Gson) this.gsonProvider.get(), (CoroutineScope) this.dispatcherProvider.get());
    }
}
