/*
 * Gives an AccountPresenter its eighteen dependencies by writing its fields one at a time. A
 * provider for each dependency is kept from construction. injectMembers resolves them in the
 * constructor's parameter order and passes each value to a static setter that assigns one field.
 * The fields are declared in a different order from the constructor parameters, so the declaration
 * order says nothing about resolution order. Each static setter can also be called alone to set a
 * single field.
 */
package no.ixbevan.renvoria.android.account;

import com.google.gson.Gson;

import app.syvavel.SyvaVelRepository;

import auth.AccountAuthenticator;

import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.application.ConfigFileManager;
import no.ixbevan.renvoria.android.data.TagRepository;
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorLocalStorage;
import no.ixbevan.renvoria.android.data.DraftSyncManager;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

import app.creator.RenvoriaEditor;

import jalrarel.AiToolsUtil;

import app.featureflags.LegacyAuthenticationFlag;

public final class AccountPresenter_MembersInjector implements dagger.MembersInjector<AccountPresenter> {
    /**
     * Each field holds a provider, not a value, so no dependency is requested from its provider
     * until injectMembers runs.
     */
    private final javax.inject.Provider<AccountManager> accountManagerProvider;
    private final javax.inject.Provider<AccountOrgAccessEvaluator> accountOrgAccessEvaluatorProvider;
    private final javax.inject.Provider<AccountStatusUpdater> accountStatusUpdaterProvider;
    private final javax.inject.Provider<AiToolsUtil> aiToolsUtilProvider;
    private final javax.inject.Provider<Analytics> analyticsProvider;
    private final javax.inject.Provider<AccountAuthenticator> authenticationManagerProvider;
    private final javax.inject.Provider<BillingManagerFactory> billingManagerFactoryProvider;
    private final javax.inject.Provider<ConfigFileManager> configFileManagerProvider;
    private final javax.inject.Provider<SyvaVelRepository> syvaVelRepositoryProvider;
    /**
     * The presenter receives its Gson instance through this provider instead of creating one.
     */
    private final javax.inject.Provider<Gson> gsonProvider;
    private final javax.inject.Provider<RenvoriaEditor> renvoriaCreationManagerProvider;
    private final javax.inject.Provider<RenvoriaWorkspaceManager> renvoriaWorkspaceManagerProvider;
    private final javax.inject.Provider<DraftSyncManager> remoteDraftSynchronizerProvider;
    private final javax.inject.Provider<SkinsRepository> skinsRepositoryProvider;
    /**
     * Holds the LegacyAuthenticationFlag provider under a name that does not match its type, and
     * injectSplitToolAuthenticationLegacyFlow is the setter that uses it.
     */
    private final javax.inject.Provider<LegacyAuthenticationFlag> splitToolAuthenticationLegacyFlowProvider;
    private final javax.inject.Provider<SubscriptionRepository> subscriptionRepositoryProvider;
    private final javax.inject.Provider<TagRepository> tagRepositoryProvider;
    /**
     * Provider typed BellaLorLocalStorage, which injectBellaLorPreferenceRepository writes to the
     * presenter's bellaLorPreferenceRepository field.
     */
    private final javax.inject.Provider<BellaLorLocalStorage> bellaLorPreferenceRepositoryProvider;

