/*
 * Dagger members-injection helper that writes an AccountManager straight into a ShareDialogBase's
 * accountManager field, so that field must be accessible from this package.
 */
package app.injection.members;

import no.ixbevan.renvoria.android.account.AccountManager;

import dagger.MembersInjector;

public abstract class AccountMembersInjector implements MembersInjector<ShareDialogBase> {
    public static void injectAccountManager(ShareDialogBase instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }
}
