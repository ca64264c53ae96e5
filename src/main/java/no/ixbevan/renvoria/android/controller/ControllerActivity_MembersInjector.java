/*
 * Writes four dependencies into a ControllerActivity that already exists, rather than constructing
 * it. create stores four providers. Each injectMembers call asks every provider for one value and
 * passes it to a static inject method, which assigns the matching field directly, so those fields
 * cannot be private. The static methods also work on their own with a ready value, skipping the
 * providers.
 */
package no.ixbevan.renvoria.android.controller;

import com.google.gson.Gson;

import app.playerid.join.ParticipantBridge;

import no.ixbevan.renvoria.android.analytics.Analytics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ControllerActivity_MembersInjector implements MembersInjector<ControllerActivity> {
    private final Provider<Gson> gsonProvider;
    /**
     * The field and its setter keep the presenter name, although the provided type is
     * ParticipantBridge.
     */
    private final Provider<ParticipantBridge> playerIdWebViewPresenterProvider;
    private final Provider<WebViewControllerHelper> webViewControllerHelperProvider;
    private final Provider<Analytics> analyticsProvider;

    public ControllerActivity_MembersInjector(Provider<Gson> gsonProvider, Provider<ParticipantBridge> playerIdWebViewPresenterProvider, Provider<WebViewControllerHelper> webViewControllerHelperProvider, Provider<Analytics> analyticsProvider) {
        this.gsonProvider = gsonProvider;
        this.playerIdWebViewPresenterProvider = playerIdWebViewPresenterProvider;
        this.webViewControllerHelperProvider = webViewControllerHelperProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<ControllerActivity> create(Provider<Gson> gsonProvider, Provider<ParticipantBridge> playerIdWebViewPresenterProvider, Provider<WebViewControllerHelper> webViewControllerHelperProvider, Provider<Analytics> analyticsProvider) {
        return new ControllerActivity_MembersInjector(gsonProvider, playerIdWebViewPresenterProvider, webViewControllerHelperProvider, analyticsProvider);
    }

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
     * Assigns in the order gson, presenter, helper, analytics. If one provider's get throws, the
     * fields set before it stay assigned and the later ones keep their previous values. Calling
     * this twice fetches values from each provider again and overwrites the fields.
     */
    public void injectMembers(ControllerActivity controllerActivity) {
        injectGson(controllerActivity, this.gsonProvider.get());
        injectPlayerIdWebViewPresenter(controllerActivity, this.playerIdWebViewPresenterProvider.get());
        injectWebViewControllerHelper(controllerActivity, this.webViewControllerHelperProvider.get());
        injectAnalytics(controllerActivity, this.analyticsProvider.get());
    }
}
