/*
 * Five static setters write dependencies into GroupsSwitchViewModel fields, each a single
 * assignment with no order needed between calls.
 */
package app.feed.interactions;

import app.session2.GroupFeedManager;

import auth.AccountAuthenticator;

import dagger.MembersInjector;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;

import studygroup3.StudyGroupManager;

public abstract class ServiceMembersInjector implements MembersInjector {
  public static void setAccountManager(GroupsSwitchViewModel groupsSwitchViewModel, AccountManager accountManager) {
    groupsSwitchViewModel.accountManager = accountManager;
  }

  /**
   * Here setRepository takes an AccountAuthenticator and stores it in the analytics field. The
   * same-named setter in the other injectors of this package takes an InteractionsRepository.
   */
  public static void setRepository(GroupsSwitchViewModel groupsSwitchViewModel, AccountAuthenticator accountAuthenticator) {
    groupsSwitchViewModel.analytics = accountAuthenticator;
  }

  public static void setPlayer(GroupsSwitchViewModel groupsSwitchViewModel, GroupFeedManager groupFeedManager) {
    groupsSwitchViewModel.groupsRepository = groupFeedManager;
  }

  /**
   * The StudyGroupManager is stored as dispatcher on this view model.
   */
  public static void setLogger(GroupsSwitchViewModel groupsSwitchViewModel, StudyGroupManager studyGroupManager) {
    groupsSwitchViewModel.dispatcher = studyGroupManager;
  }

  public static void setWorkspaceManager(GroupsSwitchViewModel groupsSwitchViewModel, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
    groupsSwitchViewModel.workspaceManager = renvoriaWorkspaceManager;
  }
}
