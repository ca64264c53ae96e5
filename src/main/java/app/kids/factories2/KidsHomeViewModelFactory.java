package app.kids.factories2;

import app.collection.AuthSession;
import app.collection.UserFamilyManager;
import app.media.NavigationGlobalStorage;
import app.reaction.ReactionSetManager;
import app.workspace.CourseInstanceRepository;

import auth.AccountAuthenticator;

import app.network2.RenvoriaApi;

import ci.e_2;

import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.GameStatistics;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository;
import no.ixbevan.renvoria.android.game.GameSession;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

public final class KidsHomeViewModelFactory implements e_2 {
    private final a_2 accountAuthenticatorProvider;
    private final a_2 accountManagerProvider;
    private final a_2 analyticsProvider;
    private final a_2 authSessionProvider;
    private final a_2 courseInstanceRepositoryProvider;
    private final a_2 gameSessionProvider;
    private final a_2 gameStatisticsProvider;
    private final a_2 renvoriaApiProvider;
    private final a_2 kidsRenvoriaCollectionProvider;
    private final a_2 navigationGlobalStorageProvider;
    private final a_2 reactionAssetsRepositoryProvider;
    private final a_2 reactionSetManagerProvider;
    private final a_2 readAloudRepositoryProvider;
    private final a_2 userFamilyManagerProvider;
    private final a_2 userFamilyProfileStorageRepositoryProvider;

    /**
     * The fifteen providers are taken in the same order as the parameters of
     * provideKidsHomeViewModel; the field declarations are sorted differently, so keep create,
     * this constructor and get() in step when adding or removing a dependency.
     */
    public KidsHomeViewModelFactory(a_2 kidsRenvoriaCollectionProvider, a_2 gameSessionProvider, a_2 readAloudRepositoryProvider, a_2 userFamilyManagerProvider, a_2 analyticsProvider, a_2 gameStatisticsProvider, a_2 accountManagerProvider, a_2 accountAuthenticatorProvider, a_2 renvoriaApiProvider, a_2 reactionSetManagerProvider, a_2 authSessionProvider, a_2 navigationGlobalStorageProvider, a_2 courseInstanceRepositoryProvider, a_2 userFamilyProfileStorageRepositoryProvider, a_2 reactionAssetsRepositoryProvider) {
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

    public static KidsHomeViewModelFactory create(a_2 kidsRenvoriaCollectionProvider, a_2 gameSessionProvider, a_2 readAloudRepositoryProvider, a_2 userFamilyManagerProvider, a_2 analyticsProvider, a_2 gameStatisticsProvider, a_2 accountManagerProvider, a_2 accountAuthenticatorProvider, a_2 renvoriaApiProvider, a_2 reactionSetManagerProvider, a_2 authSessionProvider, a_2 navigationGlobalStorageProvider, a_2 courseInstanceRepositoryProvider, a_2 userFamilyProfileStorageRepositoryProvider, a_2 reactionAssetsRepositoryProvider) {
        return new KidsHomeViewModelFactory(kidsRenvoriaCollectionProvider, gameSessionProvider, readAloudRepositoryProvider, userFamilyManagerProvider, analyticsProvider, gameStatisticsProvider, accountManagerProvider, accountAuthenticatorProvider, renvoriaApiProvider, reactionSetManagerProvider, authSessionProvider, navigationGlobalStorageProvider, courseInstanceRepositoryProvider, userFamilyProfileStorageRepositoryProvider, reactionAssetsRepositoryProvider);
    }

    /**
     * Passes every argument straight into the view model constructor in the same order, with no
     * checks or defaults.
     */
    public static KidsGameViewModel provideKidsHomeViewModel(KidsRenvoriaCollection repository, GameSession gameSession, ReadAloudRepository readAloudRepository, UserFamilyManager userFamilyManager, Analytics analytics, GameStatistics gameStatistics, AccountManager accountManager, AccountAuthenticator accountAuthenticator, RenvoriaApi renvoriaApi, ReactionSetManager reactionSets, AuthSession authSession, NavigationGlobalStorage navigationGlobalStorage, CourseInstanceRepository courseInstanceRepository, UserFamilyProfileStorageRepository userFamilyProfileStorageRepository, ReactionAssetsRepository reactionAssetsRepository) {
        return new KidsGameViewModel(repository, gameSession, readAloudRepository, userFamilyManager, analytics, gameStatistics, accountManager, accountAuthenticator, renvoriaApi, reactionSets, authSession, navigationGlobalStorage, courseInstanceRepository, userFamilyProfileStorageRepository, reactionAssetsRepository);
    }

    @Override
    public KidsGameViewModel get() {
        // Each get() asks all fifteen providers again and builds a new view model. Each value is
        // cast to its expected type, so a provider bound to the wrong type fails here with
        // ClassCastException. The cast order must follow the parameter order of
        // provideKidsHomeViewModel.
        return provideKidsHomeViewModel((KidsRenvoriaCollection) this.kidsRenvoriaCollectionProvider.get(), (GameSession) this.gameSessionProvider.get(), (ReadAloudRepository) this.readAloudRepositoryProvider.get(), (UserFamilyManager) this.userFamilyManagerProvider.get(), (Analytics) this.analyticsProvider.get(), (GameStatistics) this.gameStatisticsProvider.get(), (AccountManager) this.accountManagerProvider.get(), (AccountAuthenticator) this.accountAuthenticatorProvider.get(), (RenvoriaApi) this.renvoriaApiProvider.get(), (ReactionSetManager) this.reactionSetManagerProvider.get(), (AuthSession) this.authSessionProvider.get(), (NavigationGlobalStorage) this.navigationGlobalStorageProvider.get(), (CourseInstanceRepository) this.courseInstanceRepositoryProvider.get(), (UserFamilyProfileStorageRepository) this.userFamilyProfileStorageRepositoryProvider.get(), (ReactionAssetsRepository) this.reactionAssetsRepositoryProvider.get());
    }
}
