package app.course.viewmodel;

import ci.e_2;
import ni.a_2;

import app.profile.InventoryItemRepository;
import app.workspace.CourseInstanceRepository;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.InAppPurchaseManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;

/**
 * Factory for PurchaseViewModel; every get() creates a new view model from freshly resolved
 * providers.
 */
public final class AccountPurchaseFactory implements e_2<PurchaseViewModel> {

    private final a_2<CourseInstanceRepository> courseInstanceRepositoryProvider;

    private final a_2<AccountManager> accountManagerProvider;

    private final a_2<Analytics> analyticsProvider;

    private final a_2<InAppPurchaseManager> inAppPurchaseManagerProvider;

    private final a_2<InventoryItemRepository> inventoryItemRepositoryProvider;

    private final a_2<SubscriptionRepository> subscriptionRepositoryProvider;

    /**
     * Stores providers without resolving them.
     */
    public AccountPurchaseFactory(
            a_2<CourseInstanceRepository> courseInstanceRepositoryProvider,
            a_2<AccountManager> accountManagerProvider,
            a_2<Analytics> analyticsProvider,
            a_2<InAppPurchaseManager> inAppPurchaseManagerProvider,
            a_2<InventoryItemRepository> inventoryItemRepositoryProvider,
            a_2<SubscriptionRepository> subscriptionRepositoryProvider) {
        this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.inAppPurchaseManagerProvider = inAppPurchaseManagerProvider;
        this.inventoryItemRepositoryProvider = inventoryItemRepositoryProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    public static AccountPurchaseFactory create(
            a_2<CourseInstanceRepository> courseInstanceRepositoryProvider,
            a_2<AccountManager> accountManagerProvider,
            a_2<Analytics> analyticsProvider,
            a_2<InAppPurchaseManager> inAppPurchaseManagerProvider,
            a_2<InventoryItemRepository> inventoryItemRepositoryProvider,
            a_2<SubscriptionRepository> subscriptionRepositoryProvider) {
        return new AccountPurchaseFactory(
            courseInstanceRepositoryProvider,
            accountManagerProvider,
            analyticsProvider,
            inAppPurchaseManagerProvider,
            inventoryItemRepositoryProvider,
            subscriptionRepositoryProvider
        );
    }

    /**
     * Argument order must follow the PurchaseViewModel constructor.
     */
    public static PurchaseViewModel newInstance(CourseInstanceRepository courseInstanceRepository, AccountManager accountManager, Analytics analytics, InAppPurchaseManager inAppPurchaseManager, InventoryItemRepository inventoryItemRepository, SubscriptionRepository subscriptionRepository) {
        return new PurchaseViewModel(
            courseInstanceRepository,
            accountManager,
            analytics,
            inAppPurchaseManager,
            inventoryItemRepository,
            subscriptionRepository
        );
    }

    @Override
    public PurchaseViewModel get() {
        // Providers resolve in declaration order each call.
        return newInstance(
            courseInstanceRepositoryProvider.get(),
            accountManagerProvider.get(),
            analyticsProvider.get(),
            inAppPurchaseManagerProvider.get(),
            inventoryItemRepositoryProvider.get(),
            subscriptionRepositoryProvider.get()
        );
    }
}
