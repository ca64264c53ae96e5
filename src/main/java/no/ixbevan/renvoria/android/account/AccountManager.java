/*
 * Keeps the signed-in user's account and the stub account in two state flows, stores them with the
 * age gate answers and feature sets in SharedPreferences, and answers identity, subscription,
 * feature and content-ownership questions from them. initApplication or loadAccounts must run
 * first: until prefs is set, reads of stored values give their defaults and writes are skipped.
 * Account changes go through updateAccount, which can save the account and then calls publish to
 * push the logged-in flag, authentication, best product and owned inventory ids to the flows and
 * LiveData. A login takes two steps: setUserDataForLogin marks it pending and posts PreLoginEvent,
 * and the next setUserData that finds a user uuid completes it, through the pre-login client when
 * one is set. Most feature questions rebuild the owned feature set on each call and pick, for each
 * name, the entry with the largest number.
 */
package no.ixbevan.renvoria.android.account;

import javax.inject.Singleton;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import app.featureflags.QuameRelFeaturesFlag;
import auth.AuthMethod;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import no.ixbevan.renvoria.android.account.billing.Product;
import no.ixbevan.renvoria.android.account.events.DidLoginEvent;
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent;
import no.ixbevan.renvoria.android.account.events.PreLoginEvent;
import no.ixbevan.renvoria.android.account.model.PurchaseModel;
import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo;
import no.ixbevan.renvoria.android.account.util.AccountManagerUtil;
import no.ixbevan.renvoria.android.account.util.AccountUtil;
import no.ixbevan.renvoria.android.account.workspace.WorkspaceProfile;
import no.ixbevan.renvoria.android.application.KidsAppConfig;
import no.ixbevan.renvoria.android.common.AvatarType;
import no.ixbevan.renvoria.android.common.UserPreferences;
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinData;
import no.ixbevan.renvoria.android.restapi.models.FeatureModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaOrganisationModel;
import no.ixbevan.renvoria.android.restapi.models.SubscriptionModel;
import no.ixbevan.renvoria.android.restapi.models.UnlockedModel;
import no.ixbevan.renvoria.android.restapi.models.UserDataModel;
import no.ixbevan.renvoria.android.restapi.models.UserModel;

/**
 * Holds the signed-in user's account and the stub (guest) account, both kept in the "Auth" prefs,
 * and answers what the current user is and may do. A fresh install has neither account. Features
 * come only from the account's own data: its active subscription, the selected organisation's
 * subscription, its redeemed student passes, the free features the backend grants everyone and, once
 * there is an account, the defaults of its kind (Feature.getDefaultFeatureModels).
 */
@Singleton
public class AccountManager {
    /**
     * All values below are kept in this one private preferences file, which also receives what
     * Account.Companion.save writes through the same editor.
     */
    private static final String PREFS_FILE = "Auth";
    private static final String KEY_AGE_GATE_USAGE = "AgeGatePrimaryUsage";
    private static final String KEY_AGE_GATE_USAGE_TYPE = "AgeGatePrimaryUsageType";
    private static final String KEY_AGE_GATE_USAGE_STYLE = "AgeGateUsageStyle";
    private static final String KEY_AGE_GATE_BIRTHDAY = "AgeGateBirthday";
    private static final String KEY_STUDENT_LEVEL_TAUGHT = "StudentLevelTaught";
    private static final String KEY_LOCAL_AGE_LIMIT = "LocalAgeLimit";
    private static final String KEY_FINISHED_ONBOARDING = "DidFinishOnboarding";
    private static final String KEY_FINISHED_AGE_GATE = "DidFinishAgeGateQuestions";
    /**
     * Prefix only: the terms flag is stored per account under this text followed by the user or
     * stub uuid.
     */
    private static final String KEY_PLAYER_ID_TERMS = "AcceptedPlayerIdTerms";
    /**
     * Reset to false whenever resetStubUser replaces the stub account.
     */
    private static final String KEY_STUB_HAD_SUBSCRIPTIONS = "StubUserHadStandardSubscriptions";
    /**
     * JSON sets of FeatureModel, written by writeFeatures and read back by loadAccounts; the user
     * set is stored empty on logout.
     */
    private static final String KEY_FREE_FEATURES = "FreeFeatures";
    private static final String KEY_USER_FEATURES = "UserFeatures";
    private static final String PLAYER_USAGE_STYLE = "Player";
    /**
     * Fallback of getMaxKidsProfiles when the account has no numeric CREATE_N_KIDS_PROFILE entry.
     */
    private static final int DEFAULT_KIDS_PROFILES = 1;

    private final Gson gson;
    private final QuameRelFeaturesFlag splitToolQuameRelNewFeatures;
    private final CoroutineScope coroutineScope;

    /**
     * Null until initApplication; loadAccounts creates it if needed, and every other method that
     * uses it checks for null first.
     */
    private SharedPreferences prefs;
    /**
     * Both start as empty accounts of their kind (stub flag false, then true) and are replaced
     * whole through setValue in loadAccounts and updateAccount.
     */
    private final MutableStateFlow<Account> userAccount = StateFlowKt.MutableStateFlow(new Account(false));
    private final MutableStateFlow<Account> stubAccount = StateFlowKt.MutableStateFlow(new Account(true));
    /**
     * Receives the two flow objects themselves, not their current values; the workspace,
     * organisation and subscription questions below are delegated to it.
     */
    private final AccountManagerUtil accountManagerUtil = new AccountManagerUtil(userAccount, stubAccount);

    /**
     * Replaced, not merged, by updateFreeFeatureList; ownedFeatures adds it for every caller, even
     * when no account exists.
     */
    private Set<FeatureModel> freeFeatureSet = new HashSet<>();
    /**
     * Replay 0 with one buffer slot and DROP_OLDEST, so tryEmit never suspends or fails and a
     * collector that subscribes after an emit does not see it; the four event flows below work the
     * same way.
     */
    private final MutableSharedFlow<Unit> freeFeatureSetUpdatedEvent = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    private final MutableSharedFlow<Unit> renvoriaLoginEvent = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    private final MutableSharedFlow<Unit> renvoriaLogoutEvent = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    private final MutableSharedFlow<String> stubUserResetEvent = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    private final MutableSharedFlow<Unit> hasPurchasedSubscriptionFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    /**
     * Derived values that only publish writes; they stay in step with the accounts because
     * loadAccounts and updateAccount both end in publish.
     */
    private final MutableStateFlow<Boolean> userLoggedInFlow = StateFlowKt.MutableStateFlow(false);
    /**
     * Starts as the product for no subscription name, the same value
     * getProductFromMostPremiumStandardSubscription gives an account with no subscription.
     */
    private final MutableStateFlow<Product> productFlow = StateFlowKt.MutableStateFlow(Product.getByProductName(null));
    private final MutableStateFlow<List<String>> inventoryItemIdsFlow = StateFlowKt.MutableStateFlow(new ArrayList<>());
    /**
     * Written with postValue, so observers see a new value only after the main thread runs the
     * posted update.
     */
    private final MutableLiveData<Boolean> userAuthenticatedLiveData = new MutableLiveData<>(false);
    private final MutableLiveData<List<String>> inventoryItemIdsLiveData = new MutableLiveData<>(new ArrayList<>());

