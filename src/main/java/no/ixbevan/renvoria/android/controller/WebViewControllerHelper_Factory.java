/*
 * Builds a new WebViewControllerHelper from six providers: application context, Gson, account
 * manager, workspace manager, a coroutine scope and analytics. create only stores the providers,
 * and nothing is fetched until get. get pulls one value from each provider and passes them to
 * newInstance, the single place that calls the helper's constructor.
 */
package no.ixbevan.renvoria.android.controller;

import android.content.Context;

import dagger.internal.Factory;

import com.google.gson.Gson;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

public final class WebViewControllerHelper_Factory implements Factory<WebViewControllerHelper> {
    private final Provider<Context> appContextProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<RenvoriaWorkspaceManager> renvoriaWorkspaceManagerProvider;

    /**
     * Parameters arrive in constructor order, which differs from the field declaration order;
     * create and get both keep this constructor order.
     */
    public WebViewControllerHelper_Factory(Provider<Context> appContextProvider, Provider<Gson> gsonProvider, Provider<AccountManager> accountManagerProvider, Provider<RenvoriaWorkspaceManager> renvoriaWorkspaceManagerProvider, Provider<CoroutineScope> coroutineScopeProvider, Provider<Analytics> analyticsProvider) {
        this.appContextProvider = appContextProvider;
        this.gsonProvider = gsonProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.renvoriaWorkspaceManagerProvider = renvoriaWorkspaceManagerProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static WebViewControllerHelper_Factory create(Provider<Context> appContextProvider, Provider<Gson> gsonProvider, Provider<AccountManager> accountManagerProvider, Provider<RenvoriaWorkspaceManager> renvoriaWorkspaceManagerProvider, Provider<CoroutineScope> coroutineScopeProvider, Provider<Analytics> analyticsProvider) {
        return new WebViewControllerHelper_Factory(appContextProvider, gsonProvider, accountManagerProvider, renvoriaWorkspaceManagerProvider, coroutineScopeProvider, analyticsProvider);
    }

    /**
     * Can be called directly with ready values, skipping the providers entirely; the argument
     * order must match the helper constructor.
     */
    public static WebViewControllerHelper newInstance(Context context, Gson gson, AccountManager accountManager, RenvoriaWorkspaceManager renvoriaWorkspaceManager, CoroutineScope coroutineScope, Analytics analytics) {
        return new WebViewControllerHelper(context, gson, accountManager, renvoriaWorkspaceManager, coroutineScope, analytics);
    }

    @Override
    public WebViewControllerHelper get() {
        // Each call asks every provider again and constructs with new, so two calls to this method
        // return two distinct helpers.
        return newInstance(this.appContextProvider.get(), this.gsonProvider.get(), this.accountManagerProvider.get(), this.renvoriaWorkspaceManagerProvider.get(), this.coroutineScopeProvider.get(), this.analyticsProvider.get());
    }
}
