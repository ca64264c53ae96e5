/*
 * Dagger members injector that sets the analytics, account manager and AI tools fields of a
 * presenter from three providers. injectMembers resolves each provider once per call and assigns
 * them in the order analytics, account manager, AI tools. The static inject methods each set a
 * single field, so other code can assign one field on its own.
 */
package no.ixbevan.renvoria.android.account.billing;

import jalrarel.AiToolsUtil;

import dagger.MembersInjector;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

import javax.inject.Provider;

public final class SubscriptionCongratsPresenter_MembersInjector implements MembersInjector {
    private final Provider accountManagerProvider;
    private final Provider aiToolsUtilProvider;
    private final Provider analyticsProvider;

    /**
     * The constructor takes analytics first, although the fields are declared in a different
     * order; create must pass the providers in this same order.
     */
    public SubscriptionCongratsPresenter_MembersInjector(Provider analyticsProvider, Provider accountManagerProvider, Provider aiToolsUtilProvider) {
        this.analyticsProvider = analyticsProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.aiToolsUtilProvider = aiToolsUtilProvider;
    }

    public static MembersInjector create(Provider analyticsProvider, Provider accountManagerProvider, Provider aiToolsUtilProvider) {
        return new SubscriptionCongratsPresenter_MembersInjector(analyticsProvider, accountManagerProvider, aiToolsUtilProvider);
    }

    public static void injectAccountManager(SubscriptionCongratsPresenter subscriptionCongratsPresenter, AccountManager accountManager) {
        subscriptionCongratsPresenter.accountManager = accountManager;
    }

    public static void injectAiToolsUtil(SubscriptionCongratsPresenter subscriptionCongratsPresenter, AiToolsUtil aiToolsUtil) {
        subscriptionCongratsPresenter.aiToolsUtil = aiToolsUtil;
    }

    public static void injectAnalytics(SubscriptionCongratsPresenter subscriptionCongratsPresenter, Analytics analytics) {
        subscriptionCongratsPresenter.analytics = analytics;
    }

    /**
     * The untyped override casts and delegates, so any other instance type throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((SubscriptionCongratsPresenter) instance);
    }

    public void injectMembers(SubscriptionCongratsPresenter subscriptionCongratsPresenter) {
        injectAnalytics(subscriptionCongratsPresenter, (Analytics) this.analyticsProvider.get());
        injectAccountManager(subscriptionCongratsPresenter, (AccountManager) this.accountManagerProvider.get());
        injectAiToolsUtil(subscriptionCongratsPresenter, (AiToolsUtil) this.aiToolsUtilProvider.get());
    }
}
