package app.activityfeed;

import no.ixbevan.renvoria.android.account.AccountManager;

/**
 * Each get() builds a new FeedRepositoryImpl from the three providers, so any sharing is decided
 * by the providers passed in, not here.
 */
public final class AccountManagerProvider implements ci.Factory {
    private final ni.Provider accountManager;
    private final ni.Provider accountManagerProvider;
    private final ni.Provider enrichRepo;

    public AccountManagerProvider(ni.Provider accountManagerProvider, ni.Provider accountManager, ni.Provider enrichRepo) {
        this.accountManagerProvider = accountManagerProvider;
        this.accountManager = accountManager;
        this.enrichRepo = enrichRepo;
    }

    public static AccountManagerProvider create(ni.Provider accountManagerProvider, ni.Provider labelDataProvider, ni.Provider enrichRepoProvider) {
        return new AccountManagerProvider(accountManagerProvider, labelDataProvider, enrichRepoProvider);
    }

    public static FeedRepositoryImpl newInstance(AccountManager accountManager, RecyclerViewLabelData labelData, AccountAndCollectionService enrichRepo2) {
        return new FeedRepositoryImpl(accountManager, labelData, enrichRepo2);
    }

    @Override
    public FeedRepositoryImpl get() {
        // The field named accountManager supplies the RecyclerViewLabelData argument; the
        // AccountManager comes from accountManagerProvider.
        return newInstance((AccountManager) this.accountManagerProvider.get(), (RecyclerViewLabelData) this.accountManager.get(), (AccountAndCollectionService) this.enrichRepo.get());
    }
}
