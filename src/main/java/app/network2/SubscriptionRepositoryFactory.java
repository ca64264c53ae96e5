/*
 * Dagger factory that builds a SubscriptionRepository through
 * NetworkModule.createSubscriptionRepository. Unlike the other factories here, it takes account
 * services and an Android Context rather than interceptors: an AccountManager, an
 * AccountAuthenticator, an AccountStatusUpdater, a Gson and the Context. get resolves and casts
 * the five providers and passes them on through the static provide.
 */
package app.network2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;

import auth.AccountAuthenticator;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;

public final class SubscriptionRepositoryFactory implements Factory {
    private final NetworkModule module;
    private final Provider accountManagerProvider;
    /**
     * sessionStoreProvider is cast to AccountAuthenticator in get, so it must supply one; every
     * provider here is raw and typed only by those casts.
     */
    private final Provider sessionStoreProvider;
    private final Provider accountStatusUpdaterProvider;
    private final Provider gsonProvider;
    /**
     * This contextProvider does yield a Context, going by the cast in get.
     */
    private final Provider contextProvider;

    public SubscriptionRepositoryFactory(NetworkModule subscriptionApiModule, Provider accountManagerProvider,
                                            Provider sessionStoreProvider, Provider accountStatusUpdaterProvider,
                                            Provider gsonProvider, Provider contextProvider) {
        this.module = subscriptionApiModule;
        this.accountManagerProvider = accountManagerProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
        this.gsonProvider = gsonProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * create only wraps the constructor; nothing is resolved until get is called.
     */
    public static SubscriptionRepositoryFactory create(NetworkModule subscriptionApiModule, Provider accountManagerProvider,
                                                          Provider sessionStoreProvider, Provider accountStatusUpdaterProvider,
                                                          Provider gsonProvider, Provider contextProvider) {
        return new SubscriptionRepositoryFactory(subscriptionApiModule, accountManagerProvider, sessionStoreProvider,
                accountStatusUpdaterProvider, gsonProvider, contextProvider);
    }

    /**
     * The module result goes through Preconditions.checkNotNullFromProvides before the cast. The argument order here must match
     * createSubscriptionRepository, since several parameters are passed straight through.
     */
    public static SubscriptionRepository provide(NetworkModule subscriptionApiModule, AccountManager accountManager, AccountAuthenticator accountAuthenticator,
                                                 AccountStatusUpdater accountStatusUpdater, Gson gson, Context context) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(subscriptionApiModule.createSubscriptionRepository(accountManager, accountAuthenticator,
                accountStatusUpdater, gson, context));
    }

    /**
     * Each call resolves all five providers again and asks the module for a new repository. This
     * factory caches nothing, so any sharing depends on how the providers and the module behave.
     */
    @Override
    public SubscriptionRepository get() {
        return provide(this.module, (AccountManager) this.accountManagerProvider.get(), (AccountAuthenticator) this.sessionStoreProvider.get(),
                (AccountStatusUpdater) this.accountStatusUpdaterProvider.get(), (Gson) this.gsonProvider.get(),
                (Context) this.contextProvider.get());
    }
}
