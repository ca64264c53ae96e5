/*
 * Runs the account web view's login and sign-up flow and the steps that follow a successful login.
 * It builds the login and sign-up URLs for the selected server environment. It also sorts the URLs
 * the web view reaches into three kinds: those opened in an external browser, enterprise SSO
 * callbacks and OAuth deeplink callbacks. Once AccountManager reports a login through onPreLogin,
 * a State field moves through user-data refresh, optional purchase restore, subscription config
 * and SKU details, and the flow ends by closing the web view. EventBus handlers and billing
 * callbacks act only in their matching state, and onCreate must run before any events arrive, with
 * onDestroy as its pair.
 */
package no.ixbevan.renvoria.android.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.android.TextKtKt;
import app.api.UriExtensionsKtKt;
import app.creator.RenvoriaEditor;
import app.deeplink.DeepLink;
import app.syvavel.SyvaVelRepository;
import app.featureflags.AuthBlockedUrls;
import app.featureflags.LegacyAuthenticationFlag;

import jalrarel.AiToolsUtil;

import auth.AccountAuthenticator;
import auth.LoginBrowserMode;

import kotlin.jvm.functions.Function0;

import com.google.gson.Gson;
import javax.inject.Inject;
import com.renvoria.kids.R;

import kotlin.Unit;

import java.util.List;

import no.ixbevan.renvoria.android.account.billing.AppStorePurchaseData;
import no.ixbevan.renvoria.android.account.billing.BillingManager;
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.BillingUpdatesListenerAdapter;
import no.ixbevan.renvoria.android.account.billing.DidFailReceiveSubscriptionConfigEvent;
import no.ixbevan.renvoria.android.account.billing.DidReceiveSubscriptionConfigEvent;
import no.ixbevan.renvoria.android.account.billing.SkuData;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.events.AccountWebViewEvent;
import no.ixbevan.renvoria.android.account.events.DidFailLoginEvent;
import no.ixbevan.renvoria.android.account.events.DidFailUpdateUserDataEvent;
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent;
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent;
import no.ixbevan.renvoria.android.account.util.AccountWorkspaceUtil;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.application.ConfigFileManager;
import no.ixbevan.renvoria.android.application.KidsAppConfig;
import no.ixbevan.renvoria.android.common.RenvoriaDialog;
import no.ixbevan.renvoria.android.common.UserPreferences;
import no.ixbevan.renvoria.android.data.DraftSyncManager;
import no.ixbevan.renvoria.android.data.TagRepository;
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorLocalStorage;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;
import no.ixbevan.renvoria.android.profile.SettingsPresenter;
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity;
import no.ixbevan.renvoria.android.restapi.models.UserDataModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import promotion.PromotionScreenUtil;

/**
 * Extends the billing listener adapter so that billing results come back here, and acts as
 * AccountManager's pre-login client so that it can step in before a login completes.
 */
