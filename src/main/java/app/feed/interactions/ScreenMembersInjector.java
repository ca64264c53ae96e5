/*
 * Nine static setters for InteractionsViewModel, each writing one dependency straight into a field
 * with no checks, so a null argument is stored as is. The method names do not spell the target
 * field, so read the body to see where a value lands. For example, setRouter fills
 * openCourseEventHandler with a StatsService and setConfig fills postsRepository with a
 * PostInteractionsLoader.
 */
package app.feed.interactions;

import app.activityfeed4.InteractionRepository;
import app.challenge.ChallengeManager;
import app.groups.details.StatsService;
import app.groups.interactions.PostInteractionsLoader;
import app.session2.GroupFeedManager;
import app.storage2.InteractionsRepository;
import app.workspace.CourseInstanceRepository;

import dagger.MembersInjector;

import game.launch.RenvoriaDetailsPresenter;

import no.ixbevan.renvoria.android.account.AccountManager;

public abstract class ScreenMembersInjector implements MembersInjector {
  public static void setAccountManager(InteractionsViewModel interactionsViewModel, AccountManager accountManager) {
    interactionsViewModel.accountManager = accountManager;
  }

  public static void setNavigator(InteractionsViewModel interactionsViewModel, InteractionRepository interactionRepository) {
    interactionsViewModel.activityFeedManager = interactionRepository;
  }

  public static void setSession(InteractionsViewModel interactionsViewModel, ChallengeManager challengeManager) {
    interactionsViewModel.challengeManager = challengeManager;
  }

  /**
   * CourseInstanceRepository goes into courseRepository here, while ViewMembersInjector puts the
   * same type into fetchFolderStudyGroup.
   */
  public static void setUserState(InteractionsViewModel interactionsViewModel, CourseInstanceRepository courseInstanceRepository) {
    interactionsViewModel.courseRepository = courseInstanceRepository;
  }

  public static void setPlayer(InteractionsViewModel interactionsViewModel, GroupFeedManager groupFeedManager) {
    interactionsViewModel.groupsRepository = groupFeedManager;
  }

  public static void setRepository(InteractionsViewModel interactionsViewModel, InteractionsRepository interactionsRepository) {
    interactionsViewModel.interactionsRepository = interactionsRepository;
  }

  /**
   * The presenter is kept in renvoriaDetailsLauncher, while ViewMembersInjector stores the same
   * type in renvoriaDetailsPresenter on another view model.
   */
  public static void setPresenter(InteractionsViewModel interactionsViewModel, RenvoriaDetailsPresenter renvoriaDetailsPresenter) {
    interactionsViewModel.renvoriaDetailsLauncher = renvoriaDetailsPresenter;
  }

  public static void setRouter(InteractionsViewModel interactionsViewModel, StatsService statsService) {
    interactionsViewModel.openCourseEventHandler = statsService;
  }

  public static void setConfig(InteractionsViewModel interactionsViewModel, PostInteractionsLoader postInteractionsLoader) {
    interactionsViewModel.postsRepository = postInteractionsLoader;
  }
}
