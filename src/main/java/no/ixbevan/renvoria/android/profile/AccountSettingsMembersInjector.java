/*
 * Static helpers for dagger's MembersInjector that write an AccountManager and an
 * AccountStatusUpdater straight into DeleteAccountItem's accountManager and accountStatusUpdater
 * fields, with no null checks.
 */
package no.ixbevan.renvoria.android.profile;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;

import dagger.MembersInjector;

public abstract class AccountSettingsMembersInjector implements MembersInjector<DeleteAccountItem> {
  public static void injectAccountManager(DeleteAccountItem deleteAccountItem, AccountManager accountManager) {
    deleteAccountItem.accountManager = accountManager;
  }

  public static void injectAccountStatusUpdater(DeleteAccountItem deleteAccountItem, AccountStatusUpdater accountStatusUpdater) {
    deleteAccountItem.accountStatusUpdater = accountStatusUpdater;
  }
}
