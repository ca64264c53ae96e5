/*
 * Dagger factory for RenvoriaHostGate that holds providers for the collection, the account manager
 * and analytics. Both get() and callers that already hold the three dependencies go through
 * newInstance.
 */
package app.collection3;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;

/**
 * Builds a new RenvoriaHostGate on every get(), resolving all three providers each time.
 */
public final class CollectionProviderFactory implements Factory {
    private final Provider collectionProvider;
    private final Provider accountManagerProvider;
    private final Provider analyticsProvider;

    public CollectionProviderFactory(
            Provider collectionProvider,
            Provider accountManagerProvider,
            Provider analyticsProvider) {
        this.collectionProvider = collectionProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Static alias for the constructor that passes the three providers through unchanged.
     */
    public static CollectionProviderFactory of(
            Provider collectionProvider,
            Provider accountManagerProvider,
            Provider analyticsProvider) {
        return new CollectionProviderFactory(
                collectionProvider, accountManagerProvider, analyticsProvider);
    }

    /**
     * The argument order must match the RenvoriaHostGate constructor, because get() relies on this
     * method to place each resolved value.
     */
    public static RenvoriaHostGate newInstance(
            RenvoriaCollection collection, AccountManager accountManager, Analytics analytics) {
        return new RenvoriaHostGate(collection, accountManager, analytics);
    }

    @Override
    public RenvoriaHostGate get() {
        // Each raw provider result is cast to its parameter type, so a provider bound to the wrong
        // type fails here with ClassCastException.
        return newInstance(
                (RenvoriaCollection) collectionProvider.get(),
                (AccountManager) accountManagerProvider.get(),
                (Analytics) analyticsProvider.get());
    }
}
