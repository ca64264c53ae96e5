/*
 * Dagger factory that pairs an AccountManager with a SubscriptionRepository to build a
 * CourseAccessViewModel. The providers are stored at construction and are queried only inside
 * get(), once each per call.
 */
package app.course.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;

public final class AccountSubscriptionFactory implements Factory<CourseAccessViewModel> {

    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

    /**
     * Keeps both providers without evaluating them.
     */
    public AccountSubscriptionFactory(
            Provider<AccountManager> accountManagerProvider,
            Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    public static AccountSubscriptionFactory create(
            Provider<AccountManager> accountManagerProvider,
            Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
        return new AccountSubscriptionFactory(accountManagerProvider, subscriptionRepositoryProvider);
    }

    /**
     * Direct construction path for callers that already hold both objects.
     */
    public static CourseAccessViewModel newInstance(AccountManager accountManager, SubscriptionRepository subscriptionRepository) {
        return new CourseAccessViewModel(accountManager, subscriptionRepository);
    }

    /**
     * Each call yields a new CourseAccessViewModel; the account manager is requested before the
     * subscription repository.
     */
    @Override
    public CourseAccessViewModel get() {
        return newInstance(accountManagerProvider.get(), subscriptionRepositoryProvider.get());
    }
}
