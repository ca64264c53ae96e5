package app.course.viewmodel;

import ci.e_2;
import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;

/**
 * Factory for CourseAccessViewModel from account and subscription providers, building a new
 * instance per get().
 */
public final class AccountSubscriptionFactory implements e_2<CourseAccessViewModel> {

    private final a_2<AccountManager> accountManagerProvider;

    private final a_2<SubscriptionRepository> subscriptionRepositoryProvider;

    public AccountSubscriptionFactory(
            a_2<AccountManager> accountManagerProvider,
            a_2<SubscriptionRepository> subscriptionRepositoryProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    public static AccountSubscriptionFactory create(
            a_2<AccountManager> accountManagerProvider,
            a_2<SubscriptionRepository> subscriptionRepositoryProvider) {
        return new AccountSubscriptionFactory(accountManagerProvider, subscriptionRepositoryProvider);
    }

    /**
     * Builds the view model from already resolved dependencies.
     */
    public static CourseAccessViewModel newInstance(AccountManager accountManager, SubscriptionRepository subscriptionRepository) {
        return new CourseAccessViewModel(accountManager, subscriptionRepository);
    }

    @Override
    public CourseAccessViewModel get() {
        return newInstance(accountManagerProvider.get(), subscriptionRepositoryProvider.get());
    }
}