public class AccountPresenter extends BillingUpdatesListenerAdapter implements AccountManagerPreLoginClient {
    private static final String ACKNOWLEDGE_DOCUMENT = "file:///android_asset/licenses.html";
    /**
     * Host authorities picked by getBaseAuthority from the environment preference.
     */
    private static final String BASE_AUTHORITY = "renvoria.it";
    private static final String BASE_AUTHORITY_EXPERIMENTAL = "renvoria-experimental.it";
    private static final String BASE_AUTHORITY_QA = "renvoria-qa.it";
    private static final String BASE_AUTHORITY_STAGE = "renvoria-stage.it";
    private static final String BASE_SCHEME_AND_SUBDOMAIN = "https://create.";
    private static final String CUSTOM_SCHEME_AND_HOST = "http://%s:3000/builder";
    public static final String GOOGLE_SIGNIN_HOST = "accounts.google.com";
    public static final String MICROSOFT_SIGNIN_HOST = "login.microsoftonline";
    private static final String OAUTH_EXTERNAL_REDIRECT_URL_DEEPLINK_AUTHORITY = "oauth";
    private static final String OAUTH_EXTERNAL_REDIRECT_URL_DEEPLINK_PATH = "callback";
    public static final String OAUTH_REDIRECT_DEEPLINK_AUTHORITY = "authenticate";
    public static final String OAUTH_REDIRECT_DEEPLINK_PATH = "success";
    /**
     * Position strings for analytics and for the login flow's origin; ORIGIN_ACCOUNT is the
     * position that the switch-mode button sends.
     */
    public static final String ORIGIN_ACCOUNT = "Account";
    public static final String ORIGIN_AGE_GATE = "Age gate";
    public static final String ORIGIN_ASSIGNMENT_INTRO = "Assignment Intro";
    public static final String ORIGIN_AUTO_SIGN_OUT = "Automatic Sign Out";
    public static final String ORIGIN_CREATE = "Create";
    public static final String ORIGIN_CREATE_KIDS_PLAYLIST = "Create Kids Playlist";
    public static final String ORIGIN_DEEP_LINK = "Deep Link";
    public static final String ORIGIN_FOLLOW = "Follow";
    public static final String ORIGIN_GET_STARTED = "Get Started";
    public static final String ORIGIN_GROUPS = "Groups";
    public static final String ORIGIN_HOST_GAME = "Host Game";
    public static final String ORIGIN_IMAGE_LIBRARY = "Image Library";
    public static final String ORIGIN_KIDS_LAUNCH_PAD_SIGN_UP_DIALOG = "Kids-Launchpad";
    public static final String ORIGIN_LEARNING_APPS = "Learning Apps";
    public static final String ORIGIN_LICENSE_PAGE = "License page";
    public static final String ORIGIN_MY_FAVORITES = "My favorites";
    public static final String ORIGIN_MY_KAHOOTS = "My kahoots";
    public static final String ORIGIN_MY_RESULTS = "My results";
    public static final String ORIGIN_ORG_LOGIN = "Organisation Login";
    public static final String ORIGIN_PLAYER_ID_V2_CHALLENGE = "Player ID v2 Challenge";
    public static final String ORIGIN_PLAYER_ID_V2_LIVE_GAME = "Player ID v2 Live Game";
    public static final String ORIGIN_PURCHASE_COURSE = "Purchase course";
    public static final String ORIGIN_PURCHASE_OUTSIDE_APP = "Purchase outside app";
    public static final String ORIGIN_READ_ALOUD_MEDIA = "Read Aloud Media";
    public static final String ORIGIN_RESTORE_PURCHASE = "Restore Purchase";
    public static final String ORIGIN_SETTINGS = "Settings";
    public static final String ORIGIN_SHARED_WITH_ME = "Shared with Me";
    public static final String ORIGIN_STUDY_GROUPS = "Study groups";
    public static final String ORIGIN_SUBSCRIPTION = "Subscription";
    public static final String ORIGIN_UNIVERSAL_LINK = "Universal Link";

    @Inject AccountManager accountManager;
    @Inject AccountOrgAccessEvaluator accountOrgAccessEvaluator;
    @Inject AccountStatusUpdater accountStatusUpdater;
    @Inject AiToolsUtil aiToolsUtil;
    @Inject Analytics analytics;
    private AccountView accountView;
    @Inject AccountAuthenticator authenticationManager;
    /**
     * Created lazily, either by updateSkuDetails or during purchase restore, then reused, and
     * destroyed in onDestroy.
     */
    private BillingManager billingManager;
    @Inject BillingManagerFactory billingManagerFactory;
    @Inject ConfigFileManager configFileManager;
    @Inject SyvaVelRepository syvaVelRepository;
    /**
     * When true, onSubscriptionDetailsReceived skips the subscription and promotion screens.
     */
    private boolean finishAfterLogin;
    @Inject Gson gson;
    @Inject RenvoriaEditor renvoriaCreationManager;
    @Inject RenvoriaWorkspaceManager renvoriaWorkspaceManager;
    /**
     * A non-null value suppresses workspace selection from onCreate until onFinish.
     */
    AccountActivity.PostFlowAction postFlowAction;
    @Inject DraftSyncManager remoteDraftSynchronizer;
    /**
     * True while the web view shows the login page; it decides which page the switch button opens
     * and which URL the external browser gets.
     */
    private boolean signInStateLogin;
    @Inject SkinsRepository skinsRepository;
    @Inject LegacyAuthenticationFlag splitToolAuthenticationLegacyFlow;
    @Inject SubscriptionRepository subscriptionRepository;
    @Inject TagRepository tagRepository;
    /**
     * Added as the username query parameter, but only to login URLs.
     */
    String userNameToPreFill;
    @Inject BellaLorLocalStorage bellaLorPreferenceRepository;
    /**
     * Holds AccountManager's post-login callback while the organisation consents dialog is open;
     * it is cleared once it has run or on destroy.
     */
    private Function0<Unit> preLoginCallback = null;
    /**
     * Bound to the main looper, so any posted work runs on the UI thread.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper());
    private State state;

    /**
     * Login URL for the in-app web view.
     */
    private String getLoginUrl() {
        return getLoginUrl(LoginBrowserMode.DEFAULT);
    }