    /**
     * This parameter order is the order injectMembers follows, with the account manager and
     * authenticator first and the configuration file manager last. Match any new parameter against
     * this list, not against the field declarations above.
     */
    public AccountPresenter_MembersInjector(javax.inject.Provider<AccountManager> provider, javax.inject.Provider<AccountAuthenticator> provider2, javax.inject.Provider<SubscriptionRepository> provider3, javax.inject.Provider<AccountStatusUpdater> provider4, javax.inject.Provider<Analytics> provider5, javax.inject.Provider<Gson> provider6, javax.inject.Provider<TagRepository> provider7, javax.inject.Provider<DraftSyncManager> provider8, javax.inject.Provider<BillingManagerFactory> provider9, javax.inject.Provider<SyvaVelRepository> provider10, javax.inject.Provider<BellaLorLocalStorage> provider11, javax.inject.Provider<LegacyAuthenticationFlag> provider12, javax.inject.Provider<AccountOrgAccessEvaluator> provider13, javax.inject.Provider<RenvoriaEditor> provider14, javax.inject.Provider<RenvoriaWorkspaceManager> provider15, javax.inject.Provider<AiToolsUtil> provider16, javax.inject.Provider<SkinsRepository> provider17, javax.inject.Provider<ConfigFileManager> provider18) {
        this.accountManagerProvider = provider;
        this.authenticationManagerProvider = provider2;
        this.subscriptionRepositoryProvider = provider3;
        this.accountStatusUpdaterProvider = provider4;
        this.analyticsProvider = provider5;
        this.gsonProvider = provider6;
        this.tagRepositoryProvider = provider7;
        this.remoteDraftSynchronizerProvider = provider8;
        this.billingManagerFactoryProvider = provider9;
        this.syvaVelRepositoryProvider = provider10;
        // Assignments follow the parameters one to one, so provider11 goes to the BellaLor field
        // and provider12 to the legacy flag field.
        this.bellaLorPreferenceRepositoryProvider = provider11;
        this.splitToolAuthenticationLegacyFlowProvider = provider12;
        this.accountOrgAccessEvaluatorProvider = provider13;
        this.renvoriaCreationManagerProvider = provider14;
        this.renvoriaWorkspaceManagerProvider = provider15;
        this.aiToolsUtilProvider = provider16;
        this.skinsRepositoryProvider = provider17;
        this.configFileManagerProvider = provider18;
    }

