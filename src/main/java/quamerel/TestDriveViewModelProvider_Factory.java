/*
 * Connects dependency injection to QuameRelViewModel. The constructor and create store six
 * providers, get resolves them, and newInstance calls the view model constructor with the account,
 * subscription, family, editor, analytics and test-drive manager dependencies in that order.
 */
package quamerel;

import dagger.internal.Factory;
import app.collection.UserFamilyManager;
import app.creator.RenvoriaEditor;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.billing.testdrive.manager.Renvoria360ProTestDriveManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

/**
 * Builds a QuameRelViewModel from six providers; every get() call resolves them again and
 * returns a new instance.
 */
public final class TestDriveViewModelProvider_Factory implements Factory {
    /**
     * Raw Provider fields: their values are typed only by the casts in get, so a provider bound to
     * the wrong type fails there with a ClassCastException.
     */
    private final Provider accountManagerProvider;
    private final Provider subscriptionRepositoryProvider;
    private final Provider userFamilyManagerProvider;
    private final Provider renvoriaEditorProvider;
    private final Provider analyticsProvider;
    private final Provider testDriveManagerProvider;

    /**
     * Stores the providers without calling them, so no dependency is created until the first get.
     */
    public TestDriveViewModelProvider_Factory(
            Provider accountManagerProvider,
            Provider subscriptionRepositoryProvider,
            Provider userFamilyManagerProvider,
            Provider renvoriaEditorProvider,
            Provider analyticsProvider,
            Provider testDriveManagerProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.userFamilyManagerProvider = userFamilyManagerProvider;
        this.renvoriaEditorProvider = renvoriaEditorProvider;
        this.analyticsProvider = analyticsProvider;
        this.testDriveManagerProvider = testDriveManagerProvider;
    }

    @Override
    public QuameRelViewModel get() {
        // Providers are called left to right, account manager first and test-drive manager last.
        // An exception from one stops the rest, and no view model is returned.
        return newInstance(
                (AccountManager) accountManagerProvider.get(),
                (SubscriptionRepository) subscriptionRepositoryProvider.get(),
                (UserFamilyManager) userFamilyManagerProvider.get(),
                (RenvoriaEditor) renvoriaEditorProvider.get(),
                (Analytics) analyticsProvider.get(),
                (Renvoria360ProTestDriveManager) testDriveManagerProvider.get());
    }

    /**
     * Static equivalent of the constructor, with the same parameter order.
     */
    public static TestDriveViewModelProvider_Factory create(
            Provider accountManagerProvider,
            Provider subscriptionRepositoryProvider,
            Provider userFamilyManagerProvider,
            Provider renvoriaEditorProvider,
            Provider analyticsProvider,
            Provider testDriveManagerProvider) {
        return new TestDriveViewModelProvider_Factory(
                accountManagerProvider,
                subscriptionRepositoryProvider,
                userFamilyManagerProvider,
                renvoriaEditorProvider,
                analyticsProvider,
                testDriveManagerProvider);
    }

    /**
     * Builds the view model directly from resolved dependencies, in the QuameRelViewModel
     * constructor's order. get uses it, and it can also be called without any providers.
     */
    public static QuameRelViewModel newInstance(
            AccountManager accountManager,
            SubscriptionRepository subscriptionRepository,
            UserFamilyManager userFamilyManager,
            RenvoriaEditor renvoriaEditor,
            Analytics analytics,
            Renvoria360ProTestDriveManager renvoria360ProTestDriveManager) {
        // Arguments are passed through unchanged, including any null.
        return new QuameRelViewModel(
                accountManager,
                subscriptionRepository,
                userFamilyManager,
                renvoriaEditor,
                analytics,
                renvoria360ProTestDriveManager);
    }
}
