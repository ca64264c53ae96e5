package no.ixbevan.renvoria.android.creator.imageeditor;

import com.google.gson.Gson;

import dagger.MembersInjector;

import app.creator.RenvoriaEditor;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;

/**
 * Field setters for ButtonView, one per dependency.
 */
public abstract class ImageEditorInjector implements MembersInjector {
    public static void injectAccountManager(ButtonView buttonView, AccountManager accountManager) {
        buttonView.setAccountManager(accountManager);
    }

    public static void injectAnalytics(ButtonView buttonView, Analytics analytics) {
        buttonView.setAnalytics(analytics);
    }

    public static void injectGson(ButtonView buttonView, Gson gson) {
        buttonView.setGson(gson);
    }

    public static void injectTracker(ButtonView buttonView, RenvoriaEditor renvoriaEditor) {
        buttonView.setTracker(renvoriaEditor);
    }

    public static void injectSubscriptionRepository(ButtonView buttonView, SubscriptionRepository subscriptionRepository) {
        buttonView.setSubscriptionRepository(subscriptionRepository);
    }
}
