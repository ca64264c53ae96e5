/*
 * Dagger factory that assembles a WorkspaceRouterViewModel from twelve injected dependencies. The
 * constructor or create() stores one Provider per dependency. Each get() then pulls a value from
 * every provider and hands them, in a fixed order, to newInstance, which calls the view model's
 * constructor. No provider is called until get() runs, so building the factory is cheap and
 * provider failures surface only on get().
 */
package no.ixbevan.renvoria.android.application;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.collection.UserFamilyManager;
import app.hints.OnboardingHintManager;
import app.session2.GroupFeedManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountOrgAccessEvaluator;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.manager.SharedLoginManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

import auth.AccountAuthenticator;

/**
 * Despite the class name, the product of this factory is a WorkspaceRouterViewModel, as the
 * Factory type argument shows.
 */
public final class ApplicationComponentFactory implements Factory<WorkspaceRouterViewModel> {
    private final Provider<Context> contextProvider;

    /**
     * Field names do not always match their types: settingsProvider supplies a UserFamilyManager,
     * eventTrackerProvider an AccountAuthenticator, cacheProvider an OnboardingHintManager and
     * sessionProvider a GroupFeedManager. Go by the type.
     */
    private final Provider<UserFamilyManager> settingsProvider;

    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<AccountOrgAccessEvaluator> orgAccessEvaluatorProvider;

    private final Provider<AccountStatusUpdater> accountStatusUpdaterProvider;

    private final Provider<AccountAuthenticator> eventTrackerProvider;

    private final Provider<OnboardingHintManager> cacheProvider;

    private final Provider<RenvoriaWorkspaceManager> workspaceManagerProvider;

    private final Provider<SharedLoginManager> sharedLoginManagerProvider;

    private final Provider<SkinsRepository> skinsRepositoryProvider;

    private final Provider<ConfigFileManager> configFileManagerProvider;

    private final Provider<GroupFeedManager> sessionProvider;

    /**
     * Only stores the providers and calls none of them. Nulls are not checked, so a null provider
     * fails with a NullPointerException on the first get().
     */
    public ApplicationComponentFactory(Provider<Context> contextProvider, Provider<UserFamilyManager> settingsProvider, Provider<AccountManager> accountManagerProvider, Provider<AccountOrgAccessEvaluator> orgAccessEvaluatorProvider, Provider<AccountStatusUpdater> accountStatusUpdaterProvider, Provider<AccountAuthenticator> eventTrackerProvider, Provider<OnboardingHintManager> cacheProvider, Provider<RenvoriaWorkspaceManager> workspaceManagerProvider, Provider<SharedLoginManager> sharedLoginManagerProvider, Provider<SkinsRepository> skinsRepositoryProvider, Provider<ConfigFileManager> configFileManagerProvider, Provider<GroupFeedManager> sessionProvider) {

        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.orgAccessEvaluatorProvider = orgAccessEvaluatorProvider;
        this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.cacheProvider = cacheProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
        this.sharedLoginManagerProvider = sharedLoginManagerProvider;
        this.skinsRepositoryProvider = skinsRepositoryProvider;
        this.configFileManagerProvider = configFileManagerProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Each call asks all twelve providers for a value and constructs a fresh view model; whether
     * the dependencies are shared across calls depends on what each provider returns.
     */
    @Override
    public WorkspaceRouterViewModel get() {

        return newInstance(contextProvider.get(), settingsProvider.get(), accountManagerProvider.get(), orgAccessEvaluatorProvider.get(), accountStatusUpdaterProvider.get(), eventTrackerProvider.get(), cacheProvider.get(), workspaceManagerProvider.get(), sharedLoginManagerProvider.get(), skinsRepositoryProvider.get(), configFileManagerProvider.get(), sessionProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static ApplicationComponentFactory create(Provider<Context> contextProvider, Provider<UserFamilyManager> settingsProvider, Provider<AccountManager> accountManagerProvider, Provider<AccountOrgAccessEvaluator> orgAccessEvaluatorProvider, Provider<AccountStatusUpdater> accountStatusUpdaterProvider, Provider<AccountAuthenticator> eventTrackerProvider, Provider<OnboardingHintManager> cacheProvider, Provider<RenvoriaWorkspaceManager> workspaceManagerProvider, Provider<SharedLoginManager> sharedLoginManagerProvider, Provider<SkinsRepository> skinsRepositoryProvider, Provider<ConfigFileManager> configFileManagerProvider, Provider<GroupFeedManager> sessionProvider) {

        return new ApplicationComponentFactory(contextProvider, settingsProvider, accountManagerProvider, orgAccessEvaluatorProvider, accountStatusUpdaterProvider, eventTrackerProvider, cacheProvider, workspaceManagerProvider, sharedLoginManagerProvider, skinsRepositoryProvider, configFileManagerProvider, sessionProvider);
    }

    /**
     * Builds the view model directly from ready values, with no providers involved. All twelve
     * parameter types are distinct, so passing arguments in the wrong order fails to compile.
     * Adding a dependency means updating the fields, constructor, create, get and this method
     * together.
     */
    public static WorkspaceRouterViewModel newInstance(Context context, UserFamilyManager settings, AccountManager accountManager, AccountOrgAccessEvaluator orgAccessEvaluator, AccountStatusUpdater accountStatusUpdater, AccountAuthenticator eventTracker, OnboardingHintManager cache, RenvoriaWorkspaceManager workspaceManager, SharedLoginManager sharedLoginManager, SkinsRepository skinsRepository, ConfigFileManager configFileManager, GroupFeedManager session) {

        return new WorkspaceRouterViewModel(context, settings, accountManager, orgAccessEvaluator, accountStatusUpdater, eventTracker, cache, workspaceManager, sharedLoginManager, skinsRepository, configFileManager, session);
    }
}
