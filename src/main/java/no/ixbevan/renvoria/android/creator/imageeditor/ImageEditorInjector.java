/*
 * Static Dagger member-injection helpers for ImageEditorPresenter that pass dependencies through
 * the presenter's setters rather than through its fields. The injected instance is named
 * buttonView in every method.
 */
package no.ixbevan.renvoria.android.creator.imageeditor;

import com.google.gson.Gson;

import dagger.MembersInjector;

import app.creator.RenvoriaEditor;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;

/**
 * Field setters for ImageEditorPresenter, one per dependency.
 */
public abstract class ImageEditorInjector implements MembersInjector {
    public static void injectAccountManager(ImageEditorPresenter buttonView, AccountManager accountManager) {
        buttonView.setAccountManager(accountManager);
    }

    public static void injectAnalytics(ImageEditorPresenter buttonView, Analytics analytics) {
        buttonView.setAnalytics(analytics);
    }

    public static void injectGson(ImageEditorPresenter buttonView, Gson gson) {
        buttonView.setGson(gson);
    }

    /**
     * The RenvoriaEditor goes to setRenvoriaCreationManager; the method and setter names differ
     * from the type, so search by setter when tracing where it is used.
     */
    public static void injectTracker(ImageEditorPresenter buttonView, RenvoriaEditor renvoriaEditor) {
        buttonView.setRenvoriaCreationManager(renvoriaEditor);
    }

    public static void injectSubscriptionRepository(ImageEditorPresenter buttonView, SubscriptionRepository subscriptionRepository) {
        buttonView.setSubscriptionRepository(subscriptionRepository);
    }
}
