package no.ixbevan.renvoria.android.controller;

import android.content.Context;

import ci.e_2;

import com.google.gson.Gson;

import lj.l0_2;

import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

/**
 * Builds a new WebViewControllerHelper on every get call; sharing one instance depends on how this
 * factory is wrapped, not on this class.
 */
public final class WebViewControllerHelper_Factory implements e_2<WebViewControllerHelper> {
    private final a_2<Context> appContextProvider;
    private final a_2<AccountManager> accountManagerProvider;
    private final a_2<Analytics> analyticsProvider;
    private final a_2<l0_2> coroutineScopeProvider;
    private final a_2<Gson> gsonProvider;
    private final a_2<RenvoriaWorkspaceManager> renvoriaWorkspaceManagerProvider;

    /**
     * Parameter order matches newInstance and the helper constructor, not the field order above.
     */
    public WebViewControllerHelper_Factory(a_2<Context> appContextProvider, a_2<Gson> gsonProvider, a_2<AccountManager> accountManagerProvider, a_2<RenvoriaWorkspaceManager> renvoriaWorkspaceManagerProvider, a_2<l0_2> coroutineScopeProvider, a_2<Analytics> analyticsProvider) {
        this.appContextProvider = appContextProvider;
        this.gsonProvider = gsonProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.renvoriaWorkspaceManagerProvider = renvoriaWorkspaceManagerProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static WebViewControllerHelper_Factory create(a_2<Context> appContextProvider, a_2<Gson> gsonProvider, a_2<AccountManager> accountManagerProvider, a_2<RenvoriaWorkspaceManager> renvoriaWorkspaceManagerProvider, a_2<l0_2> coroutineScopeProvider, a_2<Analytics> analyticsProvider) {
        return new WebViewControllerHelper_Factory(appContextProvider, gsonProvider, accountManagerProvider, renvoriaWorkspaceManagerProvider, coroutineScopeProvider, analyticsProvider);
    }

    /**
     * Usable directly with ready-made dependencies, bypassing providers; argument order must match
     * the WebViewControllerHelper constructor.
     */
    public static WebViewControllerHelper newInstance(Context context, Gson gson, AccountManager accountManager, RenvoriaWorkspaceManager renvoriaWorkspaceManager, l0_2 coroutineScope, Analytics analytics) {
        return new WebViewControllerHelper(context, gson, accountManager, renvoriaWorkspaceManager, coroutineScope, analytics);
    }

    @Override
    public WebViewControllerHelper get() {
        // Resolves all six providers before construction, so a failing provider stops creation
        // before any helper exists.
        return newInstance(this.appContextProvider.get(), this.gsonProvider.get(), this.accountManagerProvider.get(), this.renvoriaWorkspaceManagerProvider.get(), this.coroutineScopeProvider.get(), this.analyticsProvider.get());
    }
}
