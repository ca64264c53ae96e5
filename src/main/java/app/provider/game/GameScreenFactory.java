/*
 * Dagger factory that assembles a CourseAssignmentViewModel from ten dependencies, each held as a
 * raw Provider. The constructor and create only store the providers. get() pulls one value from
 * every provider, casts it, and hands the full set to newInstance, which calls the view model
 * constructor with the same argument order. A new view model is built on each get() call; whether
 * its dependencies are new or shared depends on each Provider.
 */
package app.provider.game;

import app.session2.GroupFeedManager;

import app.workspace.CourseInstanceRepository;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.game.GameSession;

import app.network2.RenvoriaApi;

import api.RemoteLookup;

import auth.AccountAuthenticator;

import app.training.AssignmentSeenStatusRepository;

import app.courses.CourseLauncher;

import game.launch.GameLauncher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameScreenFactory implements Factory {
    private final Provider courseInstanceRepositoryProvider;
    /**
     * Yields the RenvoriaApi that becomes the view model's contentApi argument.
     */
    private final Provider contentApiProvider;
    private final Provider accountManagerProvider;
    private final Provider remoteLookupProvider;
    private final Provider accountAuthenticatorProvider;
    private final Provider assignmentSeenStatusRepositoryProvider;
    private final Provider groupFeedManagerProvider;
    private final Provider gameSessionProvider;
    private final Provider courseLauncherProvider;
    private final Provider gameLauncherProvider;

    /**
     * Providers are stored strictly by position, from provider to provider10, matching
     * newInstance's parameter order; swapping two at a call site compiles but fails at get().
     */
    public GameScreenFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7,
            Provider provider8, Provider provider9, Provider provider10) {
        this.courseInstanceRepositoryProvider = provider;
        this.contentApiProvider = provider2;
        this.accountManagerProvider = provider3;
        this.remoteLookupProvider = provider4;
        this.accountAuthenticatorProvider = provider5;
        this.assignmentSeenStatusRepositoryProvider = provider6;
        this.groupFeedManagerProvider = provider7;
        this.gameSessionProvider = provider8;
        this.courseLauncherProvider = provider9;
        this.gameLauncherProvider = provider10;
    }

    public static GameScreenFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7,
            Provider provider8, Provider provider9, Provider provider10) {
        return new GameScreenFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    /**
     * Static entry point that skips the providers when the ten dependencies already exist.
     */
    public static CourseAssignmentViewModel newInstance(CourseInstanceRepository courseInstanceRepository, RenvoriaApi contentApi, AccountManager accountManager, RemoteLookup remoteLookup,
            AccountAuthenticator accountAuthenticator, AssignmentSeenStatusRepository assignmentSeenStatusRepository, GroupFeedManager groupFeedManager, GameSession gameSession,
            CourseLauncher courseLauncher, GameLauncher gameLauncher) {
        return new CourseAssignmentViewModel(courseInstanceRepository, contentApi, accountManager, remoteLookup, accountAuthenticator, assignmentSeenStatusRepository, groupFeedManager, gameSession, courseLauncher, gameLauncher);
    }

    @Override
    public CourseAssignmentViewModel get() {
        // Arguments are evaluated left to right, so the providers are queried in parameter order,
        // starting with the course instance repository and ending with the game launcher; a
        // provider returning the wrong type stops construction with a ClassCastException at its
        // cast.
        return newInstance((CourseInstanceRepository) this.courseInstanceRepositoryProvider.get(), (RenvoriaApi) this.contentApiProvider.get(),
                (AccountManager) this.accountManagerProvider.get(), (RemoteLookup) this.remoteLookupProvider.get(),
                (AccountAuthenticator) this.accountAuthenticatorProvider.get(), (AssignmentSeenStatusRepository) this.assignmentSeenStatusRepositoryProvider.get(),
                (GroupFeedManager) this.groupFeedManagerProvider.get(), (GameSession) this.gameSessionProvider.get(),
                (CourseLauncher) this.courseLauncherProvider.get(), (GameLauncher) this.gameLauncherProvider.get());
    }
}
