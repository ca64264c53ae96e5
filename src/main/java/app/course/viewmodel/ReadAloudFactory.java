package app.course.viewmodel;

import ci.e_2;
import ni.a_2;

import app.courses.CourseLauncher;
import app.workspace.CourseInstanceRepository;
import game.launch.GameLauncher;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.game.GameSession;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

/**
 * Factory for CoursePreviewViewModel; each get() yields a new instance.
 */
public final class ReadAloudFactory implements e_2<CoursePreviewViewModel> {

    private final a_2<CourseInstanceRepository> courseInstanceRepositoryProvider;

    private final a_2<CourseLauncher> courseLauncherProvider;

    private final a_2<AccountManager> accountManagerProvider;

    private final a_2<GameLauncher> gameLauncherProvider;

    private final a_2<ReadAloudRepository> readAloudRepositoryProvider;

    private final a_2<GameSession> gameStateProvider;

    /**
     * Only stores providers; nothing is resolved here.
     */
    public ReadAloudFactory(
            a_2<CourseInstanceRepository> courseInstanceRepositoryProvider,
            a_2<CourseLauncher> courseLauncherProvider,
            a_2<AccountManager> accountManagerProvider,
            a_2<GameLauncher> gameLauncherProvider,
            a_2<ReadAloudRepository> readAloudRepositoryProvider,
            a_2<GameSession> gameStateProvider) {
        this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
        this.courseLauncherProvider = courseLauncherProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.gameLauncherProvider = gameLauncherProvider;
        this.readAloudRepositoryProvider = readAloudRepositoryProvider;
        this.gameStateProvider = gameStateProvider;
    }

    public static ReadAloudFactory create(
            a_2<CourseInstanceRepository> courseInstanceRepositoryProvider,
            a_2<CourseLauncher> courseLauncherProvider,
            a_2<AccountManager> accountManagerProvider,
            a_2<GameLauncher> gameLauncherProvider,
            a_2<ReadAloudRepository> readAloudRepositoryProvider,
            a_2<GameSession> gameStateProvider) {
        return new ReadAloudFactory(
            courseInstanceRepositoryProvider,
            courseLauncherProvider,
            accountManagerProvider,
            gameLauncherProvider,
            readAloudRepositoryProvider,
            gameStateProvider
        );
    }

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

    @Override
    public CoursePreviewViewModel get() {
        // Dependencies resolve in parameter order on every call.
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
