/*
 * Static setters that give SignInOrSignUpViewModel its account manager and its
 * NavigationGlobalStorage.
 */
package settings;

import app.media.NavigationGlobalStorage;

import no.ixbevan.renvoria.android.account.AccountManager;

import dagger.MembersInjector;

public abstract class SettingsMembersInjector implements MembersInjector<SignInOrSignUpViewModel> {
    public static void injectAccountManager(SignInOrSignUpViewModel instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectDispatcher(SignInOrSignUpViewModel instance, NavigationGlobalStorage dispatcher) {
        // The parameter called dispatcher is a NavigationGlobalStorage and lands in the
        // globalStorage field.
        instance.globalStorage = dispatcher;
    }
}
