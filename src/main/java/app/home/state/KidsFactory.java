/*
 * Builds QuizGamesHomeViewModel instances for Dagger from nineteen providers. The constructor
 * stores each provider in a field. Then get() asks every provider for its current value, casts it
 * to the expected type and hands the results to newInstance. That method calls the view model
 * constructor with them in the same order. Every call to get() therefore makes a new view model,
 * and whether its dependencies are shared objects depends on the providers passed in.
 */
package app.home.state;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.media.NavigationGlobalStorage;

import auth.AccountAuthenticator;

import app.collection.AuthSession;
import app.collection.UserFamilyManager;
import app.collection.TaskRepository;

import app.workspace.CourseInstanceRepository;

import app.avatar.PlaylistRepository;

import app.family2.FeedbackView;

import app.kids.KidsRenvoriaSelector;

import app.network2.RenvoriaApi;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;
import no.ixbevan.renvoria.android.data.repository.torsario.MathMiniGameRepository;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

/**
 * The fields are raw Provider, so the compiler does not check what each one yields; a provider of
 * the wrong type fails with ClassCastException only when get() casts its value.
 */
public final class KidsFactory implements Factory {
    private final Provider accountManagerProvider;
    private final Provider analyticsProvider;
    private final Provider kidsRenvoriaSelectorProvider;
    private final Provider feedbackViewProvider;
    private final Provider billingFactoryProvider;
    private final Provider taskRepositoryProvider;
    private final Provider authSessionProvider;
    private final Provider kidsCollectionProvider;
    private final Provider navigationGlobalStorageProvider;
    private final Provider miniGameRepositoryProvider;
    private final Provider playlistRepositoryProvider;
    private final Provider readAloudProvider;
    private final Provider accountAuthenticatorProvider;
    /**
     * Supplies the UserFamilyManager, which is the first argument of the view model; it is filled
     * from the first constructor parameter.
     */
    private final Provider sourceProvider;
    private final Provider subscriptionRepositoryProvider;
    private final Provider renvoriaApiProvider;
    private final Provider courseInstanceRepositoryProvider;
    private final Provider workspaceManagerProvider;
    private final Provider accountStatusUpdaterProvider;

    /**
     * Parameters are positional and follow the view model constructor order, not the field
     * declaration order: provider feeds sourceProvider, provider2 the KidsRenvoriaCollection,
     * provider9 Analytics and provider19 MathMiniGameRepository. Because all are raw Provider,
     * passing them in another order still compiles and fails only later as a cast error or a
     * miswired dependency.
     */
    public KidsFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, Provider provider16, Provider provider17, Provider provider18, Provider provider19) {
        this.sourceProvider = provider;
        this.kidsCollectionProvider = provider2;
        this.accountManagerProvider = provider3;
        this.workspaceManagerProvider = provider4;
        this.accountAuthenticatorProvider = provider5;
        this.subscriptionRepositoryProvider = provider6;
        this.billingFactoryProvider = provider7;
        this.accountStatusUpdaterProvider = provider8;
        this.analyticsProvider = provider9;
        this.renvoriaApiProvider = provider10;
        this.readAloudProvider = provider11;
        this.authSessionProvider = provider12;
        this.taskRepositoryProvider = provider13;
        this.playlistRepositoryProvider = provider14;
        this.feedbackViewProvider = provider15;
        this.navigationGlobalStorageProvider = provider16;
        this.courseInstanceRepositoryProvider = provider17;
        this.kidsRenvoriaSelectorProvider = provider18;
        this.miniGameRepositoryProvider = provider19;
    }

    /**
     * Static shortcut with the same parameter order as the constructor; it adds no checks and
     * returns a new factory on each call.
     */
    public static KidsFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, Provider provider16, Provider provider17, Provider provider18, Provider provider19) {
        return new KidsFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19);
    }

    /**
     * Overrides the raw Factory get() with a narrower return type, so typed callers receive a
     * QuizGamesHomeViewModel without a cast.
     */
    @Override
    public QuizGamesHomeViewModel get() {
        // Java evaluates the arguments left to right, so each provider's get() runs once per call,
        // in argument order. A provider that creates objects yields a fresh one for each view
        // model, and if any provider throws, no view model is built.
        return newInstance((UserFamilyManager) this.sourceProvider.get(), (KidsRenvoriaCollection) this.kidsCollectionProvider.get(), (AccountManager) this.accountManagerProvider.get(), (RenvoriaWorkspaceManager) this.workspaceManagerProvider.get(), (AccountAuthenticator) this.accountAuthenticatorProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get(), (BillingManagerFactory) this.billingFactoryProvider.get(), (AccountStatusUpdater) this.accountStatusUpdaterProvider.get(), (Analytics) this.analyticsProvider.get(), (RenvoriaApi) this.renvoriaApiProvider.get(), (ReadAloudRepository) this.readAloudProvider.get(), (AuthSession) this.authSessionProvider.get(), (TaskRepository) this.taskRepositoryProvider.get(), (PlaylistRepository) this.playlistRepositoryProvider.get(), (FeedbackView) this.feedbackViewProvider.get(), (NavigationGlobalStorage) this.navigationGlobalStorageProvider.get(), (CourseInstanceRepository) this.courseInstanceRepositoryProvider.get(), (KidsRenvoriaSelector) this.kidsRenvoriaSelectorProvider.get(), (MathMiniGameRepository) this.miniGameRepositoryProvider.get());
    }

    /**
     * Builds the view model directly from ready objects, bypassing the providers; it passes every
     * argument through unchanged and in the same order.
     */
    public static QuizGamesHomeViewModel newInstance(UserFamilyManager userFamilyManager, KidsRenvoriaCollection kidsRenvoriaCollection, AccountManager accountManager, RenvoriaWorkspaceManager renvoriaWorkspaceManager, AccountAuthenticator accountAuthenticator, SubscriptionRepository subscriptionRepository, BillingManagerFactory billingManagerFactory, AccountStatusUpdater accountStatusUpdater, Analytics analytics, RenvoriaApi renvoriaApi, ReadAloudRepository readAloudRepository, AuthSession authSession, TaskRepository taskRepository, PlaylistRepository playlistRepository, FeedbackView feedbackView, NavigationGlobalStorage navigationGlobalStorage, CourseInstanceRepository courseInstanceRepository, KidsRenvoriaSelector kidsRenvoriaSelector, MathMiniGameRepository mathMiniGameRepository) {
        return new QuizGamesHomeViewModel(userFamilyManager, kidsRenvoriaCollection, accountManager, renvoriaWorkspaceManager, accountAuthenticator, subscriptionRepository, billingManagerFactory, accountStatusUpdater, analytics, renvoriaApi, readAloudRepository, authSession, taskRepository, playlistRepository, feedbackView, navigationGlobalStorage, courseInstanceRepository, kidsRenvoriaSelector, mathMiniGameRepository);
    }
}
