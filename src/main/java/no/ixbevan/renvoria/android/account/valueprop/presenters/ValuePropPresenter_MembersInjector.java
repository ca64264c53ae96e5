/*
 * Dagger members injector that fills the accountManager field of a ValuePropPresenter that already
 * exists. injectMembers fetches an AccountManager from the provider and hands it to the static
 * injectAccountManager, which writes the field.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;

public final class ValuePropPresenter_MembersInjector implements MembersInjector {
    private final Provider accountManagerProvider;

    public ValuePropPresenter_MembersInjector(Provider accountManagerProvider) {
        this.accountManagerProvider = accountManagerProvider;
    }

    public static MembersInjector create(Provider accountManagerProvider) {
        return new ValuePropPresenter_MembersInjector(accountManagerProvider);
    }

    public static void injectAccountManager(ValuePropPresenter valuePropPresenter, AccountManager accountManager) {
        // A direct field write, so the presenter's field must stay non-private and visible from
        // this package.
        valuePropPresenter.accountManager = accountManager;
    }

    /**
     * Untyped entry point: it casts and delegates, so any other type throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((ValuePropPresenter) instance);
    }

    public void injectMembers(ValuePropPresenter valuePropPresenter) {
        injectAccountManager(valuePropPresenter, (AccountManager) this.accountManagerProvider.get());
    }
}
