/*
 * Static setters that assign collaborators into fields of a PlaylistSummaryViewModel, one field
 * per method. No argument is null-checked, the setters share no state and need no order, and a
 * repeat call replaces the earlier value.
 */
package app.playlist.navigation;

import app.avatar.PlaylistRepository;
import app.collection.UserFamilyManager;
import app.family2.FeedbackView;
import app.media.NavigationGlobalStorage;

import dagger.MembersInjector;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

public abstract class ViewModelMembersInjector implements MembersInjector {

    public static void injectAccountManager(final PlaylistSummaryViewModel playlistSummaryViewModel,
                                            final AccountManager accountManager) {
        playlistSummaryViewModel.accountManager = accountManager;
    }

    public static void injectAnalytics(final PlaylistSummaryViewModel playlistSummaryViewModel,
                                       final Analytics analytics) {
        playlistSummaryViewModel.analytics = analytics;
    }

    /**
     * Sets navigationGlobalStorage, not a dispatcher field, from the NavigationGlobalStorage
     * argument.
     */
    public static void injectDispatcher(final PlaylistSummaryViewModel playlistSummaryViewModel,
                                        final NavigationGlobalStorage navigationGlobalStorage) {
        playlistSummaryViewModel.navigationGlobalStorage = navigationGlobalStorage;
    }

    /**
     * The playlistManager field receives a FeedbackView instance.
     */
    public static void injectPlaylistManager(final PlaylistSummaryViewModel playlistSummaryViewModel,
                                             final FeedbackView playlistManager) {
        playlistSummaryViewModel.playlistManager = playlistManager;
    }

    /**
     * Stores the PlaylistRepository in playlistsRepository, so the view model holds that same
     * instance.
     */
    public static void injectPlaylistsRepository(final PlaylistSummaryViewModel playlistSummaryViewModel,
                                                 final PlaylistRepository playlistsRepository) {
        playlistSummaryViewModel.playlistsRepository = playlistsRepository;
    }

    /**
     * Sets userFamilyManager from a UserFamilyManager argument.
     */
    public static void injectPreferences(final PlaylistSummaryViewModel playlistSummaryViewModel,
                                         final UserFamilyManager userFamilyManager) {
        playlistSummaryViewModel.userFamilyManager = userFamilyManager;
    }
}
