/*
 * Declares static member-injection methods, one per dependency, each taking the InjectableBase to
 * be filled and the object meant for it.
 */
package app.base;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.game.GameSession;

import bellalor.BellaLorManager;

import game.launch.GameLauncher;

import app.character.factories.ElveNixViewModel;

import dagger.MembersInjector;

/**
 * Abstract and holding only static methods, so callers reach it by class name and never need an
 * instance of it.
 */
public abstract class BaseMembersInjector implements MembersInjector {

    public static void injectGameLauncher(InjectableBase injectableBase, GameLauncher gameLauncher) {
        throw null;
    }

    public static void injectElveNixViewModel(InjectableBase injectableBase, ElveNixViewModel elveNixViewModel) {
        throw null;
    }

    public static void injectGameSession(InjectableBase injectableBase, GameSession gameSession) {
        throw null;
    }

    public static void injectAnalytics(InjectableBase injectableBase, Analytics analytics) {
        throw null;
    }

    public static void injectBellaLorManager(InjectableBase injectableBase, BellaLorManager bellaLorManager) {
        throw null;
    }

    public static void injectAccountManager(InjectableBase injectableBase, AccountManager accountManager) {
        throw null;
    }
}
