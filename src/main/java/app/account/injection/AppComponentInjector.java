/*
 * Static setters that inject each dependency of a PlayScreenViewModel by writing straight into one
 * of its fields. The class keeps no state, and each method is a single assignment with no null
 * check, so a later call replaces an earlier value. Its twelve setters write twelve different
 * fields, so the order of calls does not matter. Several setter names differ from the field they
 * fill, so match a setter to its field by the assignment, not by the name.
 */
package app.account.injection;

import app.flashcards.FlashcardGameRepository;
import app.renvoria.paging.CardFactory;
import jy.SearchManager;
import app.workspace.CourseInstanceRepository;

import game.launch.GameLauncher;
import game.launch.RenvoriaDetailsPresenter;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.TagRepository;

public abstract class AppComponentInjector implements dagger.MembersInjector {
    /**
     * Plain field write: passing null stores null, and calling again replaces the account manager
     * set before.
     */
    public static void setAccountManager(PlayScreenViewModel playScreenViewModel, AccountManager accountManager) {
        playScreenViewModel.accountManager = accountManager;
    }

    public static void setAnalytics(PlayScreenViewModel playScreenViewModel, Analytics analytics) {
        playScreenViewModel.analytics = analytics;
    }

    public static void setCollectionCache(PlayScreenViewModel playScreenViewModel, RenvoriaCollection renvoriaCollection) {
        playScreenViewModel.renvoriaCollection = renvoriaCollection;
    }

    /**
     * The SearchManager goes into searchManager; no event tracker field is set by this method.
     */
    public static void setEventTracker(PlayScreenViewModel playScreenViewModel, SearchManager searchManager) {
        playScreenViewModel.searchManager = searchManager;
    }

    /**
     * Takes a FlashcardGameRepository and stores it in flashcardCollection; nothing named feature
     * flags is set here.
     */
    public static void setFeatureFlags(PlayScreenViewModel playScreenViewModel, FlashcardGameRepository flashcardGameRepository) {
        playScreenViewModel.flashcardCollection = flashcardGameRepository;
    }

    /**
     * The GameLauncher lands in searchTagSource, so code reading searchTagSource gets this
     * launcher.
     */
    public static void setLoginSession(PlayScreenViewModel playScreenViewModel, GameLauncher gameLauncher) {
        playScreenViewModel.searchTagSource = gameLauncher;
    }

    /**
     * The CardFactory argument is stored in featureFlags, so code reading featureFlags receives
     * this factory.
     */
    public static void setNetworkClient(PlayScreenViewModel playScreenViewModel, CardFactory cardFactory) {
        playScreenViewModel.featureFlags = cardFactory;
    }

    /**
     * Fills courseRepository with the CourseInstanceRepository; no string resource is involved.
     */
    public static void setStringProvider(PlayScreenViewModel playScreenViewModel, CourseInstanceRepository courseInstanceRepository) {
        playScreenViewModel.courseRepository = courseInstanceRepository;
    }

    public static void setSubscriptionRepository(PlayScreenViewModel playScreenViewModel, SubscriptionRepository subscriptionRepository) {
        playScreenViewModel.subscriptionRepository = subscriptionRepository;
    }

    public static void setTagRepository(PlayScreenViewModel playScreenViewModel, TagRepository tagRepository) {
        playScreenViewModel.tagRepository = tagRepository;
    }

    /**
     * Stores a RenvoriaDetailsPresenter in renvoriaRepository.
     */
    public static void setUserProfile(PlayScreenViewModel playScreenViewModel, RenvoriaDetailsPresenter renvoriaDetailsPresenter) {
        playScreenViewModel.renvoriaRepository = renvoriaDetailsPresenter;
    }

    public static void setWorkspaceManager(PlayScreenViewModel playScreenViewModel, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        playScreenViewModel.workspaceManager = renvoriaWorkspaceManager;
    }
}
