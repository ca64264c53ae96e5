package app.network2;

import android.content.Context;

import ci.e_2;
import ci.g_2;
import com.google.gson.d_2;
import ni.a_2;

import auth.AccountAuthenticator;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;

/**
 * Builds the SubscriptionRepository from account, session, status and Context dependencies, each
 * fetched fresh from its provider on every get.
 */
public final class SubscriptionRepositoryFactory implements e_2 {
    private final NetworkModule module;
    private final a_2 accountManagerProvider;
    private final a_2 sessionStoreProvider;
    private final a_2 accountStatusUpdaterProvider;
    private final a_2 gsonProvider;
    private final a_2 contextProvider;

    public SubscriptionRepositoryFactory(NetworkModule subscriptionApiModule, a_2 accountManagerProvider,
                                            a_2 sessionStoreProvider, a_2 accountStatusUpdaterProvider,
                                            a_2 gsonProvider, a_2 contextProvider) {
        this.module = subscriptionApiModule;
        this.accountManagerProvider = accountManagerProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
        this.gsonProvider = gsonProvider;
        this.contextProvider = contextProvider;
    }

    public static SubscriptionRepositoryFactory create(NetworkModule subscriptionApiModule, a_2 accountManagerProvider,
                                                          a_2 sessionStoreProvider, a_2 accountStatusUpdaterProvider,
                                                          a_2 gsonProvider, a_2 contextProvider) {
        return new SubscriptionRepositoryFactory(subscriptionApiModule, accountManagerProvider, sessionStoreProvider,
                accountStatusUpdaterProvider, gsonProvider, contextProvider);
    }

    /**
     * The module result goes through g_2.d before the cast. The argument order here must match
     * createSubscriptionRepository, since several parameters are passed straight through.
     */
    public static SubscriptionRepository provide(NetworkModule subscriptionApiModule, AccountManager accountManager, AccountAuthenticator accountAuthenticator,
                                                 AccountStatusUpdater accountStatusUpdater, d_2 gson, Context context) {
        return (SubscriptionRepository) g_2.d(subscriptionApiModule.createSubscriptionRepository(accountManager, accountAuthenticator,
                accountStatusUpdater, gson, context));
    }

    @Override
    public SubscriptionRepository get() {
        // sessionStoreProvider must supply an AccountAuthenticator, or the cast fails at runtime.
        return provide(this.module, (AccountManager) this.accountManagerProvider.get(), (AccountAuthenticator) this.sessionStoreProvider.get(),
                (AccountStatusUpdater) this.accountStatusUpdaterProvider.get(), (d_2) this.gsonProvider.get(),
                (Context) this.contextProvider.get());
    }
}
