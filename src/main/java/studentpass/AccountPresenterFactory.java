/*
 * Dagger factory for StudentPassCouponViewModel. On each call, get() pulls a StudentPassManager
 * and an AccountManager from their providers and passes them to newInstance, so each call builds a
 * new view model.
 */
package studentpass;

import app.collection.StudentPassManager;

import no.ixbevan.renvoria.android.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPresenterFactory implements Factory<StudentPassCouponViewModel> {
    private final Provider<StudentPassManager> clientProvider;
    private final Provider<AccountManager> managerProvider;

    public AccountPresenterFactory(
        final Provider<StudentPassManager> clientProvider,
        final Provider<AccountManager> managerProvider
    ) {
        this.clientProvider = clientProvider;
        this.managerProvider = managerProvider;
    }
    /**
     * Static equivalent of the constructor; the providers are stored, not called.
     */
    public static AccountPresenterFactory create(
        final Provider<StudentPassManager> clientProvider,
        final Provider<AccountManager> managerProvider
    ) {
        return new AccountPresenterFactory(clientProvider, managerProvider);
    }

    /**
     * Arguments go to the constructor exactly as given, StudentPassManager first. Callers holding
     * resolved dependencies can use this and skip the providers.
     */
    public static StudentPassCouponViewModel newInstance(StudentPassManager repository, AccountManager schedulers) {
        return new StudentPassCouponViewModel(repository, schedulers);
    }

    @Override
    public StudentPassCouponViewModel get() {
        return newInstance(clientProvider.get(), managerProvider.get());
    }
}
