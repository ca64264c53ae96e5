/*
 * Static setters that fill the accountManager and elveNixManager fields of a
 * GameRewardOnboardingDialogFragment.
 */
package app.viewmodel.factories;


import no.ixbevan.renvoria.android.account.AccountManager;

import dagger.MembersInjector;

public abstract class SessionInjector implements MembersInjector {
    public static void setAccountManager(GameRewardOnboardingDialogFragment gameRewardOnboardingDialogFragment, AccountManager accountManager) {
        gameRewardOnboardingDialogFragment.accountManager = accountManager;
    }

    /**
     * The full type name avoids the ElveNixViewModel class of this package.
     */
    public static void setSessionManager(GameRewardOnboardingDialogFragment gameRewardOnboardingDialogFragment, app.character.factories.ElveNixViewModel elveNixManager) {
        gameRewardOnboardingDialogFragment.elveNixManager = elveNixManager;
    }
}