    private String getLoginUrl(LoginBrowserMode mode) {
        String baseUrl = getBaseUrl();
        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();
        // The test-signup preference puts an "auth" segment first, giving ".../auth/login".
        if (UserPreferences.isTestNewSignupEnabled()) {
            uriBuilder.appendPath("auth");
        }
        uriBuilder.appendPath("login");
        addDefaultLoginAndSignupParams(mode, uriBuilder);
        if (this.syvaVelRepository.requiresParticipantVerification()) {
            addSyvaVelParameters(uriBuilder);
        }
        if (this.userNameToPreFill != null) {
            uriBuilder.appendQueryParameter("username", this.userNameToPreFill);
        }
        return uriBuilder.toString();
    }

    /**
     * PROCESSING is the initial state. startPostLoginFlow sets UPDATING_USER_DATA, and
     * didUpdateUserData then picks VERIFYING_PURCHASES, UPDATING_CONFIG or UPDATING_SKU_DETAILS.
     * Purchase callbacks return to UPDATING_USER_DATA, and onFinish sets FINALIZING.
     */
    private enum State {
        PROCESSING,
        UPDATING_USER_DATA,
        VERIFYING_PURCHASES,
        UPDATING_CONFIG,
        UPDATING_SKU_DETAILS,
        FINALIZING
    }

    /**
     * The flow starts in PROCESSING, so the state-gated handlers ignore events until a login
     * starts the post-login flow.
     */
    public AccountPresenter(AccountView accountView) {
        this.accountView = accountView;
        this.state = State.PROCESSING;
    }

    /**
     * Shared by the login URL, the sign-up URL and the email-verification URL, so all three carry
     * the same wrapper, OAuth, stub-user and flag parameters.
     */
    private void addDefaultLoginAndSignupParams(LoginBrowserMode mode, Uri.Builder uriBuilder) {
        // The external browser gets isMobileApp=false in place of the wrapper parameters.
        addQueryParams(mode != LoginBrowserMode.EXTERNAL_BROWSER, uriBuilder);
        addOAuthParams(mode, uriBuilder);
        addStubUserParams(uriBuilder);
        if (isUserYoungStudent()) {
            uriBuilder.appendQueryParameter("youngUser", "true");
        }
        if (UserPreferences.isAppleAuthEnabled()) {
            uriBuilder.appendQueryParameter("enableAppleId", "true");
        }
        // force_redirect is appended only when the legacy authentication flag resolves to false.
        if (!this.splitToolAuthenticationLegacyFlow.resolve().booleanValue()) {
            uriBuilder.appendQueryParameter("force_redirect", "true");
        }
    }

    /**
     * Adds the invite parameters from the repository. joinOrgAfterGame is added only when both the
     * player id and its flag are non-null.
     */
    private void addSyvaVelParameters(Uri.Builder uriBuilder) {
        uriBuilder.appendQueryParameter("gameInvitationToken", this.syvaVelRepository.getInviteToken()).appendQueryParameter("email", this.syvaVelRepository.getInviterName());
        if (this.syvaVelRepository.getPlayerId() != null) {
            Boolean isJoinOrgAfterGame = this.syvaVelRepository.getPlayerId().isJoinOrgAfterGame();
            if (isJoinOrgAfterGame != null) {
                uriBuilder.appendQueryParameter("joinOrgAfterGame", isJoinOrgAfterGame.toString());
            }
            uriBuilder.appendQueryParameter("hostOrganisationId", this.syvaVelRepository.getPlayerId().getOrgId());
        }
        uriBuilder.appendQueryParameter("playerName", this.syvaVelRepository.getOrganisationName()).appendQueryParameter("totalScore", this.syvaVelRepository.getInviterDisplayName()).appendQueryParameter("rank", this.syvaVelRepository.getInvitedEmail());
        // skipAccountTypeOptions always mirrors the business flag. For a non-business invite this
        // gives "skipAccountTypeOptions=false" and no accountType parameter.
        boolean isBusinessInvite = this.syvaVelRepository.isBusinessInvite();
        if (isBusinessInvite) {
            uriBuilder.appendQueryParameter("accountType", "business");
        }
        uriBuilder.appendQueryParameter("skipAccountTypeOptions", String.valueOf(isBusinessInvite));
    }

    /**
     * Marks the sign-up as social family usage and skips the username step; used only when kids
     * mode is on.
     */
    private void addKidsParameters(Uri.Builder uriBuilder) {
        uriBuilder.appendQueryParameter("primaryUsage", PrimaryUsage.SOCIAL.getUsage());
        uriBuilder.appendQueryParameter("primaryUsageType", "FAMILY");
        uriBuilder.appendQueryParameter("skipUsername", "true");
    }

    private void addOAuthParams(LoginBrowserMode browserMode, Uri.Builder uriBuilder) {
        this.authenticationManager.appendAuthParams(browserMode, uriBuilder);
    }