    /**
     * Forwards its arguments unchanged, so it shares the constructor's parameter order. Adding a
     * dependency means extending both signatures and this forwarding call in the same way.
     */
    public static dagger.MembersInjector<AccountPresenter> create(javax.inject.Provider<AccountManager> provider, javax.inject.Provider<AccountAuthenticator> provider2, javax.inject.Provider<SubscriptionRepository> provider3, javax.inject.Provider<AccountStatusUpdater> provider4, javax.inject.Provider<Analytics> provider5, javax.inject.Provider<Gson> provider6, javax.inject.Provider<TagRepository> provider7, javax.inject.Provider<DraftSyncManager> provider8, javax.inject.Provider<BillingManagerFactory> provider9, javax.inject.Provider<SyvaVelRepository> provider10, javax.inject.Provider<BellaLorLocalStorage> provider11, javax.inject.Provider<LegacyAuthenticationFlag> provider12, javax.inject.Provider<AccountOrgAccessEvaluator> provider13, javax.inject.Provider<RenvoriaEditor> provider14, javax.inject.Provider<RenvoriaWorkspaceManager> provider15, javax.inject.Provider<AiToolsUtil> provider16, javax.inject.Provider<SkinsRepository> provider17, javax.inject.Provider<ConfigFileManager> provider18) {
        return new AccountPresenter_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18);
    }

    /**
     * Each static setter assigns one presenter field with no check and overwrites any earlier
     * value. Because these assignments reach the fields directly from this class, the presenter
     * fields cannot be private.
     */
    public static void injectAccountManager(AccountPresenter instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    /**
     * The access evaluator is the thirteenth constructor provider and is resolved between the
     * legacy flag and the editor.
     */
    public static void injectAccountOrgAccessEvaluator(AccountPresenter instance, AccountOrgAccessEvaluator accountOrgAccessEvaluator) {
        instance.accountOrgAccessEvaluator = accountOrgAccessEvaluator;
    }

    public static void injectAccountStatusUpdater(AccountPresenter instance, AccountStatusUpdater accountStatusUpdater) {
        instance.accountStatusUpdater = accountStatusUpdater;
    }

    public static void injectAiToolsUtil(AccountPresenter instance, AiToolsUtil aiToolsUtil) {
        instance.aiToolsUtil = aiToolsUtil;
    }

    public static void injectAnalytics(AccountPresenter instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectAuthenticationManager(AccountPresenter instance, AccountAuthenticator accountAuthenticator) {
        instance.authenticationManager = accountAuthenticator;
    }

    public static void injectBillingManagerFactory(AccountPresenter instance, BillingManagerFactory billingManagerFactory) {
        instance.billingManagerFactory = billingManagerFactory;
    }

    public static void injectConfigFileManager(AccountPresenter instance, ConfigFileManager configFileManager) {
        instance.configFileManager = configFileManager;
    }

    public static void injectSyvaVelRepository(AccountPresenter instance, SyvaVelRepository syvaVelRepository) {
        instance.syvaVelRepository = syvaVelRepository;
    }

    public static void injectGson(AccountPresenter instance, Gson gson) {
        instance.gson = gson;
    }

    /**
     * The RenvoriaEditor dependency goes into a field named renvoriaCreationManager, so the setter
     * follows the field name rather than the type name.
     */
    public static void injectRenvoriaCreationManager(AccountPresenter instance, RenvoriaEditor renvoriaEditor) {
        instance.renvoriaCreationManager = renvoriaEditor;
    }

    public static void injectRenvoriaWorkspaceManager(AccountPresenter instance, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        instance.renvoriaWorkspaceManager = renvoriaWorkspaceManager;
    }

    /**
     * DraftSyncManager is stored in the field remoteDraftSynchronizer, so a search by type name
     * finds this assignment only through the parameter.
     */
    public static void injectRemoteDraftSynchronizer(AccountPresenter instance, DraftSyncManager draftSyncManager) {
        instance.remoteDraftSynchronizer = draftSyncManager;
    }

    public static void injectSkinsRepository(AccountPresenter instance, SkinsRepository skinsRepository) {
        instance.skinsRepository = skinsRepository;
    }

    public static void injectSplitToolAuthenticationLegacyFlow(AccountPresenter instance, LegacyAuthenticationFlag legacyAuthenticationFlag) {
        instance.splitToolAuthenticationLegacyFlow = legacyAuthenticationFlag;
    }

    public static void injectSubscriptionRepository(AccountPresenter instance, SubscriptionRepository subscriptionRepository) {
        instance.subscriptionRepository = subscriptionRepository;
    }

    public static void injectTagRepository(AccountPresenter instance, TagRepository tagRepository) {
        instance.tagRepository = tagRepository;
    }

    public static void injectBellaLorPreferenceRepository(AccountPresenter instance, BellaLorLocalStorage bellaLorLocalStorage) {
        instance.bellaLorPreferenceRepository = bellaLorLocalStorage;
    }

    /**
     * Resolves all eighteen providers in constructor order and assigns each result at once. If one
     * provider's get throws, the fields set before it stay set and the rest stay unassigned. A
     * null from a provider is stored as null.
     */
    @Override
    public void injectMembers(AccountPresenter instance) {
        injectAccountManager(instance, this.accountManagerProvider.get());
        injectAuthenticationManager(instance, this.authenticationManagerProvider.get());
        injectSubscriptionRepository(instance, this.subscriptionRepositoryProvider.get());
        injectAccountStatusUpdater(instance, this.accountStatusUpdaterProvider.get());
        injectAnalytics(instance, this.analyticsProvider.get());
        // Gson is resolved after analytics and before the tag repository, and each get may return
        // a new or shared instance depending on how that provider is bound.
        injectGson(instance, this.gsonProvider.get());
        injectTagRepository(instance, this.tagRepositoryProvider.get());
        injectRemoteDraftSynchronizer(instance, this.remoteDraftSynchronizerProvider.get());
        // The presenter receives the billing manager factory itself, not a billing manager built
        // from it.
        injectBillingManagerFactory(instance, this.billingManagerFactoryProvider.get());
        injectSyvaVelRepository(instance, this.syvaVelRepositoryProvider.get());
        injectBellaLorPreferenceRepository(instance, this.bellaLorPreferenceRepositoryProvider.get());
        injectSplitToolAuthenticationLegacyFlow(instance, this.splitToolAuthenticationLegacyFlowProvider.get());
        injectAccountOrgAccessEvaluator(instance, this.accountOrgAccessEvaluatorProvider.get());
        injectRenvoriaCreationManager(instance, this.renvoriaCreationManagerProvider.get());
        injectRenvoriaWorkspaceManager(instance, this.renvoriaWorkspaceManagerProvider.get());
        injectAiToolsUtil(instance, this.aiToolsUtilProvider.get());
        injectSkinsRepository(instance, this.skinsRepositoryProvider.get());
        // The configuration file manager is resolved last, matching its place as the eighteenth
        // constructor parameter.
        injectConfigFileManager(instance, this.configFileManagerProvider.get());
    }
}