    /**
     * Optional; while it is null, setUserData completes a pending login at once.
     */
    private AccountManagerPreLoginClient preLoginClient;
    /**
     * Set by setUserDataForLogin and cleared by the setUserData call that completes the login; it
     * stays set across setUserData calls made while no user uuid exists.
     */
    private boolean loginPending;
    private AuthMethod authenticationMethod;
    /**
     * Passed into DidLoginEvent as given and not cleared after a login.
     */
    private String loginAnalyticsPosition;
    /**
     * Started elsewhere and stored here; release cancels it and drops the reference.
     */
    private Job showAutoSignOutDialogJob;

    private PrimaryUsage ageGateChosenPrimaryUsage;
    private String ageGatePrimaryUsageType;
    private String ageGateUsageStyle;
    private String studentLevelTaught;
    /**
     * Kept in day, month, year order; null means no birthday was given, and getAgeGateBirthdayYMD
     * reorders it for callers.
     */
    private int[] ageGateBirthdayDMY;

    /** Options for setUserData (set in a block through AccountUpdates.setUserData): whether the model is a complete user and whether a null avatar replaces the stored one. */
    public static final class UserDataParams {
        public boolean completeModel = true;
        public boolean nullAvatarAccepted = false;
    }

    @Inject
    public AccountManager(Gson gson, QuameRelFeaturesFlag splitToolQuameRelNewFeatures, CoroutineScope coroutineScope) {
        // Only stores dependencies; prefs stays null until initApplication or loadAccounts, so
        // nothing is read here.
        this.gson = gson;
        this.splitToolQuameRelNewFeatures = splitToolQuameRelNewFeatures;
        this.coroutineScope = coroutineScope;
    }

    // ---- start-up and storage