    /**
     * When withWrapperParams is false, only isMobileApp=false is added and the method returns
     * early.
     */
    private void addQueryParams(boolean withWrapperParams, Uri.Builder uriBuilder) {
        if (!withWrapperParams) {
            uriBuilder.appendQueryParameter("isMobileApp", "false");
            return;
        }
        UriExtensionsKtKt.appendWrapperParams(uriBuilder);
    }

    private void addStubUserParams(Uri.Builder uriBuilder) {
        this.accountManager.addStubUserParams(uriBuilder);
    }

    /**
     * The retry path calls this method again with the same authorization code, so the dialog can
     * come back once for each retry the user picks.
     */
    private void authenticateSSO(final String authorizationCode) {
        // On failure, offer a retry or close the web view
        this.authenticationManager.resetPassword(authorizationCode, () -> {
            RenvoriaDialog.showGeneric(this.accountView.getActivity(), () -> {
                authenticateSSO(authorizationCode);
                return null;
            }, () -> {
                this.accountView.removeWebView(true, false);
                return null;
            });
            return null;
        });
    }

    /**
     * The common exit. It is used by the failure handlers, by the consents outcomes and at the end
     * of the SKU step. Both flags are false, unlike the removal in startPostLoginFlow.
     */
    private void cleanupAndFinish() {
        this.accountView.removeWebView(false, false);
    }

    /**
     * STAGE and CUSTOM both map to the stage authority; every other environment falls to the
     * default production authority.
     */
    public static String getBaseAuthority() {
        switch (UserPreferences.getEnvironment()) {
            case QA:
                return BASE_AUTHORITY_QA;
            case STAGE:
            case CUSTOM:
                return BASE_AUTHORITY_STAGE;
            case EXPERIMENTAL:
                return BASE_AUTHORITY_EXPERIMENTAL;
            default:
                return BASE_AUTHORITY;
        }
    }

    /**
     * A custom environment skips the authority entirely and uses plain http on port 3000 with a
     * /builder path.
     */
    private static String getBaseUrl() {
        if (UserPreferences.isCustomEnvironment()) {
            return TextKtKt.format(CUSTOM_SCHEME_AND_HOST, UserPreferences.getCustomIp());
        }
        return BASE_SCHEME_AND_SUBDOMAIN + getBaseAuthority();
    }

    /**
     * A missing extra reads as false.
     */
    private boolean getBoolean(Intent intent, String key) {
        return intent.getBooleanExtra(key, false);
    }

    /**
     * Builds one of two URL shapes. With no age-gate usage and no invite token, it gives
     * ".../register" with the default parameters, plus the kids parameters in kids mode. Otherwise
     * it gives ".../register/sign-up-options" with the default parameters, an optional
     * studentLevelTaught and one account-type choice.
     */
    private String getSignupUrl(LoginBrowserMode mode, boolean socialUser) {
        String baseUrl = getBaseUrl();
        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();
        if (UserPreferences.isTestNewSignupEnabled()) {
            uriBuilder.appendPath("auth");
        }
        uriBuilder.appendPath("register");
        if (this.accountManager.getAgeGateChosenPrimaryUsage() == null && this.syvaVelRepository.getInviteToken() == null) {
            addDefaultLoginAndSignupParams(mode, uriBuilder);
            if (KidsAppConfig.kidsModeEnabled) {
                addKidsParameters(uriBuilder);
            }
            return uriBuilder.toString();
        }
        uriBuilder.appendPath("sign-up-options");
        addDefaultLoginAndSignupParams(mode, uriBuilder);
        String studentLevelTaught = this.accountManager.getStudentLevelTaught();
        if (studentLevelTaught != null) {
            uriBuilder.appendQueryParameter("studentLevelTaught", studentLevelTaught);
        }
        // The order of precedence is participant verification, then the social flag, then kids
        // mode, then the usage chosen at the age gate.
        if (this.syvaVelRepository.requiresParticipantVerification()) {
            addSyvaVelParameters(uriBuilder);
        } else if (socialUser) {
            uriBuilder.appendQueryParameter("accountType", PrimaryUsage.SOCIAL.getUsage());
        } else if (KidsAppConfig.kidsModeEnabled) {
            addKidsParameters(uriBuilder);
        } else {
            uriBuilder.appendQueryParameter("accountType", this.accountManager.getAgeGateChosenPrimaryUsage().toString());
        }
        return uriBuilder.toString();
    }

    public static String getUpgradeOnWebUrl(String message) {
        return getBaseUrl() + "/f" + message;
    }

    /**
     * A blocked URL is opened outside the web view and reported as handled, so handleUrl stops
     * there.
     */
    private boolean handleBlockedUrl(String url) {
        if (!AuthBlockedUrls.INSTANCE.isBlockedUrl(url)) {
            return false;
        }
        this.accountView.openExternalURL(url);
        return true;
    }

