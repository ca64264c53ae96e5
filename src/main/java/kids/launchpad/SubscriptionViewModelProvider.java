/*
 * Supplies a SolveRelViewModel to dependency injection. create and the constructor only store
 * fourteen providers, covering account, authentication, subscription, billing, analytics, API,
 * read-aloud, family, profile, session, workspace and student-pass dependencies. get asks each
 * provider for its value in a fixed order and passes the results to newInstance, the single place
 * that calls the view model constructor.
 */
package kids.launchpad;

import auth.AccountAuthenticator;
import dagger.internal.Factory;
import app.collection.AuthSession;
import app.collection.StudentPassManager;
import app.collection.UserFamilyManager;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.profiledata.repository.ProfileDataRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;
import app.network2.RenvoriaApi;

/**
 * Builds a SolveRelViewModel from fourteen providers, resolving each again on every get()
 * call, so a new view model and fresh lookups result each time.
 */
public final class SubscriptionViewModelProvider implements Factory {
    /**
     * Providers are raw, so their element types are checked only by the casts in get. Each field
     * keeps the position its value takes in the view model constructor.
     */
    private final Provider accountManagerProvider;
    private final Provider authenticatorProvider;
    private final Provider subscriptionRepositoryProvider;
    private final Provider analyticsProvider;
    private final Provider billingManagerFactoryProvider;
    private final Provider accountStatusUpdaterProvider;
    private final Provider renvoriaApiProvider;
    private final Provider readAloudRepositoryProvider;
    private final Provider userFamilyManagerProvider;
    private final Provider profileDataRepositoryProvider;
    private final Provider authSessionProvider;
    private final Provider workspaceManagerProvider;
    private final Provider studentPassManagerProvider;
    /**
     * The last provider maps to the fourteenth and final parameter. Adding a dependency means
     * extending the fields, the constructor, create, get and newInstance together, all in the same
     * position.
     */
    private final Provider userFamilyProfileStorageRepositoryProvider;

    /**
     * Takes the fourteen providers in the same order as the fields and the newInstance parameters.
     * Swapping any two still compiles, since all share the raw Provider type, and then fails with
     * a ClassCastException in get.
     */
    public SubscriptionViewModelProvider(
            Provider accountManagerProvider,
            Provider authenticatorProvider,
            Provider subscriptionRepositoryProvider,
            Provider analyticsProvider,
            Provider billingManagerFactoryProvider,
            Provider accountStatusUpdaterProvider,
            Provider renvoriaApiProvider,
            Provider readAloudRepositoryProvider,
            Provider userFamilyManagerProvider,
            Provider profileDataRepositoryProvider,
            Provider authSessionProvider,
            Provider workspaceManagerProvider,
            Provider studentPassManagerProvider,
            Provider userFamilyProfileStorageRepositoryProvider) {
        // The assignments do no null checks and call no provider, so construction is cheap and a
        // null provider surfaces only as a NullPointerException inside get.
        this.accountManagerProvider = accountManagerProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.billingManagerFactoryProvider = billingManagerFactoryProvider;
        this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
        this.renvoriaApiProvider = renvoriaApiProvider;
        this.readAloudRepositoryProvider = readAloudRepositoryProvider;
        this.userFamilyManagerProvider = userFamilyManagerProvider;
        this.profileDataRepositoryProvider = profileDataRepositoryProvider;
        this.authSessionProvider = authSessionProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
        this.studentPassManagerProvider = studentPassManagerProvider;
        this.userFamilyProfileStorageRepositoryProvider = userFamilyProfileStorageRepositoryProvider;
    }

