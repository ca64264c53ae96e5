/*
 * Creates a JoinGameViewModel from ten providers, from OrgAccessChecker through to Gson. create
 * only stores the providers. get draws one value from each and passes them to newInstance, the
 * single call site of the view model constructor. Unlike the members injectors, construction
 * happens all at once, so a failing provider leaves no partly built view model behind.
 */
package no.ixbevan.renvoria.android.controller.joingame;

import dagger.internal.Factory;

import com.google.gson.Gson;

import app.account.orgaccess.OrgAccessChecker;
import app.challenge.ChallengeManager;
import app.collection.StudentPassManager;

import auth.AccountAuthenticator;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.controller.WebViewControllerHelper;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

public final class JoinGameViewModel_Factory implements Factory<JoinGameViewModel> {
    /**
     * Named for an authentication manager but typed as AccountAuthenticator; it fills the fifth
     * constructor argument.
     */
    private final Provider<AccountAuthenticator> authenticationManagerProvider;
    private final Provider<ChallengeManager> challengeManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<SkinsRepository> skinsRepositoryProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<Analytics> analyticsProvider;
    /**
     * Holds the OrgAccessChecker provider, which feeds the first constructor argument.
     */
    private final Provider<OrgAccessChecker> repoProvider;
    private final Provider<StudentPassManager> studentPassManagerProvider;
    private final Provider<RenvoriaWorkspaceManager> workspaceManagerProvider;
    private final Provider<WebViewControllerHelper> webViewControllerHelperProvider;

    /**
     * The argument order here defines the order used by create, newInstance and get; the field
     * declarations follow a different order and play no part in it.
     */
    public JoinGameViewModel_Factory(Provider<OrgAccessChecker> repoProvider, Provider<ChallengeManager> challengeManagerProvider, Provider<StudentPassManager> studentPassManagerProvider, Provider<AccountManager> accountManagerProvider, Provider<AccountAuthenticator> authenticationManagerProvider, Provider<RenvoriaWorkspaceManager> workspaceManagerProvider, Provider<WebViewControllerHelper> webViewControllerHelperProvider, Provider<Analytics> analyticsProvider, Provider<SkinsRepository> skinsRepositoryProvider, Provider<Gson> gsonProvider) {
        this.repoProvider = repoProvider;
        this.challengeManagerProvider = challengeManagerProvider;
        this.studentPassManagerProvider = studentPassManagerProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
        this.webViewControllerHelperProvider = webViewControllerHelperProvider;
        this.analyticsProvider = analyticsProvider;
        this.skinsRepositoryProvider = skinsRepositoryProvider;
        this.gsonProvider = gsonProvider;
    }

    public static JoinGameViewModel_Factory create(Provider<OrgAccessChecker> repoProvider, Provider<ChallengeManager> challengeManagerProvider, Provider<StudentPassManager> studentPassManagerProvider, Provider<AccountManager> accountManagerProvider, Provider<AccountAuthenticator> authenticationManagerProvider, Provider<RenvoriaWorkspaceManager> workspaceManagerProvider, Provider<WebViewControllerHelper> webViewControllerHelperProvider, Provider<Analytics> analyticsProvider, Provider<SkinsRepository> skinsRepositoryProvider, Provider<Gson> gsonProvider) {
        return new JoinGameViewModel_Factory(repoProvider, challengeManagerProvider, studentPassManagerProvider, accountManagerProvider, authenticationManagerProvider, workspaceManagerProvider, webViewControllerHelperProvider, analyticsProvider, skinsRepositoryProvider, gsonProvider);
    }

    /**
     * Direct construction path with ready values. Every parameter has a distinct type, so a
     * swapped argument is a compile error, not a silent mix-up.
     */
    public static JoinGameViewModel newInstance(OrgAccessChecker orgAccessChecker, ChallengeManager challengeManager, StudentPassManager studentPassManager, AccountManager accountManager, AccountAuthenticator accountAuthenticator, RenvoriaWorkspaceManager renvoriaWorkspaceManager, WebViewControllerHelper webViewControllerHelper, Analytics analytics, SkinsRepository skinsRepository, Gson gson) {
        return new JoinGameViewModel(orgAccessChecker, challengeManager, studentPassManager, accountManager, accountAuthenticator, renvoriaWorkspaceManager, webViewControllerHelper, analytics, skinsRepository, gson);
    }

    @Override
    public JoinGameViewModel get() {
        // Providers are read left to right in constructor order. If, for example, the seventh
        // provider throws, the first six values were already fetched but no view model is created.
        // Each call builds a new instance.
        return newInstance(this.repoProvider.get(), this.challengeManagerProvider.get(), this.studentPassManagerProvider.get(), this.accountManagerProvider.get(), this.authenticationManagerProvider.get(), this.workspaceManagerProvider.get(), this.webViewControllerHelperProvider.get(), this.analyticsProvider.get(), this.skinsRepositoryProvider.get(), this.gsonProvider.get());
    }
}
