/*
 * Static setters that inject six dependencies into a PlaylistEditorViewModel, each by a single
 * field write with no checks. No state is kept, and each setter writes a different field, so the
 * order of calls is free. Some setter names differ from the field they fill.
 */
package app.home.ui;

import app.avatar.PlaylistRepository;
import app.family2.FeedbackView;
import app.media.NavigationGlobalStorage;
import app.network2.MediaApi;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

import dagger.MembersInjector;

public abstract class HomeViewModelInjector implements MembersInjector {
    public static void setAccountManager(PlaylistEditorViewModel playlistEditorViewModel, AccountManager accountManager) {
        playlistEditorViewModel.accountManager = accountManager;
    }

    public static void setAnalytics(PlaylistEditorViewModel playlistEditorViewModel, Analytics analytics) {
        playlistEditorViewModel.analytics = analytics;
    }

    /**
     * Named for a dispatcher, but it fills navigationGlobalStorage with the
     * NavigationGlobalStorage.
     */
    public static void setDispatcher(PlaylistEditorViewModel playlistEditorViewModel, NavigationGlobalStorage navigationGlobalStorage) {
        playlistEditorViewModel.navigationGlobalStorage = navigationGlobalStorage;
    }

    /**
     * The MediaApi is stored in mediaService.
     */
    public static void setEventSource(PlaylistEditorViewModel playlistEditorViewModel, MediaApi mediaApi) {
        playlistEditorViewModel.mediaService = mediaApi;
    }

    /**
     * A FeedbackView is stored in playlistManager, so code reading playlistManager gets this view.
     */
    public static void setGameState(PlaylistEditorViewModel playlistEditorViewModel, FeedbackView feedbackView) {
        playlistEditorViewModel.playlistManager = feedbackView;
    }

    public static void setRepository(PlaylistEditorViewModel playlistEditorViewModel, PlaylistRepository playlistRepository) {
        playlistEditorViewModel.playlistsRepository = playlistRepository;
    }
}