    /**
     * Implements Factory.get, and the covariant return type narrows it to SolveRelViewModel, so
     * callers need no cast.
     */
    @Override
    public SolveRelViewModel get() {
        // Java evaluates arguments left to right, so the providers are called from
        // accountManagerProvider down to userFamilyProfileStorageRepositoryProvider. If one
        // throws, later ones are never called and no view model is built; for example, if
        // analyticsProvider throws, the three values resolved before it are simply discarded.
        return newInstance(
                (AccountManager) accountManagerProvider.get(),
                (AccountAuthenticator) authenticatorProvider.get(),
                (SubscriptionRepository) subscriptionRepositoryProvider.get(),
                (Analytics) analyticsProvider.get(),
                (BillingManagerFactory) billingManagerFactoryProvider.get(),
                (AccountStatusUpdater) accountStatusUpdaterProvider.get(),
                (RenvoriaApi) renvoriaApiProvider.get(),
                (ReadAloudRepository) readAloudRepositoryProvider.get(),
                (UserFamilyManager) userFamilyManagerProvider.get(),
                (ProfileDataRepository) profileDataRepositoryProvider.get(),
                (AuthSession) authSessionProvider.get(),
                (RenvoriaWorkspaceManager) workspaceManagerProvider.get(),
                (StudentPassManager) studentPassManagerProvider.get(),
                (UserFamilyProfileStorageRepository) userFamilyProfileStorageRepositoryProvider.get());
    }

    /**
     * Static twin of the constructor with an identical parameter order. It resolves nothing, so a
     * factory can be created before any provider is able to yield its value.
     */
    public static SubscriptionViewModelProvider create(
            Provider accountManagerProvider,
            Provider authenticatorProvider,
            Provider subscriptionRepositoryProvider,
            Provider analyticsProvider,
            Provider billingManagerFactoryProvider,
            Provider accountStatusUpdaterProvider,
            Provider renvoriaApiProvider,
            Provider readAloudRepositoryProvider,
            Provider userFamilyManagerProvider,
            Provider profileDataRepositoryProvider,
            Provider authSessionProvider,
            Provider workspaceManagerProvider,
            Provider studentPassManagerProvider,
            Provider userFamilyProfileStorageRepositoryProvider) {
        // Arguments are forwarded by position, so this list must stay aligned with the constructor
        // signature.
        return new SubscriptionViewModelProvider(
                accountManagerProvider,
                authenticatorProvider,
                subscriptionRepositoryProvider,
                analyticsProvider,
                billingManagerFactoryProvider,
                accountStatusUpdaterProvider,
                renvoriaApiProvider,
                readAloudRepositoryProvider,
                userFamilyManagerProvider,
                profileDataRepositoryProvider,
                authSessionProvider,
                workspaceManagerProvider,
                studentPassManagerProvider,
                userFamilyProfileStorageRepositoryProvider);
    }

    /**
     * Creates the view model from dependencies already in hand, bypassing providers; parameter
     * order must match the SolveRelViewModel constructor.
     */
    public static SolveRelViewModel newInstance(
            AccountManager accountManager,
            AccountAuthenticator authenticator,
            SubscriptionRepository subscriptionRepository,
            Analytics analytics,
            BillingManagerFactory billingManagerFactory,
            AccountStatusUpdater accountStatusUpdater,
            RenvoriaApi renvoriaApi,
            ReadAloudRepository readAloudRepository,
            UserFamilyManager userFamilyManager,
            ProfileDataRepository profileDataRepository,
            AuthSession authSession,
            RenvoriaWorkspaceManager renvoriaWorkspaceManager,
            StudentPassManager studentPassManager,
            UserFamilyProfileStorageRepository userFamilyProfileStorageRepository) {
        // Arguments pass through unchanged and unchecked, so a null dependency reaches the
        // SolveRelViewModel constructor as is.
        return new SolveRelViewModel(
                accountManager,
                authenticator,
                subscriptionRepository,
                analytics,
                billingManagerFactory,
                accountStatusUpdater,
                renvoriaApi,
                readAloudRepository,
                userFamilyManager,
                profileDataRepository,
                authSession,
                renvoriaWorkspaceManager,
                studentPassManager,
                userFamilyProfileStorageRepository);
    }
}
