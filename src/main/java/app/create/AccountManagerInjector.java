/*
 * Lets Dagger member injection set a CreateRenvoriaMenuDialog's accountManager field directly from
 * a supplied AccountManager.
 */
package app.create;

import no.ixbevan.renvoria.android.account.AccountManager;

import dagger.MembersInjector;

public abstract class AccountManagerInjector implements MembersInjector {
    public static void injectAccountManager(CreateRenvoriaMenuDialog createMenuDialog, AccountManager accountManager) {
        createMenuDialog.accountManager = accountManager;
    }
}
