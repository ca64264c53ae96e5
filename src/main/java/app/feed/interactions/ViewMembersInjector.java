/*
 * Injects ten dependencies into a FolderStudyGroupViewModel through static setters, one per field,
 * each a single assignment that replaces any earlier value. Field names do not always echo the
 * type they receive. For example, fetchFolderStudyGroup holds a CourseInstanceRepository and
 * userRepository holds an InteractionsRepository, so code reading those fields must treat them as
 * those types.
 */
package app.feed.interactions;

import app.challenge.ChallengeManager;
import app.groups.details.StatsService;
import app.session2.GroupFeedManager;
import app.storage2.InteractionsRepository;
import app.workspace.CourseInstanceRepository;

import dagger.MembersInjector;

import game.launch.RenvoriaDetailsPresenter;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.analytics.Analytics;

import studygroup3.StudyGroupManager;

public abstract class ViewMembersInjector implements MembersInjector {
  public static void setAccountManager(FolderStudyGroupViewModel folderStudyGroupViewModel, AccountManager accountManager) {
    folderStudyGroupViewModel.accountManager = accountManager;
  }

  /**
   * Among the injectors in this package, only this one supplies an AccountStatusUpdater and an
   * Analytics. The analytics field on GroupsSwitchViewModel receives an AccountAuthenticator
   * instead.
   */
  public static void setAccountStatusUpdater(FolderStudyGroupViewModel folderStudyGroupViewModel, AccountStatusUpdater accountStatusUpdater) {
    folderStudyGroupViewModel.accountStatusUpdater = accountStatusUpdater;
  }

  public static void setAnalytics(FolderStudyGroupViewModel folderStudyGroupViewModel, Analytics analytics) {
    folderStudyGroupViewModel.analytics = analytics;
  }

  public static void setSession(FolderStudyGroupViewModel folderStudyGroupViewModel, ChallengeManager challengeManager) {
    folderStudyGroupViewModel.challengeManager = challengeManager;
  }

  public static void setUserState(FolderStudyGroupViewModel folderStudyGroupViewModel, CourseInstanceRepository courseInstanceRepository) {
    folderStudyGroupViewModel.fetchFolderStudyGroup = courseInstanceRepository;
  }

  public static void setPlayer(FolderStudyGroupViewModel folderStudyGroupViewModel, GroupFeedManager groupFeedManager) {
    folderStudyGroupViewModel.groupsRepository = groupFeedManager;
  }

  public static void setRepository(FolderStudyGroupViewModel folderStudyGroupViewModel, InteractionsRepository interactionsRepository) {
    folderStudyGroupViewModel.userRepository = interactionsRepository;
  }

  public static void setPresenter(FolderStudyGroupViewModel folderStudyGroupViewModel, RenvoriaDetailsPresenter renvoriaDetailsPresenter) {
    // Fills getRefreshTrigger with a RenvoriaDetailsPresenter.
    folderStudyGroupViewModel.renvoriaDetailsPresenter = renvoriaDetailsPresenter;
  }

  public static void setRouter(FolderStudyGroupViewModel folderStudyGroupViewModel, StatsService statsService) {
    // Fills renvoriaService with a StatsService.
    folderStudyGroupViewModel.renvoriaService = statsService;
  }

  /**
   * The StudyGroupManager fills studyGroupsRepository here, while ServiceMembersInjector.setLogger
   * puts the same type into GroupsSwitchViewModel.dispatcher.
   */
  public static void setLogger(FolderStudyGroupViewModel folderStudyGroupViewModel, StudyGroupManager studyGroupManager) {
    folderStudyGroupViewModel.studyGroupsRepository = studyGroupManager;
  }
}
