/*
 * Dagger factory that builds a new StudentPassItemsViewModel from a single AccountManager provider
 * each time get() is called.
 */
package studentpass;

import no.ixbevan.renvoria.android.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountStateFactory implements Factory<StudentPassItemsViewModel> {
    private final Provider<AccountManager> provider;

    public AccountStateFactory(Provider<AccountManager> provider) {
        this.provider = provider;
    }

    public static AccountStateFactory create(Provider<AccountManager> provider) {
        return new AccountStateFactory(provider);
    }

    /**
     * Direct construction path for callers that already hold an AccountManager.
     */
    public static StudentPassItemsViewModel newInstance(AccountManager accountManager) {
        return new StudentPassItemsViewModel(accountManager);
    }

    @Override
    public StudentPassItemsViewModel get() {
        return newInstance(provider.get());
    }
}