    /**
     * A client-ID URI is rewritten and opened externally. A callback URI is authenticated only if
     * it has a code, and a missing code leaves the URL unhandled.
     */
    private boolean handleEnterpriseSSO(Uri uri) {
        String code = uri.getQueryParameter("code");
        if (EnterpriseSSOUtil.isEnterpriseSSOClientIDUri(uri)) {
            this.accountView.openExternalURL(EnterpriseSSOUtil.getModifiedEnterpriseSSOClientIDUri(uri).toString());
            return true;
        } else if (code == null || !EnterpriseSSOUtil.isEnterpriseSSOAuthenticateCallbackUri(uri)) {
            return false;
        } else {
            authenticateSSO(code);
            return true;
        }
    }

    /**
     * Both deeplinks need the "renvoria" scheme, the matching authority and a first path segment.
     * The code may be null when the query has none.
     */
    private boolean handleOAuthCallback(Uri uri) {
        // Returns true for either deeplink after handing its code to the authenticator. Returns
        // false otherwise, so the caller keeps going.
        String code;
        if (isRedirectionUrlCallback(uri)) {
            code = uri.getQueryParameter("code");
            this.authenticationManager.setStoredEmail(code);
            return true;
        } else if (!isExternalRedirectionUrlCallback(uri)) {
            return false;
        } else {
            code = uri.getQueryParameter("code");
            this.authenticationManager.setRegion(code);
            return true;
        }
    }

    /**
     * On approval with a pending callback, the login is completed and the post-login flow starts.
     * On approval without a callback, on logout, and on refusal after the account update, the web
     * view just closes. Any other result is ignored.
     */
    private void handleOrgConsentsResult(AccountOrgConsentsResult result) {
        switch (result) {
            case CONSENTS_APPROVED:
                if (this.preLoginCallback != null) {
                    this.preLoginCallback.invoke();
                    // Cleared before the flow starts so that a later onPreLogin does not take the
                    // branch that replaces a pending callback.
                    this.preLoginCallback = null;
                    startPostLoginFlow();
                    return;
                }
                cleanupAndFinish();
                return;
            case USER_LOGGED_OUT:
                cleanupAndFinish();
                return;
            case CONSENTS_NOT_APPROVED:
                this.accountManager.updateAccount(new Account(false), false);
                cleanupAndFinish();
                return;
            default:
                return;
        }
    }

    public static boolean isExternalRedirectionUrlCallback(Uri uri) {
        boolean matchesPath = false;
        DeepLink deepLink = UriExtensionsKtKt.parseUri(uri);
        if (!"renvoria".equals(deepLink.getScheme()) || !OAUTH_EXTERNAL_REDIRECT_URL_DEEPLINK_AUTHORITY.equals(deepLink.getAuthority()) || deepLink.getPathSegments().isEmpty()) {
            return false;
        }
        if (((String) deepLink.getPathSegments().get(0)).equals(OAUTH_EXTERNAL_REDIRECT_URL_DEEPLINK_PATH)) {
            matchesPath = true;
        }
        return matchesPath;
    }

    private static boolean isRedirectionUrlCallback(Uri uri) {
        boolean matchesPath = false;
        DeepLink deepLink = UriExtensionsKtKt.parseUri(uri);
        if (!"renvoria".equals(deepLink.getScheme()) || !OAUTH_REDIRECT_DEEPLINK_AUTHORITY.equals(deepLink.getAuthority()) || deepLink.getPathSegments().isEmpty()) {
            return false;
        }
        if (((String) deepLink.getPathSegments().get(0)).equals(OAUTH_REDIRECT_DEEPLINK_PATH)) {
            matchesPath = true;
        }
        return matchesPath;
    }

    /**
     * Any consents fragment still showing under this tag is dismissed before the callback is
     * registered. The tag is the same one that onPreLogin uses when it shows the fragment.
     */
    private void registerOrgConsentsResultCallback() {
        DialogFragment existingFragment = (AccountOrgConsentsFragment) this.accountView.getActivity().getSupportFragmentManager().findFragmentByTag(AccountOrgConsentsFragment.class.getCanonicalName());
        if (existingFragment != null) {
            existingFragment.dismiss();
        }
        AccountOrgConsentsFragment.Companion.registerResultCallback(this.accountView.getActivity().getSupportFragmentManager(), this.accountView.getActivity(), result -> {
            handleOrgConsentsResult(result);
            return Unit.INSTANCE;
        });
    }

