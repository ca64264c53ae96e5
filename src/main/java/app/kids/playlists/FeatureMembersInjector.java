/*
 * Dagger member-injection helpers for PlaylistCreateViewModel, one static method per dependency,
 * each assigning its argument directly to one field of the given instance. Method and parameter
 * names often differ from the field written, so the field named in each body is what counts when
 * changing the wiring. The methods do not depend on each other and can be called in any order.
 */
package app.kids.playlists;

import app.family2.FeedbackView;

import app.media.NavigationGlobalStorage;

import app.workspace.CourseInstanceRepository;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;
import no.ixbevan.renvoria.android.data.RenvoriaRepository;

import app.network2.RenvoriaApi;

import app.avatar.PlaylistRepository;

import app.collection.UserFamilyManager;

import dagger.MembersInjector;

public abstract class FeatureMembersInjector implements MembersInjector {
    public static void injectAccountManager(PlaylistCreateViewModel instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectAnalytics(PlaylistCreateViewModel instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The CourseInstanceRepository goes to the field courseRepository.
     */
    public static void injectEventBus(PlaylistCreateViewModel instance, CourseInstanceRepository eventBus) {
        instance.courseRepository = eventBus;
    }

    public static void injectRenvoriaRepository(PlaylistCreateViewModel instance, RenvoriaRepository renvoriaRepository) {
        instance.renvoriaRepository = renvoriaRepository;
    }

    /**
     * The RenvoriaApi goes to the field sessionManager.
     */
    public static void injectTrackingService(PlaylistCreateViewModel instance, RenvoriaApi trackingService) {
        instance.sessionManager = trackingService;
    }

    public static void injectSessionRepository(PlaylistCreateViewModel instance, NavigationGlobalStorage sessionRepository) {
        instance.navigationGlobalStorage = sessionRepository;
    }

    /**
     * The FeedbackView goes to the field playlistManager.
     */
    public static void injectProfileRepository(PlaylistCreateViewModel instance, FeedbackView profileRepository) {
        instance.playlistManager = profileRepository;
    }

    /**
     * The PlaylistRepository goes to the field playlistsRepository.
     */
    public static void injectClockProvider(PlaylistCreateViewModel instance, PlaylistRepository clockProvider) {
        instance.playlistsRepository = clockProvider;
    }

    public static void injectReactionAssets(PlaylistCreateViewModel instance, ReactionAssetsRepository reactionAssets) {
        instance.reactionAssetsRepository = reactionAssets;
    }

    /**
     * The UserFamilyManager goes to the field userFamilyManager.
     */
    public static void injectNetworkMonitor(PlaylistCreateViewModel instance, UserFamilyManager networkMonitor) {
        instance.userFamilyManager = networkMonitor;
    }
}
