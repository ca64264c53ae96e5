/*
 * Assembles an AssignmentListViewModel from seven dependencies by passing them with the stored
 * module to provideAssignmentRepository. The seven are the account manager, course instance
 * repository, player id repository, challenge manager, collection, training API and assignment
 * seen-status repository. Each dependency sits behind its own provider and is resolved only inside
 * get, so building the factory touches none of them. Every get call repeats the whole resolution
 * and the module call, and the factory stores no result.
 */
package no.ixbevan.renvoria.android.di;

import app.syvavel.AssignmentListViewModel;
import app.challenge.ChallengeManager;
import app.network.TrainingApi;
import app.playerid.PlayerIdRepository;
import app.training.AssignmentSeenStatusRepository;
import app.workspace.CourseInstanceRepository;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;

public final class GameServiceFactory implements dagger.internal.Factory {
    private final ApplicationModule module;
    /**
     * get reads these fields in declaration order, which is also the parameter order of
     * provideGameService.
     */
    private final javax.inject.Provider accountProvider;
    private final javax.inject.Provider courseInstanceRepositoryProvider;
    private final javax.inject.Provider playerIdRepositoryProvider;
    private final javax.inject.Provider challengeManagerProvider;
    private final javax.inject.Provider collectionProvider;
    private final javax.inject.Provider trainingApiProvider;
    private final javax.inject.Provider assignmentSeenStatusRepositoryProvider;

    /**
     * All seven provider parameters share the raw Provider type, so a swapped pair compiles and
     * shows up only as a ClassCastException when get casts the values.
     */
    public GameServiceFactory(ApplicationModule module, javax.inject.Provider accountProvider, javax.inject.Provider courseInstanceRepositoryProvider, javax.inject.Provider playerIdRepositoryProvider, javax.inject.Provider challengeManagerProvider, javax.inject.Provider collectionProvider, javax.inject.Provider trainingApiProvider, javax.inject.Provider assignmentSeenStatusRepositoryProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
        this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
        this.playerIdRepositoryProvider = playerIdRepositoryProvider;
        this.challengeManagerProvider = challengeManagerProvider;
        this.collectionProvider = collectionProvider;
        this.trainingApiProvider = trainingApiProvider;
        this.assignmentSeenStatusRepositoryProvider = assignmentSeenStatusRepositoryProvider;
    }

    public static GameServiceFactory create(ApplicationModule module, javax.inject.Provider accountProvider, javax.inject.Provider courseInstanceRepositoryProvider, javax.inject.Provider playerIdRepositoryProvider, javax.inject.Provider challengeManagerProvider, javax.inject.Provider collectionProvider, javax.inject.Provider trainingApiProvider, javax.inject.Provider assignmentSeenStatusRepositoryProvider) {
        return new GameServiceFactory(module, accountProvider, courseInstanceRepositoryProvider, playerIdRepositoryProvider, challengeManagerProvider, collectionProvider, trainingApiProvider, assignmentSeenStatusRepositoryProvider);
    }

    /**
     * Static path for callers that already hold all seven dependencies. No provider is consulted,
     * and each argument reaches the module unchanged and in the same position.
     */
    public static AssignmentListViewModel provideGameService(ApplicationModule module, AccountManager accountManager, CourseInstanceRepository courseInstanceRepository, PlayerIdRepository playerIdRepository, ChallengeManager challengeManager, RenvoriaCollection renvoriaCollection, TrainingApi trainingApi, AssignmentSeenStatusRepository assignmentSeenStatusRepository) {
        // The module's assignment repository is passed through dagger.internal.Preconditions.checkNotNullFromProvides and cast to
        // AssignmentListViewModel; a different runtime type throws.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAssignmentRepository(accountManager, courseInstanceRepository, playerIdRepository, challengeManager, renvoriaCollection, trainingApi, assignmentSeenStatusRepository));
    }

    @Override
    public AssignmentListViewModel get() {
        // Providers are queried left to right, from the account provider to the seen-status
        // provider. An exception or a bad cast at one step leaves the later providers uncalled and
        // the module untouched.
        return provideGameService(this.module, (AccountManager) this.accountProvider.get(), (CourseInstanceRepository) this.courseInstanceRepositoryProvider.get(), (PlayerIdRepository) this.playerIdRepositoryProvider.get(), (ChallengeManager) this.challengeManagerProvider.get(), (RenvoriaCollection) this.collectionProvider.get(), (TrainingApi) this.trainingApiProvider.get(), (AssignmentSeenStatusRepository) this.assignmentSeenStatusRepositoryProvider.get());
    }
}
