/*
 * Static setters that place injected dependencies into PlaylistSearchViewModel fields. Several
 * method names do not match the field they write: injectNavigator fills preferences, and
 * injectPreferences fills searchManager. Go by the field assignments when changing wiring. Each
 * setter writes its value as given and stores whatever it receives, null included.
 */
package app.kids.creation;

import app.media.NavigationGlobalStorage;

import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;

import app.avatar.PlaylistRepository;

import app.network2.RenvoriaApi;

import jy.SearchManager;

import dagger.MembersInjector;

public abstract class KidsFragmentInjector implements MembersInjector<PlaylistSearchViewModel> {
    public static void injectAnalytics(PlaylistSearchViewModel instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * Sets renvoriaService from a RenvoriaApi.
     */
    public static void injectUserSession(PlaylistSearchViewModel instance, RenvoriaApi userSession) {
        instance.renvoriaService = userSession;
    }

    public static void injectKidsCollection(PlaylistSearchViewModel instance, KidsRenvoriaCollection kidsRenvoriaCollection) {
        instance.kidsRenvoriaCollection = kidsRenvoriaCollection;
    }

    public static void injectDispatcher(PlaylistSearchViewModel instance, NavigationGlobalStorage dispatcher) {
        instance.navigationGlobalStorage = dispatcher;
    }

    public static void injectNavigator(PlaylistSearchViewModel instance, PlaylistRepository navigator) {
        // Stores the PlaylistRepository in the field named preferences, despite the method being
        // called injectNavigator.
        instance.preferences = navigator;
    }

    public static void injectPreferences(PlaylistSearchViewModel instance, SearchManager preferences) {
        // Stores the SearchManager in the searchManager field; the parameter name preferences does
        // not describe it.
        instance.searchManager = preferences;
    }
}
