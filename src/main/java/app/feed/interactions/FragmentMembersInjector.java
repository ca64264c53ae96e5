/*
 * Writes three dependencies into a GroupViewModel's fields through static setters, one per field.
 * The calls are independent, so they may run in any order, and a repeated call replaces the
 * earlier value.
 */
package app.feed.interactions;

import app.challenge.ChallengeManager;
import app.session2.GroupFeedManager;

import dagger.MembersInjector;

import no.ixbevan.renvoria.android.account.AccountManager;

public abstract class FragmentMembersInjector implements MembersInjector {
  public static void setAccountManager(GroupViewModel groupViewModel, AccountManager accountManager) {
    groupViewModel.accountManager = accountManager;
  }

  public static void setSession(GroupViewModel groupViewModel, ChallengeManager challengeManager) {
    groupViewModel.challengeManager = challengeManager;
  }

  public static void setPlayer(GroupViewModel groupViewModel, GroupFeedManager groupFeedManager) {
    groupViewModel.groupsRepository = groupFeedManager;
  }
}
