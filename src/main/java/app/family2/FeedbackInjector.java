/*
 * Static setters that Dagger member injection calls to fill four fields of a
 * PlaylistAssignmentExecutionViewModel; each method only assigns its argument to one field.
 */
package app.family2;

import app.avatar.PlaylistRepository;

import app.media.NavigationGlobalStorage;

import no.ixbevan.renvoria.android.analytics.Analytics;

public abstract class FeedbackInjector implements dagger.MembersInjector {
    public static void injectAnalytics(PlaylistAssignmentExecutionViewModel instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectNavigator(PlaylistAssignmentExecutionViewModel instance, NavigationGlobalStorage navigationGlobalStorage) {
        instance.navigationGlobalStorage = navigationGlobalStorage;
    }

    /**
     * The FeedbackView is stored in the field named playlistManager.
     */
    public static void injectPresenter(PlaylistAssignmentExecutionViewModel instance, FeedbackView feedbackView) {
        instance.playlistManager = feedbackView;
    }

    /**
     * The PlaylistRepository is stored in playlistsRepository.
     */
    public static void injectReporter(PlaylistAssignmentExecutionViewModel instance, PlaylistRepository playlistsRepository) {
        instance.playlistsRepository = playlistsRepository;
    }
}
