/*
 * Static setters that each store one dependency into a field of an AddCommentViewModel. Each is a
 * plain assignment with no checks, the calls need no order among themselves, and a repeated call
 * replaces the earlier value.
 */
package app.feed.interactions;

import app.activityfeed4.InteractionRepository;
import app.session2.GroupFeedManager;
import app.storage2.InteractionsRepository;

import dagger.MembersInjector;

import no.ixbevan.renvoria.android.account.AccountManager;

public abstract class DialogMembersInjector implements MembersInjector {
  public static void setAccountManager(AddCommentViewModel addCommentViewModel, AccountManager accountManager) {
    addCommentViewModel.accountManager = accountManager;
  }

  public static void setNavigator(AddCommentViewModel addCommentViewModel, InteractionRepository interactionRepository) {
    addCommentViewModel.activityFeedManager = interactionRepository;
  }

  /**
   * The GroupFeedManager goes into groupsRepository; SessionFactory is the shown factory that
   * builds this type.
   */
  public static void setPlayer(AddCommentViewModel addCommentViewModel, GroupFeedManager groupFeedManager) {
    addCommentViewModel.groupsRepository = groupFeedManager;
  }

  public static void setRepository(AddCommentViewModel addCommentViewModel, InteractionsRepository interactionsRepository) {
    addCommentViewModel.interactionsRepository = interactionsRepository;
  }
}
