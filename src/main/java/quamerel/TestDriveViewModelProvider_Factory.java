package quamerel;

import ci.e_2;
import app.collection.UserFamilyManager;
import app.creator.RenvoriaEditor;
import ni.a_2;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.billing.testdrive.manager.Renvoria360ProTestDriveManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

/**
 * Builds a QuameRelViewModel from six providers; every get() call resolves them again and
 * returns a new instance.
 */
public final class TestDriveViewModelProvider_Factory implements e_2 {
    private final a_2 accountManagerProvider;
    private final a_2 subscriptionRepositoryProvider;
    private final a_2 userFamilyManagerProvider;
    private final a_2 renvoriaEditorProvider;
    private final a_2 analyticsProvider;
    private final a_2 testDriveManagerProvider;

    public TestDriveViewModelProvider_Factory(
            a_2 accountManagerProvider,
            a_2 subscriptionRepositoryProvider,
            a_2 userFamilyManagerProvider,
            a_2 renvoriaEditorProvider,
            a_2 analyticsProvider,
            a_2 testDriveManagerProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.userFamilyManagerProvider = userFamilyManagerProvider;
        this.renvoriaEditorProvider = renvoriaEditorProvider;
        this.analyticsProvider = analyticsProvider;
        this.testDriveManagerProvider = testDriveManagerProvider;
    }

    @Override
    public QuameRelViewModel get() {
        // Casts run in constructor order; a provider bound to the wrong type throws
        // ClassCastException here.
        return newInstance(
                (AccountManager) accountManagerProvider.get(),
                (SubscriptionRepository) subscriptionRepositoryProvider.get(),
                (UserFamilyManager) userFamilyManagerProvider.get(),
                (RenvoriaEditor) renvoriaEditorProvider.get(),
                (Analytics) analyticsProvider.get(),
                (Renvoria360ProTestDriveManager) testDriveManagerProvider.get());
    }

    /**
     * Six parameters share one provider type, so the compiler cannot detect a reordering; keep
     * this order identical to the constructor and to get().
     */
    public static TestDriveViewModelProvider_Factory create(
            a_2 accountManagerProvider,
            a_2 subscriptionRepositoryProvider,
            a_2 userFamilyManagerProvider,
            a_2 renvoriaEditorProvider,
            a_2 analyticsProvider,
            a_2 testDriveManagerProvider) {
        return new TestDriveViewModelProvider_Factory(
                accountManagerProvider,
                subscriptionRepositoryProvider,
                userFamilyManagerProvider,
                renvoriaEditorProvider,
                analyticsProvider,
                testDriveManagerProvider);
    }

    /**
     * Constructs the view model from resolved dependencies without going through providers.
     */
    public static QuameRelViewModel newInstance(
            AccountManager accountManager,
            SubscriptionRepository subscriptionRepository,
            UserFamilyManager userFamilyManager,
            RenvoriaEditor renvoriaEditor,
            Analytics analytics,
            Renvoria360ProTestDriveManager renvoria360ProTestDriveManager) {
        return new QuameRelViewModel(
                accountManager,
                subscriptionRepository,
                userFamilyManager,
                renvoriaEditor,
                analytics,
                renvoria360ProTestDriveManager);
    }
}
