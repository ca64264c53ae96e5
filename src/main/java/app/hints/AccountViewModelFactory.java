/*
 * Supplies an AgeGateViewModel built from eleven injected dependencies. The providers are stored
 * at construction and resolved only inside get(), so each get() call pulls every dependency fresh
 * from its provider and returns a new view model; nothing is cached here. create() and the
 * constructor take the providers by position, and newInstance() takes the resolved objects. get()
 * joins the two by resolving each provider in that same order and handing the results to
 * newInstance().
 */
package app.hints;

import dagger.internal.Factory;

import com.google.gson.Gson;

import auth.AccountAuthenticator;

import app.collection.UserFamilyManager;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.manager.SharedLoginManager;
import no.ixbevan.renvoria.android.account.profiledata.repository.ProfileDataRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

/**
 * Factory for AgeGateViewModel despite the class name; the gson dependency is typed as Gson and
 * passed through unchanged.
 */
public final class AccountViewModelFactory implements Factory<AgeGateViewModel> {
    /**
     * The providers are raw, so nothing checks their element types until get() casts each result.
     * A provider bound to the wrong type fails there with a ClassCastException rather than at
     * construction.
     */
    private final Provider accountManagerProvider;
    private final Provider accountAuthenticatorProvider;
    private final Provider subscriptionRepositoryProvider;
    private final Provider analyticsProvider;
    private final Provider profileDataRepositoryProvider;
    private final Provider sharedLoginManagerProvider;
    private final Provider workspaceManagerProvider;
    private final Provider userFamilyManagerProvider;
    private final Provider readAloudProvider;
    private final Provider skinsRepositoryProvider;
    private final Provider gsonProvider;

    /**
     * Arguments are assigned by position only: provider is the account manager, provider2 the
     * authenticator, and so on down to provider11 for Gson. Swapping two arguments still compiles
     * but breaks get().
     */
    public AccountViewModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11) {
        this.accountManagerProvider = provider;
        this.accountAuthenticatorProvider = provider2;
        this.subscriptionRepositoryProvider = provider3;
        this.analyticsProvider = provider4;
        this.profileDataRepositoryProvider = provider5;
        this.sharedLoginManagerProvider = provider6;
        this.workspaceManagerProvider = provider7;
        this.userFamilyManagerProvider = provider8;
        this.readAloudProvider = provider9;
        this.skinsRepositoryProvider = provider10;
        this.gsonProvider = provider11;
    }

    public static AccountViewModelFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11) {
        return new AccountViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11);
    }

    /**
     * Takes already resolved dependencies in the same order as the constructor's providers and
     * passes them straight to the AgeGateViewModel constructor, so a view model can also be built
     * without providers.
     */
    public static AgeGateViewModel newInstance(AccountManager accountManager, AccountAuthenticator accountAuthenticator, SubscriptionRepository subscriptionRepository, Analytics analytics, ProfileDataRepository profileDataRepository, SharedLoginManager sharedLoginManager, RenvoriaWorkspaceManager renvoriaWorkspaceManager, UserFamilyManager userFamilyManager, ReadAloudRepository readAloudRepository, SkinsRepository skinsRepository, Gson gson) {
        return new AgeGateViewModel(accountManager, accountAuthenticator, subscriptionRepository, analytics, profileDataRepository, sharedLoginManager, renvoriaWorkspaceManager, userFamilyManager, readAloudRepository, skinsRepository, gson);
    }

    @Override
    // ni.Provider
    public AgeGateViewModel get() {
        // Each provider's get() runs here on every call, left to right in field order. Any
        // exception from a provider propagates, and no view model is returned.
        return newInstance((AccountManager) this.accountManagerProvider.get(), (AccountAuthenticator) this.accountAuthenticatorProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get(), (Analytics) this.analyticsProvider.get(), (ProfileDataRepository) this.profileDataRepositoryProvider.get(), (SharedLoginManager) this.sharedLoginManagerProvider.get(), (RenvoriaWorkspaceManager) this.workspaceManagerProvider.get(), (UserFamilyManager) this.userFamilyManagerProvider.get(), (ReadAloudRepository) this.readAloudProvider.get(), (SkinsRepository) this.skinsRepositoryProvider.get(), (Gson) this.gsonProvider.get());
    }
}
