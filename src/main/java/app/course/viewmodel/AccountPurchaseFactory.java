/*
 * Dagger factory that builds a PurchaseViewModel from six dependencies: a course instance
 * repository, an account manager, analytics, an in-app purchase manager, an inventory item
 * repository and a subscription repository. Construction only records the providers. get()
 * resolves one instance from each and forwards them through newInstance to the view model
 * constructor, so every get() call returns a new PurchaseViewModel.
 */
package app.course.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.profile.InventoryItemRepository;
import app.workspace.CourseInstanceRepository;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.InAppPurchaseManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;

public final class AccountPurchaseFactory implements Factory<PurchaseViewModel> {

    private final Provider<CourseInstanceRepository> courseInstanceRepositoryProvider;

    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<Analytics> analyticsProvider;

    /**
     * Whether view models built here share one InAppPurchaseManager or each get their own depends
     * on how this provider is bound, not on anything in this class.
     */
    private final Provider<InAppPurchaseManager> inAppPurchaseManagerProvider;

    private final Provider<InventoryItemRepository> inventoryItemRepositoryProvider;

    private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

    /**
     * Stores the six providers without calling them, so no dependency is created while the object
     * graph is being wired.
     */
    public AccountPurchaseFactory(
            Provider<CourseInstanceRepository> courseInstanceRepositoryProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<Analytics> analyticsProvider,
            Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
            Provider<InventoryItemRepository> inventoryItemRepositoryProvider,
            Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
        this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.inAppPurchaseManagerProvider = inAppPurchaseManagerProvider;
        this.inventoryItemRepositoryProvider = inventoryItemRepositoryProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    /**
     * Static creator returning a new factory over the same six providers, in the constructor's
     * parameter order.
     */
    public static AccountPurchaseFactory create(
            Provider<CourseInstanceRepository> courseInstanceRepositoryProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<Analytics> analyticsProvider,
            Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
            Provider<InventoryItemRepository> inventoryItemRepositoryProvider,
            Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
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
     * Also usable without providers when all six objects are at hand; its parameter order mirrors
     * the PurchaseViewModel constructor, and get() relies on that order.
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

    /**
     * Arguments are evaluated left to right, so the providers are asked in field order; if one
     * throws, the view model is not built.
     */
    @Override
    public PurchaseViewModel get() {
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
