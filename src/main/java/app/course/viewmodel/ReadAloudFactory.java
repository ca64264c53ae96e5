/*
 * Dagger factory that builds a CoursePreviewViewModel from a course instance repository, a course
 * launcher, an account manager, a game launcher, a read-aloud repository and a game session. The
 * six providers are stored untouched at construction. get() resolves one object from each and
 * hands them to newInstance, which calls the view model constructor, so each get() returns a new
 * view model.
 */
package app.course.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.courses.CourseLauncher;
import app.workspace.CourseInstanceRepository;
import game.launch.GameLauncher;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.game.GameSession;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

public final class ReadAloudFactory implements Factory<CoursePreviewViewModel> {

    private final Provider<CourseInstanceRepository> courseInstanceRepositoryProvider;

    private final Provider<CourseLauncher> courseLauncherProvider;

    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<GameLauncher> gameLauncherProvider;

    private final Provider<ReadAloudRepository> readAloudRepositoryProvider;

    /**
     * Supplies the GameSession that newInstance receives as its last argument, gameState.
     */
    private final Provider<GameSession> gameStateProvider;

    /**
     * Only records the providers; none is invoked until get().
     */
    public ReadAloudFactory(
            Provider<CourseInstanceRepository> courseInstanceRepositoryProvider,
            Provider<CourseLauncher> courseLauncherProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<GameLauncher> gameLauncherProvider,
            Provider<ReadAloudRepository> readAloudRepositoryProvider,
            Provider<GameSession> gameStateProvider) {
        this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
        this.courseLauncherProvider = courseLauncherProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.gameLauncherProvider = gameLauncherProvider;
        this.readAloudRepositoryProvider = readAloudRepositoryProvider;
        this.gameStateProvider = gameStateProvider;
    }

    /**
     * Static counterpart of the constructor, with identical parameter order.
     */
    public static ReadAloudFactory create(
            Provider<CourseInstanceRepository> courseInstanceRepositoryProvider,
            Provider<CourseLauncher> courseLauncherProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<GameLauncher> gameLauncherProvider,
            Provider<ReadAloudRepository> readAloudRepositoryProvider,
            Provider<GameSession> gameStateProvider) {
        return new ReadAloudFactory(
            courseInstanceRepositoryProvider,
            courseLauncherProvider,
            accountManagerProvider,
            gameLauncherProvider,
            readAloudRepositoryProvider,
            gameStateProvider
        );
    }

    /**
     * Lets callers with ready-made dependencies skip the providers; parameter order matches the
     * CoursePreviewViewModel constructor and the order used in get().
     */
    public static CoursePreviewViewModel newInstance(CourseInstanceRepository courseInstanceRepository, CourseLauncher courseLauncher, AccountManager accountManager, GameLauncher gameLauncher, ReadAloudRepository readAloudRepository, GameSession gameState) {
        return new CoursePreviewViewModel(
            courseInstanceRepository,
            courseLauncher,
            accountManager,
            gameLauncher,
            readAloudRepository,
            gameState
        );
    }

    /**
     * Providers are evaluated left to right, one call each; whether repeated get() calls share
     * dependency instances depends on the provider bindings, not on this class.
     */
    @Override
    public CoursePreviewViewModel get() {
        return newInstance(
            courseInstanceRepositoryProvider.get(),
            courseLauncherProvider.get(),
            accountManagerProvider.get(),
            gameLauncherProvider.get(),
            readAloudRepositoryProvider.get(),
            gameStateProvider.get()
        );
    }
}