    /**
     * The button offers the other mode: on the login page it reads "sign up", and on the sign-up
     * page it reads "log in".
     */
    private void setSignInState(boolean signIn) {
        this.signInStateLogin = signIn;
        this.accountView.setModeButtonText(this.accountView.getActivity().getString(signIn ? R.string.sign_up : R.string.log_in));
    }

    /**
     * False in kids mode and for young students; otherwise true.
     */
    private boolean shouldShowSubscriptionsOnLogin() {
        if (KidsAppConfig.kidsModeEnabled) {
            return false;
        }
        return true ^ this.accountManager.isUserYoungStudent();
    }

    /**
     * The state is set first so that the user-data success and failure handlers act. The pre-login
     * client is cleared so that no further onPreLogin calls come here. Tags and drafts refresh
     * alongside.
     */
    private void startPostLoginFlow() {
        this.state = State.UPDATING_USER_DATA;
        this.accountManager.setPreLoginClient(null);
        this.accountView.removeWebView(false, true);
        this.tagRepository.refreshTags();
        this.remoteDraftSynchronizer.sync();
    }

    /**
     * The state is set before fetching so that onSubscriptionDetailsReceived accepts the result.
     * An existing billing manager is reused.
     */
    private void updateSkuDetails() {
        this.state = State.UPDATING_SKU_DETAILS;
        if (this.billingManager == null) {
            this.billingManager = this.billingManagerFactory.createBillingManager(this.accountView.getActivity(), this);
        }
        this.billingManager.fetchSubscriptionDetails(false);
    }

    public void didClickLoginButton(String position) {
        this.analytics.renvoriaEventWithPosition(Analytics.EventType.LOG_IN_BUTTON_CLICKED, position);
        this.accountView.loadURL(getLoginUrl());
        setSignInState(true);
    }

    public void didClickSignUpButton(String position, boolean isSocialStudentAccount) {
        this.analytics.renvoriaEventWithPosition(Analytics.EventType.SIGN_UP_BUTTON_CLICKED, position);
        this.accountView.loadURL(getSignupUrl(LoginBrowserMode.DEFAULT, isSocialStudentAccount));
        setSignInState(false);
    }

