/*
 * Produces a KidsGameViewModel for Dagger from fifteen Providers. The constructor or create stores
 * them, and each get() reads all fifteen, casts each value to its declared type and passes them by
 * position to provideKidsHomeViewModel, which calls the KidsGameViewModel constructor in the same
 * order. Nothing is cached here, so each get() builds a new view model; whether its dependencies
 * are shared depends on the providers supplied.
 */
package app.kids.factories2;

import app.collection.AuthSession;
import app.collection.UserFamilyManager;
import app.media.NavigationGlobalStorage;
import app.reaction.ReactionSetManager;
import app.workspace.CourseInstanceRepository;

import auth.AccountAuthenticator;

import app.network2.RenvoriaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.GameStatistics;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository;
import no.ixbevan.renvoria.android.game.GameSession;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

public final class KidsHomeViewModelFactory implements Factory {
    /**
     * Fields are listed alphabetically and typed as raw Provider. Only the casts in get() fix the
     * types they must yield, so renvoriaApiProvider, for example, must yield a RenvoriaApi.
     */
    private final Provider accountAuthenticatorProvider;
    private final Provider accountManagerProvider;
    private final Provider analyticsProvider;
    private final Provider authSessionProvider;
    private final Provider courseInstanceRepositoryProvider;
    private final Provider gameSessionProvider;
    private final Provider gameStatisticsProvider;
    private final Provider renvoriaApiProvider;
    private final Provider kidsRenvoriaCollectionProvider;
    private final Provider navigationGlobalStorageProvider;
    private final Provider reactionAssetsRepositoryProvider;
    private final Provider reactionSetManagerProvider;
    private final Provider readAloudRepositoryProvider;
    private final Provider userFamilyManagerProvider;
    private final Provider userFamilyProfileStorageRepositoryProvider;

    /**
     * With fifteen parameters of one raw type, the compiler cannot catch two swapped arguments.
     * The order here (collection, game session, read-aloud, family manager, analytics, statistics,
     * account manager, authenticator, API, reaction sets, auth session, navigation storage, course
     * instances, profile storage, reaction assets) must match create and every caller; otherwise a
     * wrong provider is stored and get() fails with a ClassCastException.
     */
    public KidsHomeViewModelFactory(Provider kidsRenvoriaCollectionProvider, Provider gameSessionProvider, Provider readAloudRepositoryProvider, Provider userFamilyManagerProvider, Provider analyticsProvider, Provider gameStatisticsProvider, Provider accountManagerProvider, Provider accountAuthenticatorProvider, Provider renvoriaApiProvider, Provider reactionSetManagerProvider, Provider authSessionProvider, Provider navigationGlobalStorageProvider, Provider courseInstanceRepositoryProvider, Provider userFamilyProfileStorageRepositoryProvider, Provider reactionAssetsRepositoryProvider) {
        // Assignments follow parameter order, not field order; each final field is written exactly
        // once.
        this.kidsRenvoriaCollectionProvider = kidsRenvoriaCollectionProvider;
        this.gameSessionProvider = gameSessionProvider;
        this.readAloudRepositoryProvider = readAloudRepositoryProvider;
        this.userFamilyManagerProvider = userFamilyManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.gameStatisticsProvider = gameStatisticsProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.accountAuthenticatorProvider = accountAuthenticatorProvider;
        this.renvoriaApiProvider = renvoriaApiProvider;
        this.reactionSetManagerProvider = reactionSetManagerProvider;
        this.authSessionProvider = authSessionProvider;
        this.navigationGlobalStorageProvider = navigationGlobalStorageProvider;
        this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
        this.userFamilyProfileStorageRepositoryProvider = userFamilyProfileStorageRepositoryProvider;
        this.reactionAssetsRepositoryProvider = reactionAssetsRepositoryProvider;
    }

    /**
     * Static entry point with exactly the constructor's signature. It adds no checks, so null
     * providers are stored as given and fail only when get() calls them.
     */
    public static KidsHomeViewModelFactory create(Provider kidsRenvoriaCollectionProvider, Provider gameSessionProvider, Provider readAloudRepositoryProvider, Provider userFamilyManagerProvider, Provider analyticsProvider, Provider gameStatisticsProvider, Provider accountManagerProvider, Provider accountAuthenticatorProvider, Provider renvoriaApiProvider, Provider reactionSetManagerProvider, Provider authSessionProvider, Provider navigationGlobalStorageProvider, Provider courseInstanceRepositoryProvider, Provider userFamilyProfileStorageRepositoryProvider, Provider reactionAssetsRepositoryProvider) {
        return new KidsHomeViewModelFactory(kidsRenvoriaCollectionProvider, gameSessionProvider, readAloudRepositoryProvider, userFamilyManagerProvider, analyticsProvider, gameStatisticsProvider, accountManagerProvider, accountAuthenticatorProvider, renvoriaApiProvider, reactionSetManagerProvider, authSessionProvider, navigationGlobalStorageProvider, courseInstanceRepositoryProvider, userFamilyProfileStorageRepositoryProvider, reactionAssetsRepositoryProvider);
    }

    /**
     * Pure pass-through. The collection arrives as parameter repository and the ReactionSetManager
     * as reactionSets, but each sits in the same position as in the constructor order; the API,
     * for example, is ninth in both.
     */
    public static KidsGameViewModel provideKidsHomeViewModel(KidsRenvoriaCollection repository, GameSession gameSession, ReadAloudRepository readAloudRepository, UserFamilyManager userFamilyManager, Analytics analytics, GameStatistics gameStatistics, AccountManager accountManager, AccountAuthenticator accountAuthenticator, RenvoriaApi renvoriaApi, ReactionSetManager reactionSets, AuthSession authSession, NavigationGlobalStorage navigationGlobalStorage, CourseInstanceRepository courseInstanceRepository, UserFamilyProfileStorageRepository userFamilyProfileStorageRepository, ReactionAssetsRepository reactionAssetsRepository) {
        return new KidsGameViewModel(repository, gameSession, readAloudRepository, userFamilyManager, analytics, gameStatistics, accountManager, accountAuthenticator, renvoriaApi, reactionSets, authSession, navigationGlobalStorage, courseInstanceRepository, userFamilyProfileStorageRepository, reactionAssetsRepository);
    }

    @Override
    public KidsGameViewModel get() {
        // Arguments are evaluated left to right, so the collection provider is called first and
        // the reaction assets provider last. If one throws, the later ones are never called and no
        // view model is returned. Every call repeats all fifteen lookups.
        return provideKidsHomeViewModel((KidsRenvoriaCollection) this.kidsRenvoriaCollectionProvider.get(), (GameSession) this.gameSessionProvider.get(), (ReadAloudRepository) this.readAloudRepositoryProvider.get(), (UserFamilyManager) this.userFamilyManagerProvider.get(), (Analytics) this.analyticsProvider.get(), (GameStatistics) this.gameStatisticsProvider.get(), (AccountManager) this.accountManagerProvider.get(), (AccountAuthenticator) this.accountAuthenticatorProvider.get(), (RenvoriaApi) this.renvoriaApiProvider.get(), (ReactionSetManager) this.reactionSetManagerProvider.get(), (AuthSession) this.authSessionProvider.get(), (NavigationGlobalStorage) this.navigationGlobalStorageProvider.get(), (CourseInstanceRepository) this.courseInstanceRepositoryProvider.get(), (UserFamilyProfileStorageRepository) this.userFamilyProfileStorageRepositoryProvider.get(), (ReactionAssetsRepository) this.reactionAssetsRepositoryProvider.get());
    }
}
