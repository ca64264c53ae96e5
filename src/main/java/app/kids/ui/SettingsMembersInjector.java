/*
 * The class name mentions settings, but its one method targets KidsViewModel, assigning its
 * accountManager field directly.
 */
package app.kids.ui;

import no.ixbevan.renvoria.android.account.AccountManager;

import dagger.MembersInjector;

public abstract class SettingsMembersInjector implements MembersInjector {
    public static void injectAccountManager(KidsViewModel kidsViewModel, AccountManager accountManager) {
        kidsViewModel.accountManager = accountManager;
    }
}