    /**
     * Toggles between the two pages under the "Account" position, then shows the loading view
     * while the new page loads.
     */
    public void didClickSwitchModeButton() {
        if (this.signInStateLogin) {
            didClickSignUpButton(ORIGIN_ACCOUNT, false);
        } else {
            didClickLoginButton(ORIGIN_ACCOUNT);
        }
        this.accountView.showLoadingView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didFailLogin(DidFailLoginEvent event) {
        cleanupAndFinish();
    }

    /**
     * Ignored outside the config step, so an unrelated config failure does not close the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didFailReceiveSubscriptionConfig(DidFailReceiveSubscriptionConfigEvent event) {
        if (this.state == State.UPDATING_CONFIG) {
            cleanupAndFinish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didFailUpdateUserData(DidFailUpdateUserDataEvent event) {
        // Only a failure during the user-data step closes the view.
        if (this.state == State.UPDATING_USER_DATA) {
            cleanupAndFinish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didLogout(DidLogoutEvent event) {
        // Refreshes subscription data after logout and resets the view's Google SSO state.
        this.subscriptionRepository.fetchSubscriptionsToShowIfNeeded();
        this.accountView.resetGoogleSSO();
    }

    public void didReceiveAuthorizationCode(AccountWebViewEvent event) {
        this.authenticationManager.onWebViewEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didReceiveSubscriptionConfig(DidReceiveSubscriptionConfigEvent event) {
        // Config that arrives during the config step moves the flow on to the SKU step.
        if (this.state == State.UPDATING_CONFIG) {
            updateSkuDetails();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didUpdateUserData(DidUpdateUserDataEvent event) {
        // Posted with no delay on the main looper, so it runs after the current dispatch. The
        // state is checked when the Runnable runs, not when it is posted.
        this.timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == State.UPDATING_USER_DATA) {
                    // Restore purchases made as a stub user that the logged-in account does not have yet
                    if (!accountManager.hasActiveStandardSubscription() && accountManager.isStubUserHadStandardSubscriptions()) {
                        state = State.VERIFYING_PURCHASES;
                        if (billingManager == null) {
                            billingManager = billingManagerFactory.createBillingManager(accountView.getActivity(), AccountPresenter.this);
                        }
                        billingManager.verifySubscriptionPurchases();
                    } else {
                        boolean isStudent;
                        // Clears the stub flag once the account already has a subscription, so the
                        // restore path is not taken on a later update.
                        if (accountManager.hasActiveStandardSubscription() && accountManager.isStubUserHadStandardSubscriptions()) {
                            accountManager.setStubUserHadStandardSubscriptions(false);
                        }
                        // A true return waits in UPDATING_CONFIG for the config event; false goes
                        // straight to the SKU details.
                        isStudent = subscriptionRepository.fetchSubscriptionsToShowIfNeeded();
                        if (isStudent) {
                            state = State.UPDATING_CONFIG;
                        } else {
                            updateSkuDetails();
                        }
                    }
                }
            }
        }, 0L);
    }

    /**
     * Same URLs as the in-app ones, but built for the external browser, and sign-up is never
     * treated as a social user here.
     */
    public String getExternalBrowserLoginOrSignupUrl() {
        return this.signInStateLogin ? getLoginUrl(LoginBrowserMode.EXTERNAL_BROWSER) : getSignupUrl(LoginBrowserMode.EXTERNAL_BROWSER, false);
    }

    public Gson getGson() {
        return this.gson;
    }

    /**
     * Intent extras are checked in order: signIn, signUp, acknowledgements, and then the intent
     * data or "url" extra.
     */
    public void handleIntent(Intent intent) {
        String callUrl;
        String position = intent.getStringExtra("position");
        if (getBoolean(intent, "signIn")) {
            this.accountView.initViews(true);
            didClickLoginButton(position);
        } else if (getBoolean(intent, "signUp")) {
            this.accountView.initViews(true);
            didClickSignUpButton(position, getBoolean(intent, "social_user"));
        } else if (getBoolean(intent, "acknowledgements")) {
            this.accountView.initViews(false);
            this.accountView.loadURL(ACKNOWLEDGE_DOCUMENT);
        } else if (!handleOAuthCallback(intent.getData()) && intent.getData() == null) {
            callUrl = intent.getStringExtra("url");
            // Email verification counts only for users who are not yet authenticated; it then gets
            // the default login and sign-up parameters.
            boolean emailVerificationRequired = getBoolean(intent, "emailVerification") && !isUserAuthenticated();
            this.accountView.initViews(emailVerificationRequired);
            if (emailVerificationRequired) {
                Uri.Builder uriBuilder = Uri.parse(callUrl).buildUpon();
                addDefaultLoginAndSignupParams(LoginBrowserMode.DEFAULT, uriBuilder);
                callUrl = uriBuilder.toString();
            }
            // Only http and https URLs are loaded; a null or other-scheme URL leaves the view
            // unloaded.
            if (callUrl != null && (callUrl.startsWith("https://") || callUrl.startsWith("http://"))) {
                final String urlToLoad = callUrl;
                // The URL loads in the completion callback, after all cookies are removed, so the
                // page starts with no earlier session cookies.
                CookieManager.getInstance().removeAllCookies(removed -> this.accountView.loadURL(urlToLoad));
            }
        }
    }

    public boolean handleUrl(Uri url) {
        // Short-circuit order: a blocked URL takes priority over enterprise SSO, which takes
        // priority over the OAuth deeplinks. True means the view should not load the URL itself.
        if (handleBlockedUrl(url.toString()) || handleEnterpriseSSO(url) || handleOAuthCallback(url)) {
            return true;
        }
        return false;
    }

    public boolean isUserAuthenticated() {
        return this.accountManager.isUserAuthenticated();
    }

    public boolean isUserYoungStudent() {
        return this.accountManager.isUserYoungStudent();
    }

    @Override
    public void onBillingUnavailable(int errorCode, boolean isFatal) {
        // Closes the view on any billing outage, whatever the state or isFatal.
        cleanupAndFinish();
    }

    /**
     * Registers for events before anything else and makes this the pre-login client. A
     * postFlowAction holds back workspace selection until onFinish.
     */
    public void onCreate(String position, boolean finishAfterLogin, AccountActivity.PostFlowAction postFlowAction, String userIdentifier) {
        EventBus.getDefault().register(this);
        this.finishAfterLogin = finishAfterLogin;
        this.postFlowAction = postFlowAction;
        this.userNameToPreFill = userIdentifier;
        this.accountManager.setLoginAnalyticsPosition(position);
        this.accountManager.setPreLoginClient(this);
        registerOrgConsentsResultCallback();
        this.skinsRepository.setLoadingState(false);
        if (postFlowAction != null) {
            this.renvoriaWorkspaceManager.setSuppressShouldSelectWorkspace(true);
        }
    }

    /**
     * Undoes onCreate: it unregisters from events, destroys billing, drops the pre-login client
     * and any pending callback, and restores the skins loading state.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (this.billingManager != null) {
            this.billingManager.destroy();
        }
        this.accountManager.setPreLoginClient(null);
        this.preLoginCallback = null;
        this.skinsRepository.setLoadingState(true);
    }

    /**
     * Marks the flow as finalizing. With a post-flow action, it re-enables workspace selection and
     * either opens the profile chooser or runs the action at once, passing the "position" extra as
     * the origin.
     */
    public void onFinish(FragmentActivity activity) {
        this.state = State.FINALIZING;
        if (this.postFlowAction != null) {
            this.renvoriaWorkspaceManager.setSuppressShouldSelectWorkspace(false);
            String origin = activity.getIntent().getStringExtra("position");
            if (this.renvoriaWorkspaceManager.shouldSelectWorkspace()) {
                ProfileChooserActivity.launch(activity, "", origin, this.postFlowAction, true);
            } else {
                AccountWorkspaceUtil.handlePostFlowAction(this.postFlowAction, this.accountManager, this.renvoriaCreationManager, this.analytics, origin, activity, this.aiToolsUtil);
            }
        }
    }

    @Override
    public void onPreLogin(String username, UserDataModel userDataModel, Function0<Unit> postLoginCallback) {
        // A callback that is already pending is just replaced, and no second dialog is shown.
        if (this.preLoginCallback != null) {
            this.preLoginCallback = postLoginCallback;
        } else if (username == null || userDataModel == null || userDataModel.getUser() == null || !userDataModel.getUser().isSsoProvisioned() || userDataModel.getUser().getMetadata() == null || this.accountOrgAccessEvaluator.wasInternalMarketingConsentShown(userDataModel.getUser().getMetadata().getConsents()) || SettingsPresenter.SettingsUrls.isSkipConsentsEnabled()) {
            this.preLoginCallback = null;
            postLoginCallback.invoke();
            startPostLoginFlow();
        } else {
            // SSO-provisioned users confirm the organisation consents before the login completes
            this.preLoginCallback = postLoginCallback;
            AccountOrgConsentsFragment.Companion.newInstance(userDataModel.getOrganisationId(), null, false, AccountOrgConsentsOrigin.LOGIN).show(this.accountView.getActivity().getSupportFragmentManager(), AccountOrgConsentsFragment.class.getCanonicalName());
        }
    }

    @Override
    public void onPurchaseVerificationFailed(AppStorePurchaseData appStorePurchaseData, int errorCode, String product, String receipt) {
        // Success and failure both return to the user-data step and refresh it, so
        // didUpdateUserData runs again with fresh data.
        if (this.state == State.VERIFYING_PURCHASES) {
            this.state = State.UPDATING_USER_DATA;
            this.accountStatusUpdater.updateUserData(true);
        }
    }

    @Override
    public void onPurchaseVerified(AppStorePurchaseData appStorePurchaseData) {
        if (this.state == State.VERIFYING_PURCHASES) {
            this.state = State.UPDATING_USER_DATA;
            this.accountStatusUpdater.updateUserData(true);
        }
    }

    @Override
    public void onSubscriptionDetailsReceived(List<? extends SkuData> list) {
        // Every accepted result ends by closing the web view. A paywall screen opens first only
        // for a logged-in user with no standard subscription, no pending verification and no
        // finish-after-login.
        if (this.state == State.UPDATING_SKU_DETAILS) {
            if (shouldShowSubscriptionsOnLogin() && this.accountManager.isUserLoggedIn() && !this.accountManager.hasActiveStandardSubscription() && !this.syvaVelRepository.requiresParticipantVerification() && !this.finishAfterLogin) {
                if (PromotionScreenUtil.shouldShowPromotionScreen(this.subscriptionRepository)) {
                    this.accountView.openPromotionActivity();
                } else {
                    // With the position "Settings" this gives "Login-Settings"; with no position
                    // it stays "Login".
                    String loginPosition = "Login";
                    if (this.accountManager.getLoginAnalyticsPosition() != null) {
                        loginPosition = loginPosition + "-" + this.accountManager.getLoginAnalyticsPosition();
                    }
                    this.accountView.openSubscriptionActivity(loginPosition);
                }
            }
            cleanupAndFinish();
        }
    }

    /**
     * The register check runs first because "login/age-gate" also contains "login". A null path or
     * any other path leaves the mode unchanged.
     */
    public void onUrlChanged(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return;
        }
        if (path.contains("register") || path.contains("login/age-gate")) {
            setSignInState(false);
        } else if (path.contains("login")) {
            setSignInState(true);
        }
    }

    public void userDidCloseWebView() {
        // Reports the closing of the web view to analytics with no extra data.
        this.analytics.renvoriaEvent(Analytics.EventType.ACCOUNT_WEBVIEW_CLOSED, null);
    }

    public void willSignInWithGoogle() {
        // Reports the Google sign-in tap to analytics before the sign-in starts.
        this.analytics.renvoriaEvent(Analytics.EventType.GOOGLE_LOG_IN_BUTTON_CLICKED, null);
    }
}
