/*
 * Static helpers for dagger's MembersInjector whose target is GameThemeOverlayBinding: they write
 * the given AccountManager and AccountStatusUpdater directly into its accountManager and
 * accountStatusUpdater fields, with no null checks.
 */
package no.ixbevan.renvoria.android.profile;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;

import dagger.MembersInjector;

public abstract class ProfileAccountMembersInjector implements MembersInjector<GameThemeOverlayBinding> {
  public static void injectAccountManager(GameThemeOverlayBinding gameThemeOverlayBinding, AccountManager accountManager) {
    gameThemeOverlayBinding.accountManager = accountManager;
  }

  public static void injectAccountStatusUpdater(GameThemeOverlayBinding gameThemeOverlayBinding, AccountStatusUpdater accountStatusUpdater) {
    gameThemeOverlayBinding.accountStatusUpdater = accountStatusUpdater;
  }
}
