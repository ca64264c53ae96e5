package app.kids.ui;

import no.ixbevan.renvoria.android.account.AccountManager;

import zh.b_2;

/**
 * Static injector for KidsViewModel's accountManager; it only does a plain assignment.
 */
public abstract class SettingsMembersInjector implements b_2 {
    public static void injectAccountManager(KidsViewModel kidsViewModel, AccountManager accountManager) {
        kidsViewModel.accountManager = accountManager;
    }
}
