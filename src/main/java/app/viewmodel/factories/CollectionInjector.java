/*
 * Two static setters that write an Analytics and a NavigationGlobalStorage into fields of a
 * SearchTagSkin, each as a plain assignment.
 */
package app.viewmodel.factories;

import no.ixbevan.renvoria.android.analytics.Analytics;

import app.media.NavigationGlobalStorage;

import dagger.MembersInjector;

public abstract class CollectionInjector implements MembersInjector {
    public static void setAnalytics(SearchTagSkin searchTagSkin, Analytics analytics) {
        searchTagSkin.analytics = analytics;
    }

    /**
     * Named for a dispatcher, but it fills navigationGlobalStorage.
     */
    public static void setDispatcher(SearchTagSkin searchTagSkin, NavigationGlobalStorage navigationGlobalStorage) {
        searchTagSkin.navigationGlobalStorage = navigationGlobalStorage;
    }
}
