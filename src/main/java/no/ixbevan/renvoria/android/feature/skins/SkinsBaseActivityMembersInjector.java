/*
 * Declares a static injection hook taking a SkinsBaseActivity and a NavigationGlobalStorage.
 */
package no.ixbevan.renvoria.android.feature.skins;

import dagger.MembersInjector;

import app.media.NavigationGlobalStorage;

public abstract class SkinsBaseActivityMembersInjector implements MembersInjector {

    public static void injectSkinsBase(SkinsBaseActivity instance, NavigationGlobalStorage naviGlobal) {
        throw null;
    }

}
