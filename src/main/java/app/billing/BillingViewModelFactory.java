/*
 * Builds a CampaignPageRepository, not a view model, from three injected providers. Callers can
 * build one directly through newInstance, or keep a factory from create and call get, which asks
 * each provider for a fresh value and passes them on in the order the repository constructor
 * expects.
 */
package app.billing;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;

import app.course.CourseService;

public final class BillingViewModelFactory implements Factory<CampaignPageRepository> {
    private final Provider<AccountManager> accountManagerProvider;
    /**
     * Supplies the CourseService; it is the first constructor argument even though its field name
     * does not say so.
     */
    private final Provider<CourseService> dependencyProvider;
    private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

    public BillingViewModelFactory(Provider<CourseService> dependencyProvider, Provider<AccountManager> accountManagerProvider, Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
        this.dependencyProvider = dependencyProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    public static BillingViewModelFactory create(Provider<CourseService> dependencyProvider, Provider<AccountManager> accountManagerProvider, Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
        return new BillingViewModelFactory(dependencyProvider, accountManagerProvider, subscriptionRepositoryProvider);
    }

    /**
     * Bypasses the providers, so a caller that already has the three objects can build a
     * repository directly.
     */
    public static CampaignPageRepository newInstance(CourseService courseService, AccountManager accountManager, SubscriptionRepository subscriptionRepository) {
        return new CampaignPageRepository(courseService, accountManager, subscriptionRepository);
    }

    @Override // javax.inject.Provider
    public CampaignPageRepository get() {
        // Argument order must match the CampaignPageRepository constructor: course service,
        // account manager, then subscription repository.
        return newInstance(this.dependencyProvider.get(), this.accountManagerProvider.get(), this.subscriptionRepositoryProvider.get());
    }
}
