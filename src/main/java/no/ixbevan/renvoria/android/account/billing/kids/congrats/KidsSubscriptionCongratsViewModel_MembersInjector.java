/*
 * Dagger members injector that fills the account manager field of an already constructed
 * KidsSubscriptionCongratsViewModel. create wraps the provider, and injectMembers asks it for a
 * value on every call and assigns the field directly, so that field cannot be private.
 */
package no.ixbevan.renvoria.android.account.billing.kids.congrats;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;

import dagger.MembersInjector;

public final class KidsSubscriptionCongratsViewModel_MembersInjector implements MembersInjector {
    private final Provider accountManagerProvider;

    public KidsSubscriptionCongratsViewModel_MembersInjector(Provider accountManagerProvider) {
        this.accountManagerProvider = accountManagerProvider;
    }

    public static MembersInjector create(Provider accountManagerProvider) {
        return new KidsSubscriptionCongratsViewModel_MembersInjector(accountManagerProvider);
    }

    public static void injectAccountManager(KidsSubscriptionCongratsViewModel kidsSubscriptionCongratsViewModel, AccountManager accountManager) {
        kidsSubscriptionCongratsViewModel.accountManager = accountManager;
    }

    /**
     * Untyped entry point required by the MembersInjector interface; the cast throws
     * ClassCastException for any other object type.
     */
    public void injectMembers(Object instance) {
        injectMembers((KidsSubscriptionCongratsViewModel) instance);
    }

    public void injectMembers(KidsSubscriptionCongratsViewModel kidsSubscriptionCongratsViewModel) {
        injectAccountManager(kidsSubscriptionCongratsViewModel, (AccountManager) this.accountManagerProvider.get());
    }
}
