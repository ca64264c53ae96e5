/*
 * Static setters that write collaborators into fields of a PuzzleLevelViewModel, one field per
 * method, for Dagger member injection. Each method assigns its argument straight to the target's
 * field with no check, so a null argument is stored as null and a second call replaces the first
 * value. The setters share no state and need no particular order. Because the view model lives in
 * another package, the fields they write must be public.
 */
package app.alvitia;

import app.collection.AuthSession;
import app.collection.TaskRepository;
import app.collection.UserFamilyManager;

import dagger.MembersInjector;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository;
import no.ixbevan.renvoria.android.kids.feature.alvitia.PuzzleLevelViewModel;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

public abstract class AlviTiaMembersInjector implements MembersInjector {

    /**
     * A plain field assignment, so the view model holds the very instance passed in.
     */
    public static void injectAccountManager(final PuzzleLevelViewModel puzzleLevelViewModel,
                                            final AccountManager accountManager) {
        puzzleLevelViewModel.accountManager = accountManager;
    }

    public static void injectAnalytics(final PuzzleLevelViewModel puzzleLevelViewModel,
                                       final Analytics analytics) {
        puzzleLevelViewModel.analytics = analytics;
    }

    /**
     * The method name does not match its type: this sets kidsAlviTiaManager from a
     * TaskRepository.
     */
    public static void injectConfig(final PuzzleLevelViewModel puzzleLevelViewModel,
                                    final TaskRepository kidsAlviTiaManager) {
        puzzleLevelViewModel.kidsAlviTiaManager = kidsAlviTiaManager;
    }

    /**
     * Stores the AuthSession in the kidsDailyMissionsManager field, a field neither the method
     * name nor the argument type describes.
     */
    public static void injectFeatureFlags(final PuzzleLevelViewModel puzzleLevelViewModel,
                                          final AuthSession kidsDailyMissionsManager) {
        puzzleLevelViewModel.kidsDailyMissionsManager = kidsDailyMissionsManager;
    }

    public static void injectReadAloud(final PuzzleLevelViewModel puzzleLevelViewModel,
                                       final ReadAloudRepository readAloudRepository) {
        puzzleLevelViewModel.readAloudRepository = readAloudRepository;
    }

    public static void injectSubscriptionRepository(final PuzzleLevelViewModel puzzleLevelViewModel,
                                                    final SubscriptionRepository subscriptionRepository) {
        puzzleLevelViewModel.subscriptionRepository = subscriptionRepository;
    }

    /**
     * Sets userFamilyManager from a UserFamilyManager argument rather than from a profile object.
     */
    public static void injectUserProfile(final PuzzleLevelViewModel puzzleLevelViewModel,
                                         final UserFamilyManager userFamilyManager) {
        puzzleLevelViewModel.userFamilyManager = userFamilyManager;
    }

    /**
     * Kept apart from injectUserProfile: this one fills the storage repository field, while that
     * one fills the family manager field.
     */
    public static void injectUserProfileRepository(final PuzzleLevelViewModel puzzleLevelViewModel,
                                                   final UserFamilyProfileStorageRepository userFamilyProfileStorageRepository) {
        puzzleLevelViewModel.userFamilyProfileStorageRepository = userFamilyProfileStorageRepository;
    }

    /**
     * Stores the workspace manager passed in, and the view model keeps whichever one was set last.
     */
    public static void injectWorkspaceManager(final PuzzleLevelViewModel puzzleLevelViewModel,
                                              final RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        puzzleLevelViewModel.renvoriaWorkspaceManager = renvoriaWorkspaceManager;
    }
}
