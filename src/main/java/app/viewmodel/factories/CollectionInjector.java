package app.viewmodel.factories;

import no.ixbevan.renvoria.android.analytics.Analytics;

import app.media.NavigationGlobalStorage;

import zh.b_2;

/**
 * Field setters for SearchTagSkin's analytics and navigation storage.
 */
public abstract class CollectionInjector implements b_2 {
    public static void setAnalytics(SearchTagSkin searchTagSkin, Analytics analytics) {
        searchTagSkin.analytics = analytics;
    }

    /**
     * Fills navigationGlobalStorage, although the setter is named setDispatcher.
     */
    public static void setDispatcher(SearchTagSkin searchTagSkin, NavigationGlobalStorage navigationGlobalStorage) {
        searchTagSkin.navigationGlobalStorage = navigationGlobalStorage;
    }
}
