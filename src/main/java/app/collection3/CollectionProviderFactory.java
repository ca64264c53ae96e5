package app.collection3;

import ci.e_2;

import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;

/**
 * Builds a new RenvoriaHostGate on every get(), resolving all three providers each time.
 */
public final class CollectionProviderFactory implements e_2 {
    private final a_2 collectionProvider;
    private final a_2 accountManagerProvider;
    private final a_2 analyticsProvider;

    public CollectionProviderFactory(
            a_2 collectionProvider,
            a_2 accountManagerProvider,
            a_2 analyticsProvider) {
        this.collectionProvider = collectionProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static CollectionProviderFactory of(
            a_2 collectionProvider,
            a_2 accountManagerProvider,
            a_2 analyticsProvider) {
        return new CollectionProviderFactory(
                collectionProvider, accountManagerProvider, analyticsProvider);
    }

    public static RenvoriaHostGate newInstance(
            RenvoriaCollection collection, AccountManager accountManager, Analytics analytics) {
        return new RenvoriaHostGate(collection, accountManager, analytics);
    }

    /**
     * Each provider result is cast to the expected type, so a provider bound to the wrong type
     * fails here with ClassCastException.
     */
    @Override
    public RenvoriaHostGate get() {
        return newInstance(
                (RenvoriaCollection) collectionProvider.get(),
                (AccountManager) accountManagerProvider.get(),
                (Analytics) analyticsProvider.get());
    }
}
