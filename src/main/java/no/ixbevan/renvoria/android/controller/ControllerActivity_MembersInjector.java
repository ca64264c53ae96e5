package no.ixbevan.renvoria.android.controller;

import com.google.gson.Gson;

import app.playerid.join.ParticipantBridge;

import no.ixbevan.renvoria.android.analytics.Analytics;

import ni.a_2;

import zh.b_2;

/**
 * Fills the injectable fields of a ControllerActivity from one provider per dependency; holds only
 * providers, so each injectMembers call asks every provider again.
 */
public final class ControllerActivity_MembersInjector implements b_2<ControllerActivity> {
    private final a_2<Gson> gsonProvider;
    private final a_2<ParticipantBridge> playerIdWebViewPresenterProvider;
    private final a_2<WebViewControllerHelper> webViewControllerHelperProvider;
    private final a_2<Analytics> analyticsProvider;

    public ControllerActivity_MembersInjector(a_2<Gson> gsonProvider, a_2<ParticipantBridge> playerIdWebViewPresenterProvider, a_2<WebViewControllerHelper> webViewControllerHelperProvider, a_2<Analytics> analyticsProvider) {
        this.gsonProvider = gsonProvider;
        this.playerIdWebViewPresenterProvider = playerIdWebViewPresenterProvider;
        this.webViewControllerHelperProvider = webViewControllerHelperProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static b_2<ControllerActivity> create(a_2<Gson> gsonProvider, a_2<ParticipantBridge> playerIdWebViewPresenterProvider, a_2<WebViewControllerHelper> webViewControllerHelperProvider, a_2<Analytics> analyticsProvider) {
        return new ControllerActivity_MembersInjector(gsonProvider, playerIdWebViewPresenterProvider, webViewControllerHelperProvider, analyticsProvider);
    }

    /**
     * Static setters write the field directly, so the target field must stay non-private and in
     * this package for this to compile.
     */
    public static void injectAnalytics(ControllerActivity controllerActivity, Analytics analytics) {
        controllerActivity.analytics = analytics;
    }

    public static void injectGson(ControllerActivity controllerActivity, Gson gson) {
        controllerActivity.gson = gson;
    }

    public static void injectPlayerIdWebViewPresenter(ControllerActivity controllerActivity, ParticipantBridge participantBridge) {
        controllerActivity.playerIdWebViewPresenter = participantBridge;
    }

    public static void injectWebViewControllerHelper(ControllerActivity controllerActivity, WebViewControllerHelper webViewControllerHelper) {
        controllerActivity.webViewControllerHelper = webViewControllerHelper;
    }

    /**
     * Order here is gson, presenter, helper, analytics; each provider's get runs in that order,
     * which matters only if a provider has side effects.
     */
    public void injectMembers(ControllerActivity controllerActivity) {
        injectGson(controllerActivity, this.gsonProvider.get());
        injectPlayerIdWebViewPresenter(controllerActivity, this.playerIdWebViewPresenterProvider.get());
        injectWebViewControllerHelper(controllerActivity, this.webViewControllerHelperProvider.get());
        injectAnalytics(controllerActivity, this.analyticsProvider.get());
    }
}
