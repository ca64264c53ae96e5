/*
 * Dagger factory for FeedRepositoryImpl: get() pulls one value from each of its three providers,
 * casts them to AccountManager, RawFeedRepoI and AccountAndCollectionService, and passes them to
 * the static newInstance, which callers that already hold the objects can also use directly.
 */
package app.activityfeed;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;

public final class AccountManagerProvider implements Factory {
    private final Provider accountManager;
    private final Provider accountManagerProvider;
    private final Provider enrichRepo;

    /**
     * The first argument is stored in accountManagerProvider and the second in accountManager, so
     * create's labelDataProvider is the one that get() casts to RawFeedRepoI.
     */
    public AccountManagerProvider(Provider accountManagerProvider, Provider accountManager, Provider enrichRepo) {
        this.accountManagerProvider = accountManagerProvider;
        this.accountManager = accountManager;
        this.enrichRepo = enrichRepo;
    }

    public static AccountManagerProvider create(Provider accountManagerProvider, Provider labelDataProvider, Provider enrichRepoProvider) {
        return new AccountManagerProvider(accountManagerProvider, labelDataProvider, enrichRepoProvider);
    }

    public static FeedRepositoryImpl newInstance(AccountManager accountManager, RawFeedRepoI labelData, AccountAndCollectionService enrichRepo2) {
        return new FeedRepositoryImpl(accountManager, labelData, enrichRepo2);
    }

    @Override
    public FeedRepositoryImpl get() {
        // The field named accountManager supplies the RawFeedRepoI argument; the
        // AccountManager comes from accountManagerProvider.
        return newInstance((AccountManager) this.accountManagerProvider.get(), (RawFeedRepoI) this.accountManager.get(), (AccountAndCollectionService) this.enrichRepo.get());
    }
}
