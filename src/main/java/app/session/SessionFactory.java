/*
 * Dagger factory for ContentSubscriptionViewModel2. It holds seven providers, and on each get() it
 * pulls one value from every provider, casts each to its dependency type and passes them to the
 * static newInstance in the same order the constructor and create take them. newInstance calls the
 * view model constructor directly, so code that already holds the objects can skip the providers.
 */
package app.session;

import app.billing.AccountApi;

import app.profile.InventoryItemRepository;

import app.purchase.RemoteCallback;

import app.workspace.CourseInstanceRepository;

import channel.ChannelRepository;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

public final class SessionFactory implements dagger.internal.Factory {
    /**
     * Fields are declared alphabetically; the constructor order is channel repository, profile,
     * account manager, analytics, sync, billing, workspace.
     */
    private final javax.inject.Provider accountManager;
    private final javax.inject.Provider analytics;
    private final javax.inject.Provider billing;
    private final javax.inject.Provider channelRepositoryProvider;
    private final javax.inject.Provider profile;
    private final javax.inject.Provider sync;
    private final javax.inject.Provider workspace;

    /**
     * Argument order here must match create and newInstance; swapping two providers of different
     * types only fails at the cast in get().
     */
    public SessionFactory(javax.inject.Provider channelRepositoryProvider, javax.inject.Provider profileProvider, javax.inject.Provider accountManagerProvider, javax.inject.Provider analyticsProvider, javax.inject.Provider syncProvider, javax.inject.Provider billingProvider, javax.inject.Provider workspaceProvider) {
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.profile = profileProvider;
        this.accountManager = accountManagerProvider;
        this.analytics = analyticsProvider;
        this.sync = syncProvider;
        this.billing = billingProvider;
        this.workspace = workspaceProvider;
    }

    public static SessionFactory create(javax.inject.Provider channelRepositoryProvider, javax.inject.Provider profileProvider, javax.inject.Provider accountManagerProvider, javax.inject.Provider analyticsProvider, javax.inject.Provider syncProvider, javax.inject.Provider billingProvider, javax.inject.Provider workspaceProvider) {
        return new SessionFactory(channelRepositoryProvider, profileProvider, accountManagerProvider, analyticsProvider, syncProvider, billingProvider, workspaceProvider);
    }

    public static ContentSubscriptionViewModel2 newInstance(ChannelRepository channelRepository, InventoryItemRepository profile2, AccountManager accountManager2, Analytics analytics2, RemoteCallback sync2, AccountApi billing2, CourseInstanceRepository workspace2) {
        return new ContentSubscriptionViewModel2(channelRepository, profile2, accountManager2, analytics2, sync2, billing2, workspace2);
    }

    @Override
    public ContentSubscriptionViewModel2 get() {
        // The profile provider must yield an InventoryItemRepository, sync a RemoteCallback,
        // billing an AccountApi and workspace a CourseInstanceRepository; any other value throws
        // ClassCastException here.
        return newInstance((ChannelRepository) this.channelRepositoryProvider.get(), (InventoryItemRepository) this.profile.get(), (AccountManager) this.accountManager.get(), (Analytics) this.analytics.get(), (RemoteCallback) this.sync.get(), (AccountApi) this.billing.get(), (CourseInstanceRepository) this.workspace.get());
    }
}
