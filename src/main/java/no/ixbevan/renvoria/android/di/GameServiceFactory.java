package no.ixbevan.renvoria.android.di;

import app.syvavel.AssignmentListViewModel;
import app.challenge.ChallengeManager;
import app.network.TrainingApi;
import app.playerid.PlayerIdRepository;
import app.training.AssignmentSeenStatusRepository;
import app.workspace.CourseInstanceRepository;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;

/**
 * Seven providers are held untyped; each get() resolves all seven before calling the module, so
 * none is deferred.
 */
public final class GameServiceFactory implements ci.e_2 {
    private final ApplicationModule module;
    private final ni.a_2 accountProvider;
    private final ni.a_2 courseInstanceRepositoryProvider;
    private final ni.a_2 playerIdRepositoryProvider;
    private final ni.a_2 challengeManagerProvider;
    private final ni.a_2 collectionProvider;
    private final ni.a_2 trainingApiProvider;
    private final ni.a_2 assignmentSeenStatusRepositoryProvider;

    /**
     * Parameter order matters: the providers are stored positionally and later cast to fixed
     * types, so swapping two of them compiles but fails with ClassCastException on get().
     */
    public GameServiceFactory(ApplicationModule module, ni.a_2 accountProvider, ni.a_2 courseInstanceRepositoryProvider, ni.a_2 playerIdRepositoryProvider, ni.a_2 challengeManagerProvider, ni.a_2 collectionProvider, ni.a_2 trainingApiProvider, ni.a_2 assignmentSeenStatusRepositoryProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
        this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
        this.playerIdRepositoryProvider = playerIdRepositoryProvider;
        this.challengeManagerProvider = challengeManagerProvider;
        this.collectionProvider = collectionProvider;
        this.trainingApiProvider = trainingApiProvider;
        this.assignmentSeenStatusRepositoryProvider = assignmentSeenStatusRepositoryProvider;
    }

    public static GameServiceFactory create(ApplicationModule module, ni.a_2 accountProvider, ni.a_2 courseInstanceRepositoryProvider, ni.a_2 playerIdRepositoryProvider, ni.a_2 challengeManagerProvider, ni.a_2 collectionProvider, ni.a_2 trainingApiProvider, ni.a_2 assignmentSeenStatusRepositoryProvider) {
        return new GameServiceFactory(module, accountProvider, courseInstanceRepositoryProvider, playerIdRepositoryProvider, challengeManagerProvider, collectionProvider, trainingApiProvider, assignmentSeenStatusRepositoryProvider);
    }

    public static AssignmentListViewModel provideGameService(ApplicationModule module, AccountManager accountManager, CourseInstanceRepository courseInstanceRepository, PlayerIdRepository playerIdRepository, ChallengeManager challengeManager, RenvoriaCollection renvoriaCollection, TrainingApi trainingApi, AssignmentSeenStatusRepository assignmentSeenStatusRepository) {
        // The module's assignment repository is passed through ci.g_2.d and cast to
        // AssignmentListViewModel; a different runtime type throws.
        return (AssignmentListViewModel) ci.g_2.d(module.provideAssignmentRepository(accountManager, courseInstanceRepository, playerIdRepository, challengeManager, renvoriaCollection, trainingApi, assignmentSeenStatusRepository));
    }

    @Override
    public AssignmentListViewModel get() {
        // Providers are invoked left to right in argument order; if one throws, the later ones are
        // not called and nothing is built.
        return provideGameService(this.module, (AccountManager) this.accountProvider.get(), (CourseInstanceRepository) this.courseInstanceRepositoryProvider.get(), (PlayerIdRepository) this.playerIdRepositoryProvider.get(), (ChallengeManager) this.challengeManagerProvider.get(), (RenvoriaCollection) this.collectionProvider.get(), (TrainingApi) this.trainingApiProvider.get(), (AssignmentSeenStatusRepository) this.assignmentSeenStatusRepositoryProvider.get());
    }
}
