/*
 * Dagger factory for StudentPassViewModel. On each call, get() resolves a StudentPassManager, an
 * AccountManager and Analytics from their providers and passes them to newInstance in that order,
 * so every call builds a new view model.
 */
package studentpass;

import app.collection.StudentPassManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSessionFactory implements Factory<StudentPassViewModel> {
    /**
     * None of the three providers is called until get() runs.
     */
    private final Provider<StudentPassManager> clientProvider;
    private final Provider<AccountManager> managerProvider;
    private final Provider<Analytics> analyticsProvider;

    public AccountSessionFactory(
        Provider<StudentPassManager> clientProvider,
        Provider<AccountManager> managerProvider,
        Provider<Analytics> analyticsProvider
    ) {
        this.clientProvider = clientProvider;
        this.managerProvider = managerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AccountSessionFactory create(
        Provider<StudentPassManager> clientProvider,
        Provider<AccountManager> managerProvider,
        Provider<Analytics> analyticsProvider
    ) {
        return new AccountSessionFactory(clientProvider, managerProvider, analyticsProvider);
    }

    /**
     * Direct construction path taking the same three dependencies in the same order as the
     * constructor: manager, AccountManager, Analytics.
     */
    public static StudentPassViewModel newInstance(StudentPassManager repository, AccountManager schedulers, Analytics progressViewModel) {
        return new StudentPassViewModel(repository, schedulers, progressViewModel);
    }

    @Override
    public StudentPassViewModel get() {
        // Each provider is queried once per call, in constructor argument order.
        return newInstance(clientProvider.get(), managerProvider.get(), analyticsProvider.get());
    }
}