    public void initApplication(Context context) {
        // Uses the application context so the held preferences do not keep an activity alive; a
        // second call replaces prefs with the same file.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /** Reads both accounts, the age gate answers and the stored feature sets. */
    public void loadAccounts(Context context) {
        // Lets loadAccounts run without a prior initApplication.
        if (prefs == null) initApplication(context);
        // Each account is read by its stub flag from the same prefs.
        userAccount.setValue(Account.Companion.load(false, prefs, gson));
        stubAccount.setValue(Account.Companion.load(true, prefs, gson));
        ageGateChosenPrimaryUsage = PrimaryUsage.toEnum(prefs.getString(KEY_AGE_GATE_USAGE, null));
        ageGatePrimaryUsageType = prefs.getString(KEY_AGE_GATE_USAGE_TYPE, null);
        ageGateUsageStyle = prefs.getString(KEY_AGE_GATE_USAGE_STYLE, null);
        studentLevelTaught = prefs.getString(KEY_STUDENT_LEVEL_TAUGHT, null);
        ageGateBirthdayDMY = AccountUtil.INSTANCE.getBirthdayArray(prefs, KEY_AGE_GATE_BIRTHDAY);
        // readFeatures gives an empty set when the key is absent, so a first start has no free or
        // user features until they are received.
        freeFeatureSet = readFeatures(KEY_FREE_FEATURES);
        // The user set is stored before updateMutableFeatureSet runs, the same order setUserData
        // uses.
        accountManagerUtil.setUserFeatureSet(readFeatures(KEY_USER_FEATURES));
        accountManagerUtil.updateMutableFeatureSet();
        // Until this runs the flows still show the constructor's empty accounts.
        publish();
    }

    /** The first-launch part of the start: the stored workspace choice is reapplied. */
    public void init(Context context) {
        // Loads only when nothing was loaded yet; otherwise it just recomputes the feature set and
        // republishes from the accounts already held.
        if (prefs == null) loadAccounts(context);
        accountManagerUtil.updateMutableFeatureSet();
        publish();
    }

    /**
     * A second call finds the field null and does nothing.
     */
    public void release() {
        if (showAutoSignOutDialogJob != null) showAutoSignOutDialogJob.cancel(null);
        showAutoSignOutDialogJob = null;
    }

    /**
     * Returns a new empty set when prefs is unset, the key is missing or Gson parses the text to
     * null; the TypeToken makes Gson build a HashSet of FeatureModel rather than generic maps.
     */
    private Set<FeatureModel> readFeatures(String key) {
        String json = prefs == null ? null : prefs.getString(key, null);
        Set<FeatureModel> features = json == null ? null : gson.fromJson(json, new TypeToken<HashSet<FeatureModel>>() {}.getType());
        return features != null ? features : new HashSet<>();
    }

    /**
     * Skipped before initApplication; apply writes to disk in the background, while reads from
     * prefs see the value at once.
     */
    private void writeFeatures(String key, Collection<FeatureModel> features) {
        if (prefs != null) prefs.edit().putString(key, gson.toJson(features)).apply();
    }

    /**
     * Recomputes every derived value from the current accounts; the flows change at once through
     * setValue, the LiveData later through postValue.
     */
    private void publish() {
        userLoggedInFlow.setValue(isUserLoggedIn());
        userAuthenticatedLiveData.postValue(isUserAuthenticated());
        productFlow.setValue(getProductFromMostPremiumStandardSubscription());
        // Ids are read for the selected organisation, so a workspace change alters what is
        // published.
        List<String> ids = getUserOrStubAccount().getInventoryItemIds(getOrganisationId());
        inventoryItemIdsFlow.setValue(ids);
        inventoryItemIdsLiveData.postValue(ids);
    }

    public AccountManagerUtil getAccountManagerUtil() {
        return accountManagerUtil;
    }

    public Job getShowAutoSignOutDialogJob() {
        return showAutoSignOutDialogJob;
    }

    public void setShowAutoSignOutDialogJob(Job job) {
        showAutoSignOutDialogJob = job;
    }

    // ---- accounts

    public Account getAccount(boolean isStub) {
        return isStub ? stubAccount.getValue() : userAccount.getValue();
    }

    /**
     * AccountManagerUtil decides which of the two accounts is current; every user-or-stub getter
     * below goes through this.
     */
    public Account getUserOrStubAccount() {
        return accountManagerUtil.getUserOrStubAccount();
    }

    public void updateAccount(Account account, boolean saveInPreferences) {
        (account.isStub() ? stubAccount : userAccount).setValue(account);
        // With false the account lives only in memory, and the next loadAccounts brings back the
        // saved one.
        if (saveInPreferences) saveAccount(account);
        // Runs even when nothing is saved, so observers always see the new account.
        publish();
    }

    public void saveAccount(Account account) {
        // Before initApplication nothing is written.
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        // Account.Companion.save puts its keys on this editor and apply commits them together.
        Account.Companion.save(account, editor, gson);
        editor.apply();
    }

    /** Forgets the stub account; the old stub uuid goes out on getStubUserResetEvent. */
    public void resetStubUser() {
        // Read before the replacement, or the new empty stub's uuid would be reported.
        String oldStubUuid = getStubUuid();
        // Saved at once so the old stub is not loaded again on the next start.
        updateAccount(new Account(true), true);
        setStubUserHadStandardSubscriptions(false);
        // Only an old stub with a uuid is reported; resetting an already empty stub emits nothing.
        if (oldStubUuid != null) stubUserResetEvent.tryEmit(oldStubUuid);
    }

    /** Clears the signed-in user's account and everything it owned. */
    public void onLogout(boolean userInitiated) {
        // Saves an empty non-stub account, which makes isUserLoggedIn false; the stub account is
        // left as it is.
        updateAccount(new Account(false), true);
        // Workspace and user features are dropped before the recompute, so it starts from no user
        // features.
        accountManagerUtil.setSelectedWorkspaceProfile(null);
        accountManagerUtil.setUserFeatureSet(null);
        accountManagerUtil.updateMutableFeatureSet();
        // Stored as an empty set so loadAccounts does not bring the old account's features back.
        writeFeatures(KEY_USER_FEATURES, new HashSet<>());
        // Published again because updateAccount published while the old workspace was still
        // selected.
        publish();
        // Emitted last, after all state has been cleared.
        renvoriaLogoutEvent.tryEmit(Unit.INSTANCE);
    }

    public void setPreLoginClient(AccountManagerPreLoginClient preLoginClient) {
        this.preLoginClient = preLoginClient;
    }

    public void setAuthenticationMethod(AuthMethod authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public AuthMethod getAuthenticationMethod() {
        return authenticationMethod;
    }

    public void setLoginAnalyticsPosition(String position) {
        loginAnalyticsPosition = position;
    }

    public String getLoginAnalyticsPosition() {
        return loginAnalyticsPosition;
    }

    /**
     * Called once the tokens of a login are stored: asks for the user's data (PreLoginEvent); the login
     * completes when that data arrives in setUserData, after the pre-login client has had its turn.
     */
    public void setUserDataForLogin() {
        // Set before the event goes out so the setUserData call it leads to sees the flag.
        loginPending = true;
        publish();
        EventBus.getDefault().post(new PreLoginEvent());
    }

    /**
     * Returns Unit so the same method can serve as the body of the callback passed to onPreLogin.
     */
    private Unit completeLogin(UserDataModel model) {
        // Tokens come from the stored user account, not from the model, so the event carries what
        // was stored before the login started.
        Account account = userAccount.getValue();
        EventBus.getDefault().post(new DidLoginEvent(model, loginAnalyticsPosition, account.getAuthToken(), account.getRefreshToken(),
                account.getExpiryDate(), account.getOAuthClientContext(), account.getIdToken(), account.getDeviceSecret(), false,
                authenticationMethod));
        renvoriaLoginEvent.tryEmit(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    /** Stores the user data the backend returned for the current (user or stub) account. */
    public void setUserData(UserDataModel model, UserDataParams options) {
        // The current account is chosen before anything changes, so user or stub is decided by the
        // state at call time.
        Account updated = AccountUpdates.withUserData(getUserOrStubAccount(), model, options);
        // The model's active features replace the user feature set rather than adding to it; a
        // null list leaves it empty.
        Set<FeatureModel> features = new HashSet<>();
        if (model.getActiveFeatures() != null) features.addAll(model.getActiveFeatures());
        accountManagerUtil.setUserFeatureSet(features);
        writeFeatures(KEY_USER_FEATURES, features);
        // Saves and publishes the account; the feature recompute follows on the next line.
        updateAccount(updated, true);
        accountManagerUtil.updateMutableFeatureSet();
        // Emits only when the updated account has at least one standard subscription; null or
        // empty lists emit nothing.
        if (getHasPurchasedSubscription(updated)) hasPurchasedSubscriptionFlow.tryEmit(Unit.INSTANCE);
        // A pending login completes only once a user uuid exists; data for the stub alone leaves
        // it pending.
        if (loginPending && isUserLoggedIn()) {
            // Cleared before the callback, so a setUserData that runs during the pre-login turn
            // cannot complete the same login twice.
            loginPending = false;
            if (preLoginClient != null) {
                // completeLogin runs only when the client invokes the callback; if it never does,
                // no DidLoginEvent or login event is sent.
                preLoginClient.onPreLogin(getUsername(), model, () -> completeLogin(model));
            } else {
                completeLogin(model);
            }
        }
        // After the login's turn, so a pre-login client that starts its post-login flow hears of the update.
        EventBus.getDefault().post(new DidUpdateUserDataEvent(model.getSubscriptions() != null ? model.getSubscriptions() : new ArrayList<>()));
    }

    /** Stores a user model returned by an update of one user property. */
    public void setUserData(UserModel user, boolean stubUser) {
        // Updates the named account rather than the current one and leaves features, login state
        // and purchase events untouched.
        Account updated = AccountUpdates.withUser(getAccount(stubUser), user);
        updateAccount(updated, true);
    }

    private boolean getHasPurchasedSubscription(Account account) {
        // Null and empty lists both count as no purchase.
        return account.getStandardSubscriptions() != null && !account.getStandardSubscriptions().isEmpty();
    }

    /** Adds the stub user's id and age gate answers to a login or sign-up URL. */
    public void addStubUserParams(Uri.Builder uriBuilder) {
        // Each parameter is added only when its value exists, so with no stub and no age gate
        // answers the URL is left unchanged.
        String stubUuid = getStubUuid();
        if (stubUuid != null) uriBuilder.appendQueryParameter("stubUserId", stubUuid);
        if (getAgeGatePrimaryUsage() != null) uriBuilder.appendQueryParameter("primaryUsage", getAgeGatePrimaryUsage().toString());
        if (ageGatePrimaryUsageType != null) uriBuilder.appendQueryParameter("primaryUsageType", ageGatePrimaryUsageType);
    }

    public Flow<Unit> getRenvoriaLoginEvent() {
        return renvoriaLoginEvent;
    }

    public Flow<Unit> getRenvoriaLogoutEvent() {
        return renvoriaLogoutEvent;
    }

    public Flow<String> getStubUserResetEvent() {
        return stubUserResetEvent;
    }

    // ---- who the user is

    public String getUuid() {
        return userAccount.getValue().getUuid();
    }

    public String getStubUuid() {
        return stubAccount.getValue().getUuid();
    }

    public String getUuidOrStubUuid() {
        return getUserOrStubAccount().getUuid();
    }

    public String getUsername() {
        return userAccount.getValue().getUsername();
    }

    public String getUserOrStubUsername() {
        return getUserOrStubAccount().getUsername();
    }

    public String getName() {
        return userAccount.getValue().getName();
    }

    public String getNameOrUserName() {
        String name = getName();
        // An empty name falls back like a null one; the result is still null when the user account
        // has no username.
        return name != null && !name.isEmpty() ? name : getUsername();
    }

    public String getSignupPlatform() {
        return userAccount.getValue().getSignupPlatform();
    }

    public String getAuthToken() {
        return getUserOrStubAccount().getAuthToken();
    }

    public OwnerInfo getUserUuidAndIsFamilyProfile() {
        // A KID workspace profile is reported as owner by its profile id; any other profile, or
        // none, falls back to the user or stub uuid.
        WorkspaceProfile profile = getSelectedWorkspaceProfile();
        boolean isFamilyProfile = profile != null && profile.getType() == no.ixbevan.renvoria.android.account.workspace.WorkspaceType.KID;
        return new OwnerInfo(isFamilyProfile ? profile.getId() : getUuidOrStubUuid(), isFamilyProfile);
    }

    public boolean isUser(String uuid) {
        // Null never matches, even when no account exists and the current uuid is null too.
        return uuid != null && uuid.equals(getUuidOrStubUuid());
    }

    public boolean isUserLoggedIn() {
        // Based on the uuid alone; token expiry is checked only by isUserAuthenticated.
        return getUuid() != null;
    }

    public boolean isStubUser() {
        // A real user hides the stub: with both uuids set this is false.
        return getUuid() == null && getStubUuid() != null;
    }

    public boolean isUserOrStubUserLoggedIn() {
        return getUuidOrStubUuid() != null;
    }

    private static boolean hasValidToken(Account account) {
        // An expiry of 0 means no expiry; otherwise it is compared with the wall clock in
        // milliseconds. Example: uuid and token set with expiry one second ago gives false, while
        // expiry 0 gives true however old the token is.
        return account.getUuid() != null && account.getAuthToken() != null
                && (account.getExpiryDate() == 0 || account.getExpiryDate() > System.currentTimeMillis());
    }

    public boolean isUserAuthenticated() {
        return hasValidToken(userAccount.getValue());
    }

    public boolean isUserOrStubUserAuthenticated() {
        return hasValidToken(getUserOrStubAccount());
    }

    /**
     * Written only by publish, so an expiry that passes with no account change shows here only at
     * the next publish.
     */
    public LiveData<Boolean> isUserAuthenticatedLiveData() {
        return userAuthenticatedLiveData;
    }

    public Flow<Boolean> isUserLoggedInFlow() {
        return userLoggedInFlow;
    }

    public RenvoriaImageMetadataModel getAvatar() {
        return getUserOrStubAccount().getAvatar();
    }

    public String getPicture() {
        RenvoriaImageMetadataModel avatar = getAvatar();
        return avatar != null ? avatar.getUrl() : null;
    }

    public String getSolterexAvatarId() {
        RenvoriaImageMetadataModel avatar = getAvatar();
        return avatar != null ? avatar.getSolterexAvatarId() : null;
    }

    public boolean userHasSolterexAvatar() {
        return getSolterexAvatarId() != null;
    }

    public AvatarType getAvatarType() {
        // Any Solterex avatar id gives SOLTEREX; every other case, including no avatar, gives
        // IMAGEID.
        return userHasSolterexAvatar() ? AvatarType.SOLTEREX : AvatarType.IMAGEID;
    }

    public UnlockedModel getUnlockedModel() {
        return getUserOrStubAccount().getUnlockedModel();
    }

    // ---- primary usage

    public PrimaryUsage getPrimaryUsage() {
        return userAccount.getValue().getPrimaryUsage();
    }

    public PrimaryUsage getUserOrAgeGatePrimaryUsage() {
        // The user account's own usage wins even when the stub is current; the age gate answer
        // counts only when that usage is null, and every isUser check below builds on this.
        PrimaryUsage usage = getPrimaryUsage();
        return usage != null ? usage : getAgeGatePrimaryUsage();
    }

    public boolean isUserTeacher() {
        return getUserOrAgeGatePrimaryUsage() == PrimaryUsage.TEACHER;
    }

    public boolean isUserStudent() {
        return getUserOrAgeGatePrimaryUsage() == PrimaryUsage.STUDENT;
    }

    public boolean isUserYoungStudent() {
        return getUserOrAgeGatePrimaryUsage() == PrimaryUsage.YOUNGSTUDENT;
    }

    public boolean isYoungStudentProfile() {
        // Same answer as isUserYoungStudent; no workspace profile is consulted.
        return isUserYoungStudent();
    }

    public boolean isSocialUser() {
        return getUserOrAgeGatePrimaryUsage() == PrimaryUsage.SOCIAL;
    }

    public boolean isBusinessUser() {
        return getUserOrAgeGatePrimaryUsage() == PrimaryUsage.BUSINESS;
    }

    public String getPrimaryUsageTypeOrStudentLevelTaught() {
        // Three-step fallback: account usage type, then the age gate type, then the level taught.
        // Example: no account type and age gate type "highered" gives "highered".
        String type = userAccount.getValue().getPrimaryUsageType();
        if (type == null) type = ageGatePrimaryUsageType;
        return type != null ? type : studentLevelTaught;
    }

    public String getStudentLevelTaught() {
        return studentLevelTaught;
    }

    public boolean isHigherEducationUser() {
        // Calling equals on the constant keeps a null type from throwing.
        return isUserTeacher() && "highered".equals(getPrimaryUsageTypeOrStudentLevelTaught());
    }

    public boolean isAcademiaUser() {
        return isUserTeacher() || isUserStudent() || isUserYoungStudent();
    }

    public boolean getCanEditKahoots() {
        return hasFeature(Feature.CREATE_RENVORIA);
    }

    public boolean getCanSyncRemoteKahoots() {
        // Needs a valid token on the current user or stub account; features play no part.
        return isUserOrStubUserAuthenticated();
    }

    public boolean canOpenQuizGamesInCurrentApp() {
        return KidsAppConfig.kidsModeEnabled;
    }

    // ---- age gate

    public PrimaryUsage getAgeGateChosenPrimaryUsage() {
        return ageGateChosenPrimaryUsage;
    }

    public void setAgeGateChosenPrimaryUsage(PrimaryUsage usage) {
        // Each age gate setter saves all five answers at once through saveAgeGateData.
        ageGateChosenPrimaryUsage = usage;
        saveAgeGateData();
    }

    public PrimaryUsage getAgeGatePrimaryUsage() {
        // Returns the same field as getAgeGateChosenPrimaryUsage; addStubUserParams and the usage
        // checks read it through this method.
        return ageGateChosenPrimaryUsage;
    }

    public String getAgeGatePrimaryUsageType() {
        return ageGatePrimaryUsageType;
    }

    public void setAgeGatePrimaryUsageType(String type) {
        ageGatePrimaryUsageType = type;
        saveAgeGateData();
    }

    public String getAgeGateUsageStyle() {
        return ageGateUsageStyle;
    }

    public void setAgeGateUsageStyle(String usageStyle) {
        ageGateUsageStyle = usageStyle;
        saveAgeGateData();
    }

    public void setStudentLevelTaught(String levelTaught) {
        studentLevelTaught = levelTaught;
        saveAgeGateData();
    }

    public boolean ageGatePlayer() {
        // Calling equals on the constant means a null style simply is not a player.
        return PLAYER_USAGE_STYLE.equals(ageGateUsageStyle);
    }

    public void changeAgeGateUserType(PrimaryUsage usage, String usageStyle) {
        ageGateChosenPrimaryUsage = usage;
        ageGateUsageStyle = usageStyle;
        saveAgeGateData();
    }

    /** The age gate birthday as day, month, year. */
    public void setAgeGateBirthday(int[] birthdayDMY) {
        ageGateBirthdayDMY = birthdayDMY;
        saveAgeGateData();
    }

    /** A birthday this many years back, on the first of the current month. */
    public void setAgeGateBirthday(int age) {
        // AccountUtil gives year, month, day, and the array is built reversed into the day, month,
        // year order the field keeps: year Y, month M, day D becomes {D, M, Y}.
        List<Integer> ymd = AccountUtil.INSTANCE.getBirthday(age);
        setAgeGateBirthday(new int[]{ymd.get(2), ymd.get(1), ymd.get(0)});
    }

    /** The age gate birthday as year, month, day, or null when none was given. */
    public int[] getAgeGateBirthdayYMD() {
        int[] dmy = ageGateBirthdayDMY;
        // Builds a new array, so callers cannot change the stored birthday through the result.
        return dmy == null ? null : new int[]{dmy[AccountUtil.AGE_GATE_BIRTHDAY_YEAR], dmy[AccountUtil.AGE_GATE_BIRTHDAY_MM], dmy[AccountUtil.AGE_GATE_BIRTHDAY_DD]};
    }

    public int getAgeGateAge() {
        return AccountUtil.INSTANCE.calculateAgeGateAge(ageGateBirthdayDMY);
    }

    public int getUserAgeOrAgeGateAge() {
        int[] birthday = userAccount.getValue().getBirthday();
        // The user account's own birthday wins; otherwise the age gate birthday is used and passed
        // on even when null.
        return birthday != null ? AccountUtil.INSTANCE.calculateAgeGateAge(birthday) : getAgeGateAge();
    }

    public void setAgeGateSocialUserWithBirthday() {
        // Only the usage changes; the stored birthday is kept and saved again with the other
        // answers.
        ageGateChosenPrimaryUsage = PrimaryUsage.SOCIAL;
        saveAgeGateData();
    }

    public void saveAgeGateData() {
        // Before initApplication nothing is saved, so answers given that early stay only in
        // memory.
        if (prefs == null) return;
        // All five answers are written every time; SharedPreferences treats a null string as
        // removing the key, and the birthday goes in as a Gson JSON array in day, month, year
        // order.
        prefs.edit()
                .putString(KEY_AGE_GATE_USAGE, ageGateChosenPrimaryUsage != null ? ageGateChosenPrimaryUsage.toString() : null)
                .putString(KEY_AGE_GATE_USAGE_TYPE, ageGatePrimaryUsageType)
                .putString(KEY_AGE_GATE_USAGE_STYLE, ageGateUsageStyle)
                .putString(KEY_STUDENT_LEVEL_TAUGHT, studentLevelTaught)
                .putString(KEY_AGE_GATE_BIRTHDAY, ageGateBirthdayDMY != null ? gson.toJson(ageGateBirthdayDMY) : null)
                .apply();
    }

    public boolean isAgeGateUserSocialOrStudentAndNotLoggedIn() {
        // True only while no real user is logged in; a teacher or business answer, or no answer,
        // gives false.
        PrimaryUsage usage = getAgeGatePrimaryUsage();
        return !isUserLoggedIn() && (usage == PrimaryUsage.SOCIAL || usage == PrimaryUsage.STUDENT || usage == PrimaryUsage.YOUNGSTUDENT);
    }

    public void updateLocalAgeLimit(int ageLimit) {
        if (prefs != null) prefs.edit().putInt(KEY_LOCAL_AGE_LIMIT, ageLimit).apply();
    }

    public int getLocalAgeLimit() {
        // 0 when never set or before initApplication.
        return prefs != null ? prefs.getInt(KEY_LOCAL_AGE_LIMIT, 0) : 0;
    }

    public void didFinishOnboarding() {
        if (prefs != null) prefs.edit().putBoolean(KEY_FINISHED_ONBOARDING, true).apply();
    }

    public void didFinishAgeGateQuestions() {
        if (prefs != null) prefs.edit().putBoolean(KEY_FINISHED_AGE_GATE, true).apply();
    }

    public boolean hasAcceptedPlayerIdTerms() {
        // The key joins the prefix with the current uuid, so each account has its own answer; with
        // no account, string concatenation appends the text null.
        return prefs != null && prefs.getBoolean(KEY_PLAYER_ID_TERMS + getUuidOrStubUuid(), false);
    }

    public void didAcceptPlayerIdTerms() {
        // Builds the same key as hasAcceptedPlayerIdTerms, so the account current at call time
        // decides which flag is set.
        if (prefs != null) prefs.edit().putBoolean(KEY_PLAYER_ID_TERMS + getUuidOrStubUuid(), true).apply();
    }

    // ---- organisations and workspaces

    public String getOrganisationId() {
        return accountManagerUtil.getOrganisationId();
    }

    public String getOrganisationName() {
        return accountManagerUtil.getOrganisationName();
    }

    /** Player ids belong to the selected organisation, else to the personal workspace organisation. */
    public String getOrganisationIdForPlayerID() {
        // Example: no organisation selected and a personal workspace organisation o1 gives o1;
        // when both are null the result is null.
        String organisationId = getOrganisationId();
        return organisationId != null ? organisationId : getUserOrStubAccount().getPersonalWorkspaceOrganisationId();
    }

    public RenvoriaOrganisationModel getSelectedOrganizationModel() {
        return accountManagerUtil.getSelectedOrganizationModel();
    }

    public List<RenvoriaOrganisationModel> getActiveOrganisations() {
        return accountManagerUtil.getActiveOrganisations();
    }

    public boolean isActiveOrganisationMember(String organisationId) {
        return accountManagerUtil.isActiveOrganisationMember(organisationId);
    }

    public boolean isUserMemberOfAnyOrganisation() {
        return !getActiveOrganisations().isEmpty();
    }

    public boolean isUserMemberOfAnyOrganisationAndNotLimitedUser() {
        return isUserMemberOfAnyOrganisation() && !isLimitedUser();
    }

    public boolean isOrgAdmin(String organisationId) {
        // Asks the real user account only; the stub account is not consulted.
        return userAccount.getValue().isOrgAdmin(organisationId);
    }

    public boolean isLimitedUser() {
        return accountManagerUtil.isLimitedUser();
    }

    public WorkspaceProfile getSelectedWorkspaceProfile() {
        return accountManagerUtil.getSelectedWorkspaceProfile();
    }

    public boolean setSelectedWorkspaceProfile(WorkspaceProfile profile) {
        // publish follows because the published inventory ids are read for the selected
        // organisation.
        boolean selected = accountManagerUtil.setSelectedWorkspaceProfile(profile);
        publish();
        return selected;
    }

    public String getFolderId() {
        return accountManagerUtil.getFolderId();
    }

    public String getSelectedWorkspaceFolderId() {
        return accountManagerUtil.getSelectedWorkspaceFolderId();
    }

    // ---- subscriptions

    public boolean hasActiveStandardSubscription() {
        // Active means the util's list of active standard subscriptions is not empty.
        return !accountManagerUtil.getActiveStandardSubscription().isEmpty();
    }

    public SubscriptionModel getMostPremiumStandardSubscription() {
        return accountManagerUtil.getMostPremiumStandardSubscription();
    }

    /** The product of the best active subscription; the free product when there is none. */
    public Product getProductFromMostPremiumStandardSubscription() {
        // getByProductName with null gives the no-subscription product, the value productFlow
        // starts with.
        SubscriptionModel subscription = getMostPremiumStandardSubscription();
        return Product.getByProductName(subscription != null ? subscription.getProductName() : null);
    }

    public UserType getUserTypeFromMostPremiumStandardSubscription() {
        SubscriptionModel subscription = getMostPremiumStandardSubscription();
        // Without a subscription the type comes from this manager's usage answers through
        // UserType.getByUsage.
        return subscription != null ? subscription.getSubscriptionUserType() : UserType.getByUsage(this);
    }

    public SubscriptionModel getActiveStandardSubscriptionMatchingAppAndDeviceAppStore() {
        // Returns the first entry in the util's list order that is valid and matches; later
        // matches are ignored.
        for (SubscriptionModel subscription : accountManagerUtil.getActiveStandardSubscription()) {
            if (subscription.isValid() && subscription.isSubscriptionMatchingAppAndDeviceAppStore()) return subscription;
        }
        return null;
    }

    public boolean hasActiveStandardSubscriptionMatchingAppAndDeviceAppStore() {
        return getActiveStandardSubscriptionMatchingAppAndDeviceAppStore() != null;
    }

    /** A user can upgrade unless the best subscription already has the top product. */
    public boolean canUpgradeStandardSubscription() {
        return getProductFromMostPremiumStandardSubscription().next() != null;
    }

    public boolean userHasAllSubscriptionPlanCodes(List<String> planCodes) {
        // Collects plan codes of all active standard subscriptions. A null request gives false and
        // an empty one true, since containsAll of nothing holds. Example: owned {A, B}, asked [A]
        // gives true, asked [A, C] gives false.
        Set<String> owned = new HashSet<>();
        for (SubscriptionModel subscription : accountManagerUtil.getActiveStandardSubscription()) owned.add(subscription.getPlanCode());
        return planCodes != null && owned.containsAll(planCodes);
    }

    public void updateSubscriptionStates(List<SubscriptionStateData> states, boolean isStubUser) {
        // Updates the named account rather than the current one and emits the purchase event on
        // every call, whatever the states contain.
        Account account = getAccount(isStubUser);
        updateAccount(AccountUpdates.withSubscriptionStates(account, states), true);
        hasPurchasedSubscriptionFlow.tryEmit(Unit.INSTANCE);
    }

    public Flow<Unit> getHasPurchasedSubscriptionFlow() {
        return hasPurchasedSubscriptionFlow;
    }

    public boolean isStubUserHadStandardSubscriptions() {
        // False before initApplication.
        return prefs != null && prefs.getBoolean(KEY_STUB_HAD_SUBSCRIPTIONS, false);
    }

    public void setStubUserHadStandardSubscriptions(boolean hadSubscriptions) {
        if (prefs != null) prefs.edit().putBoolean(KEY_STUB_HAD_SUBSCRIPTIONS, hadSubscriptions).apply();
    }

    public String getExpectedSubscriptionBusinessUnit() {
        // Business usage wins over kids mode; otherwise kids mode gives kids and every other case
        // education.
        return isBusinessUser() ? "business" : KidsAppConfig.kidsModeEnabled ? "kids" : "education";
    }

    public boolean isComparePlansEnabled() {
        return !isBusinessUser() && !isUserYoungStudent();
    }

    public Flow<Product> getProductFlow() {
        return productFlow;
    }

    public Flow<Product> getEffectiveProductFlow() {
        // Returns the same flow as getProductFlow.
        return productFlow;
    }

    // ---- features

    private Set<FeatureModel> ownedFeatures() {
        // A new set on each call, so every feature query rebuilds it from all sources;
        // FeatureModel equality decides which entries merge.
        Set<FeatureModel> features = new HashSet<>();
        // A null value of the util's set is skipped.
        Set<FeatureModel> workspaceFeatures = accountManagerUtil.getMutableFeatureSet().getValue();
        if (workspaceFeatures != null) features.addAll(workspaceFeatures);
        features.addAll(getStudentPassFeatureSet());
        features.addAll(freeFeatureSet);
        // Defaults of the account kind are added only when the user or stub has a uuid; with
        // neither, only the other sources count.
        if (isUserOrStubUserLoggedIn()) {
            features.addAll(Feature.getDefaultFeatureModels(isBusinessUser(), hasActiveStandardSubscription()));
        }
        return features;
    }

    /** The account's feature of that name; of several (e.g. plan and free), the one with the largest number. */
    private FeatureModel ownedFeature(String name) {
        // Strict comparison keeps the first entry met in HashSet order when numbers are equal.
        // Example: a plan entry of 50 and a free entry of 10 for the same name give the 50 entry.
        // A null name matches nothing.
        FeatureModel best = null;
        for (FeatureModel feature : ownedFeatures()) {
            if (name != null && name.equals(feature.getName()) && (best == null || feature.getNumericQuantifier() > best.getNumericQuantifier())) {
                best = feature;
            }
        }
        return best;
    }

    /** True only when the account's own data grants the feature (FREE_FEATURE is everyone's). */
    public boolean hasFeature(Feature feature) {
        // String.valueOf uses the enum's toString, which has to equal the stored feature name for
        // a match.
        return feature == Feature.FREE_FEATURE || ownedFeature(String.valueOf(feature)) != null;
    }

    public LiveData<Boolean> hasFeatureLiveData(Feature feature) {
        // Answered by AccountManagerUtil rather than ownedFeatures, so this method does not
        // combine the free, student pass and default features the way hasFeature does.
        return accountManagerUtil.hasFeatureLiveData(feature);
    }

    public Set<Feature> getAllFeatures() {
        Set<Feature> features = new LinkedHashSet<>();
        // Names that Feature.toEnum maps to null are dropped, and entries with the same name
        // collapse into one enum value.
        for (FeatureModel model : ownedFeatures()) {
            Feature feature = Feature.toEnum(model.getName());
            if (feature != null) features.add(feature);
        }
        return features;
    }

    public boolean hasImageRevealFeature() {
        return hasFeature(Feature.IMAGE_REVEAL);
    }

    public boolean getHasTrialAccessToAiGenerator() {
        return hasFeature(Feature.TRIAL_QUICK_CREATE);
    }

    public boolean getHasFullAccessToAiGenerator() {
        return hasFeature(Feature.QUICK_CREATE);
    }

    public boolean getHasAnyAccessToAiGenerator() {
        return getHasFullAccessToAiGenerator() || getHasTrialAccessToAiGenerator();
    }

    public boolean isUserEligibleToCreateStudyGroups() {
        return hasFeature(Feature.CREATE_STUDY_GROUP);
    }

    public boolean isUserEligibleToJoinStudyGroups() {
        return hasFeature(Feature.JOIN_STUDY_GROUP);
    }

    public boolean isUserEligibleToPostMentions() {
        return hasFeature(Feature.MENTION_USERS_IN_POSTS);
    }

    public boolean isUserEligibleForAddingComments() {
        return hasFeature(Feature.GROUP_POST_COMMENTS);
    }

    public boolean isUserEligibleForAdvancedStudyModes() {
        return hasFeature(Feature.ADVANCED_STUDY_MODES);
    }

    public boolean isGroupsEnabled() {
        // Either feature is enough.
        return hasFeature(Feature.CREATE_GROUP) || hasFeature(Feature.JOIN_WORK_GROUP);
    }

    public boolean isSharedFolderEnabled() {
        return hasFeature(Feature.FOLDERS_IN_TEAMSPACE);
    }

    public boolean isShortStudyGroupGamesDebugOptionEnabled() {
        // Reads only the debug settings; no account data is consulted.
        return UserPreferences.isDebugSettingsEnabled() && UserPreferences.isTenMinuteLeagueGamesEnabled();
    }

    public boolean featureHasNumericQuantifier(FeatureModel featureModel) {
        return featureModel != null && featureModel.isNumericQuantifier();
    }

    /** True when the account already owns this feature with a larger number than featureModel. */
    public boolean featureHasHigherNumericQuantifier(FeatureModel featureModel) {
        // Compares with the account's best entry of that name. Example: owned 40 and offered 20
        // gives true; equal numbers give false; a null model or a name the account lacks gives
        // false.
        FeatureModel owned = featureModel != null ? ownedFeature(featureModel.getName()) : null;
        return owned != null && owned.getNumericQuantifier() > featureModel.getNumericQuantifier();
    }

    public boolean featureHasHigherNumericQuantifierOrWeight(FeatureModel featureModel) {
        // Also true when only the weight is larger; both comparisons use the single entry with the
        // largest number.
        FeatureModel owned = featureModel != null ? ownedFeature(featureModel.getName()) : null;
        return owned != null && (owned.getNumericQuantifier() > featureModel.getNumericQuantifier() || owned.getWeight() > featureModel.getWeight());
    }

    /** The number the account's feature allows; fallback when it has no such feature. */
    private int featureLimit(Feature feature, int fallback) {
        // An owned feature without a numeric quantifier also yields the fallback. Example:
        // getMaxKidsProfiles gives 1 with no such feature and 3 with a numeric entry of 3.
        FeatureModel owned = ownedFeature(String.valueOf(feature));
        return owned != null && owned.isNumericQuantifier() ? owned.getNumericQuantifier() : fallback;
    }

    public int getAccountPlayerLimit() {
        // Reads the same feature as getHostPrivateRenvoriaPlayerLimit, so the two always return
        // the same number.
        return featureLimit(Feature.HOST_PRIVATE_KAHOOTS_LIMIT, 0);
    }

    public int getHostPrivateRenvoriaPlayerLimit() {
        return featureLimit(Feature.HOST_PRIVATE_KAHOOTS_LIMIT, 0);
    }

    public boolean showBusinessPrivateRenvoriaPlayerLimit() {
        return isBusinessUser() && getHostPrivateRenvoriaPlayerLimit() > 0;
    }

    public int getChallengePlayerLimit() {
        return featureLimit(Feature.CREATE_CHALLENGE_PLAYER_LIMIT, 0);
    }

    public int getAccountTeamLimit() {
        return featureLimit(Feature.TEAM_MODE_COLLABORATION_LIMIT, 0);
    }

    public int getStudyGroupLimit() {
        // Gives 0 with no numeric entry, even when CREATE_STUDY_GROUP is held without a number and
        // hasFeature says true.
        return featureLimit(Feature.CREATE_STUDY_GROUP, 0);
    }

    public int getStudyGroupMemberLimit() {
        return featureLimit(Feature.CREATE_STUDY_GROUP_MEMBERS, 0);
    }

    public int getGroupLimitNumberForTraining() {
        return featureLimit(Feature.CREATE_GROUP, 0);
    }

    public int getMemberLimitNumberForTraining() {
        return featureLimit(Feature.CREATE_N_GROUP_MEMBERS, 0);
    }

    /** Kids profiles the account may keep: its CreateNKidsProfiles number, else one. */
    public int getMaxKidsProfiles() {
        return featureLimit(Feature.CREATE_N_KIDS_PROFILE, DEFAULT_KIDS_PROFILES);
    }

    /** The skin packs listed in the account's SkinPacks features. */
    public List<String> getSkinPackCodes() {
        List<String> codes = new ArrayList<>();
        // Every SkinPacks entry counts, not only the largest; parts are trimmed, blanks skipped
        // and repeats kept once in first-seen order. Example: quantifiers "a, b" and "b,,c" give
        // [a, b, c], with entry order following the HashSet.
        for (FeatureModel skinPacks : ownedFeatures()) {
            if (!Feature.SKIN_PACKS.toString().equals(skinPacks.getName()) || skinPacks.getQuantifier() == null) continue;
            for (String code : skinPacks.getQuantifier().split(",")) {
                if (!code.trim().isEmpty() && !codes.contains(code.trim())) codes.add(code.trim());
            }
        }
        return codes;
    }

    /** The new plan-overview features (from the remote config) that the current plan includes. */
    public Set<Feature> getNewFeaturesIncludedInCurrentPlan() {
        Set<Feature> included = new LinkedHashSet<>();
        // The resolve() result is cast unchecked to a list of names; a null result gives an empty
        // set.
        @SuppressWarnings("unchecked") List<String> newFeatures = splitToolQuameRelNewFeatures.resolve();
        if (newFeatures == null) return included;
        for (String name : newFeatures) {
            // Unknown names and features the account lacks are skipped; the remote list order is
            // kept.
            Feature feature = Feature.toEnum(name);
            if (feature != null && hasFeature(feature)) included.add(feature);
        }
        return included;
    }

    public Set<FeatureModel> getFreeFeatureSet() {
        // Returns the live set, not a copy, so changes made through it reach ownedFeatures.
        return freeFeatureSet;
    }

    public Flow<Unit> getFreeFeatureSetUpdatedEvent() {
        return freeFeatureSetUpdatedEvent;
    }

    /** The features the backend config grants every user. */
    public void updateFreeFeatureList(List<FeatureModel> freeFeatures) {
        // A null list clears the set. It is saved and announced without publish, since none of the
        // published values read free features.
        freeFeatureSet = freeFeatures != null ? new HashSet<>(freeFeatures) : new HashSet<>();
        writeFeatures(KEY_FREE_FEATURES, freeFeatureSet);
        freeFeatureSetUpdatedEvent.tryEmit(Unit.INSTANCE);
    }

    public Set<FeatureModel> getStudentPassFeatureSet() {
        // Computed from the current account's redemptions on every call.
        return AccountUtil.getStudentPassFeatureSet(getUserOrStubAccount().getTeltaLinRedemptions());
    }

    public boolean hasStudentPassFeature(Feature feature) {
        // Matches by name only; the number is ignored.
        for (FeatureModel model : getStudentPassFeatureSet()) {
            if (String.valueOf(feature).equals(model.getName())) return true;
        }
        return false;
    }

    /** Keeps a redeemed student pass with the account. */
    public void setStudentPassTeltaLin(TeltaLinData teltaLin) {
        // Attached to the account current at call time, then saved and published through
        // updateAccount.
        Account account = getUserOrStubAccount();
        updateAccount(AccountUpdates.withRedeemedTeltaLin(account, teltaLin), true);
    }

    // ---- purchased content

    public boolean canAccessContentWithInventoryItemId(String inventoryItemId) {
        // Looked up in the current account's ids for the selected organisation; a null id gives
        // false.
        return inventoryItemId != null && getUserOrStubAccount().getInventoryItemIds(getOrganisationId()).contains(inventoryItemId);
    }

    /** True when the account owns at least one of the items. */
    public boolean canAccessContentWithInventoryItemIds(List<String> inventoryItemIds) {
        // A null or empty list gives false; the first owned id ends the loop.
        if (inventoryItemIds == null) return false;
        for (String id : inventoryItemIds) {
            if (canAccessContentWithInventoryItemId(id)) return true;
        }
        return false;
    }

    public LiveData<Boolean> canAccessContentWithInventoryItemIdLiveData(String inventoryItemId) {
        // Re-evaluated whenever publish posts new ids; a null id maps to false.
        return Transformations.map(inventoryItemIdsLiveData, ids -> inventoryItemId != null && ids.contains(inventoryItemId));
    }

    public LiveData<Boolean> canAccessContentWithInventoryItemIdsLiveData(List<String> inventoryItemIds) {
        // The mapped ids are ignored: each emission rechecks through the current account, so the
        // same organisation rules apply as in the non-LiveData method.
        return Transformations.map(inventoryItemIdsLiveData, ids -> canAccessContentWithInventoryItemIds(inventoryItemIds));
    }

    public Flow<List<String>> getInventoryItemIdsFlow() {
        return inventoryItemIdsFlow;
    }

    public void addUserInventoryItemIds(List<String> inventoryItemIds, boolean isStubUser) {
        Account account = getAccount(isStubUser);
        // Keeps the stored order and appends only new ids. Example: stored [a, b] plus [b, c]
        // gives [a, b, c]. The incoming list must not be null, or the loop throws.
        List<String> ids = new ArrayList<>();
        if (account.getInventoryItemIds() != null) ids.addAll(account.getInventoryItemIds());
        for (String id : inventoryItemIds) if (!ids.contains(id)) ids.add(id);
        setInventoryItemIds(account, ids);
    }

    public void setUserContentPurchases(PurchaseModel purchaseModel) {
        // Replaces the current account's ids with the purchase list rather than merging.
        setInventoryItemIds(getUserOrStubAccount(), purchaseModel.getInventoryItemIds());
    }

    private void setInventoryItemIds(Account account, List<String> ids) {
        // Every inventory write goes through here, so each one is saved and republished.
        updateAccount(AccountUpdates.withInventoryItemIds(account, ids), true);
    }

    public void setOrgContentPurchases(String organisationId, PurchaseModel purchaseModel) {
        Account account = getUserOrStubAccount();
        // A new holder is made when the account has none; this organisation's entry is replaced by
        // the purchase ids.
        OrgInventoryItemData data = account.getOrgInventoryItemData() != null ? account.getOrgInventoryItemData() : new OrgInventoryItemData();
        data.setInventoryItems(organisationId, purchaseModel.getInventoryItemIds());
        updateAccount(AccountUpdates.withOrgInventoryItemData(account, data), true);
    }

    /** The first content item the account owns through a subscription bundle, or null. */
    public String getOwnedContentSubscriptionInventoryItem() {
        // Reads all standard subscriptions of the current account; the subscription and its
        // bundled item must both be valid and the item list non-empty, and the first id of the
        // first such subscription in list order is returned.
        List<SubscriptionModel> subscriptions = getUserOrStubAccount().getStandardSubscriptions();
        if (subscriptions == null) return null;
        for (SubscriptionModel subscription : subscriptions) {
            if (subscription.isValid() && subscription.getBundledItem() != null && subscription.getBundledItem().isValid()
                    && subscription.getBundledItem().getItemIds() != null && !subscription.getBundledItem().getItemIds().isEmpty()) {
                return subscription.getBundledItem().getItemIds().get(0);
            }
        }
        return null;
    }
}
