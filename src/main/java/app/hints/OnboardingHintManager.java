/*
 * Tracks which onboarding hints a user has completed and keeps that record in a private
 * preferences file named Onboarding. start() must run first: it stores the Application that every
 * preferences read uses and loads the stored state. Only while some bit of the 1082 mask is still
 * clear does it register for activity lifecycle callbacks and EventBus events. Those events, such
 * as logins, finished games and opened leaderboards, set completion bits through addHintStatus,
 * which saves after every change, while screens query the shouldShow and isHintEnabled methods. A
 * remote age-limit request is started from state loading and from a default-age-limit event,
 * guarded so that only one is outstanding at a time.
 */
package app.hints;

import javax.inject.Singleton;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import app.account.usage.OnboardingFinishedEvent;
import app.account.usage.UsageMarker;

import app.action.DocumentSelection;

import app.challenge.GameHolder;

import app.renvoria.options.DidOpenRenvoriaEvent;
import app.renvoria.options.DidOpenLeaderboardEvent;

import app.network2.RenvoriaApi;

import game.launch.FeedSection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.PrimaryUsage;
import no.ixbevan.renvoria.android.account.events.DidLoginEvent;
import no.ixbevan.renvoria.android.account.events.DidUseDefaultAgeLimitEvent;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.controller.DidFinishLiveRenvoriaEvent;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;
import no.ixbevan.renvoria.android.restapi.models.UserDtoModel;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

// Each bit of hintStatus marks a hint as completed; it is persisted under "HintStatus".
@Singleton
public class OnboardingHintManager implements Application.ActivityLifecycleCallbacks {
    private AccountManager accountManager;
    private Application application;
    private boolean createRenvoriaEnabled;
    /**
     * Bit set of completed hints, where a set bit means done. It is loaded by start() or
     * onAppInitialized(), and every change made in this class is saved right away.
     */
    private int hintStatus;
    /**
     * The current hint overlay, if any; fadeOutHint and removeHintView do nothing while it is
     * null.
     */
    private View hintView;
    Gson gson;
    private RenvoriaApi apiService;
    RenvoriaCollection renvoriaCollection;
    Analytics analytics;
    private SkinsRepository skinsRepository;
    /**
     * In-memory copy of the ReportsHintEnabled preference, written together with it in
     * saveReportsHint.
     */
    private boolean reportsHintEnabled;
    /**
     * True while an age-limit call is in flight, so requestAgeLimit() skips starting a second one.
     */
    private boolean ageLimitRequestPending;
    private RenvoriaWorkspaceManager workspaceManager;

    public OnboardingHintManager(RenvoriaApi apiService, AccountManager accountManager, Analytics analytics, RenvoriaCollection renvoriaCollection, Gson gson, RenvoriaWorkspaceManager renvoriaWorkspaceManager, SkinsRepository skinsRepository) {
        this.apiService = apiService;
        this.accountManager = accountManager;
        this.analytics = analytics;
        this.renvoriaCollection = renvoriaCollection;
        this.gson = gson;
        this.workspaceManager = renvoriaWorkspaceManager;
        this.skinsRepository = skinsRepository;
    }

    /**
     * Returns false only when all bits of 1082 (2, 8, 16, 32 and 1024) are set. For example, a
     * status of 1050 still lacks bit 32, so hints stay possible.
     */
    private boolean canShowHints() {
        return (this.hintStatus & 1082) != 1082;
    }

    // Bobs the hint view up and down until animations are disabled.
    public static void animateHintView(final View view, final boolean shifted) {
        // Each animation end calls this again with shifted flipped, so the view bobs until
        // isAnimationEnabled() is false when the next leg would start. With a density of 2.0, the
        // shifted leg moves the view 16 px down over 800 ms and the other leg returns it to 0 over
        // 500 ms.
        if (isAnimationEnabled()) {
            float density = RenvoriaApplication.getAppContext().getResources().getDisplayMetrics().density;
            float translationY = shifted ? 8.0f * density : 0.0f;
            view.animate().setDuration(shifted ? 800L : 500L).translationY(translationY).setListener(new AnimatorListenerAdapter() {
                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animation) {
                    OnboardingHintManager.animateHintView(view, !shifted);
                }
            }).start();
        }
    }

    private void fadeOutHint(final Runnable callback) {
        if (this.hintView == null) {
            return;
        }
        // Fades to transparent over 300 ms, then detaches the view, and only after that runs the
        // callback, so the callback sees no hint view.
        this.hintView.animate().setDuration(300L).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                OnboardingHintManager.this.removeHintView();
                Runnable pendingCallback = callback;
                if (pendingCallback != null) {
                    pendingCallback.run();
                }
            }
        }).start();
    }

    private SharedPreferences getPreferences() {
        // Mode 0 is the private mode. application stays null until start() sets it, so this must
        // not be reached before start().
        return this.application.getSharedPreferences("Onboarding", 0);
    }

    private static boolean isAnimationEnabled() {
        Context appContext = RenvoriaApplication.getAppContext();
        // A missing setting reads as 0, so animations count as off both when the user disabled
        // them and when the value is absent; power-save mode also turns them off.
        if (Settings.Global.getFloat(appContext.getContentResolver(), "animator_duration_scale", 0.0f) == 0.0f) {
            return false;
        }
        return !((PowerManager) appContext.getSystemService("power")).isPowerSaveMode();
    }

    private void loadHintState() {
        this.hintStatus = getPreferences().getInt("HintStatus", 0);
        this.reportsHintEnabled = getPreferences().getBoolean("ReportsHintEnabled", false);
        this.createRenvoriaEnabled = getPreferences().getBoolean("CreateRenvoriaEnabled", false);
        // Hint 1 is marked done once any live game exists; isHintEnabled(1) also requires the
        // account to be an age-gate player.
        if (isHintEnabled(1) && RenvoriaGameRepository.countLiveGames() > 0L) {
            addHintStatus(1);
        }
        // Asks the server for an age limit only when none is stored locally (0), and only if the
        // user is either an age-gate social or student user who is not logged in, or still needs
        // the age-gate hint.
        if (this.accountManager.getLocalAgeLimit() == 0 && (this.accountManager.isAgeGateUserSocialOrStudentAndNotLoggedIn() || shouldShowAgeGateHint())) {
            requestAgeLimit();
        }
    }

    private void removeHintView() {
        if (this.hintView == null) {
            return;
        }
        // The view may already be detached, so the parent is checked before removing it. The field
        // is cleared either way, so later calls do nothing.
        ViewGroup parent = (ViewGroup) this.hintView.getParent();
        if (parent != null) {
            parent.removeView(this.hintView);
        }
        this.hintView = null;
    }

    private void saveHintStatus() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("HintStatus", this.hintStatus);
        // apply() writes asynchronously, but the in-memory hintStatus is already updated, so reads
        // in this class see the change at once.
        editor.apply();
    }

    public void addHintStatus(int hintBits) {
        // OR-ing makes repeated calls harmless: status 2 plus bit 8 gives 10, and adding 8 again
        // leaves 10.
        this.hintStatus = hintBits | this.hintStatus;
        saveHintStatus();
    }

    public void clearAgeGateHint() {
        Timber.d("Age gate hint has been cleared", new Object[0]);
        // Clears only bit 8, so status 26 (2, 8, 16) becomes 18, and shouldShowAgeGateHint can
        // return true again.
        this.hintStatus = (~8) & this.hintStatus;
        saveHintStatus();
    }

    public void completeGameHint() {
        if (isHintEnabled(2)) {
            addHintStatus(2);
        }
    }

    public void completeHintStepThree() {
        // Step three is bit 25 and step two is bit 24. Both lie outside the 1082 mask, so they do
        // not affect whether start() registers listeners.
        addHintStatus(33554432);
    }

    public void completeHintStepTwo() {
        addHintStatus(16777216);
    }

    public boolean isHintEnabled(int hintBits) {
        // A hint is enabled while any of the requested bits is still clear, and hint 1 also needs
        // accountManager.ageGatePlayer(). With status 8, isHintEnabled(8) is false and
        // isHintEnabled(24) is true because bit 16 is clear.
        if ((this.hintStatus & hintBits) != hintBits) {
            return hintBits != 1 || this.accountManager.ageGatePlayer();
        }
        return false;
    }

    public boolean isHintStepThreeEnabled() {
        return isHintEnabled(33554432);
    }

    public boolean isHintStepTwoEnabled() {
        return isHintEnabled(16777216);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Starting an activity fades out whatever hint is showing, so a hint shown on one screen
        // is removed when another starts.
        fadeOutHint(null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public void requestAgeLimit() {
        // Duplicate calls return here while a request is outstanding. The flag is reset on both
        // failure and response, so a failed request can be retried.
        if (this.ageLimitRequestPending) {
            return;
        }
        Call<Integer> ageLimitCall = this.apiService.getLocalAgeLimit();
        this.ageLimitRequestPending = true;
        ageLimitCall.enqueue(new Callback<Integer>() {
            @Override // r10.Callback
            public void onFailure(Call<Integer> call, Throwable throwable) {
                OnboardingHintManager.this.ageLimitRequestPending = false;
            }

            @Override // r10.Callback
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                OnboardingHintManager.this.ageLimitRequestPending = false;
                // An empty body leaves the local age limit unchanged, so loadHintState may request
                // it again later.
                if (response.body() == null) {
                    return;
                }
                OnboardingHintManager.this.accountManager.updateLocalAgeLimit(response.body().intValue());
            }
        });
    }

    public void saveSelectedEmoteChallenge(String challengeId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("SelectEmoteChallengeId", challengeId);
        editor.apply();
    }

    public boolean shouldShowAgeGateHint() {
        // True only while bit 8 is clear and no user is authenticated.
        return isHintEnabled(8) && !this.accountManager.isUserAuthenticated();
    }

    public boolean shouldShowEmoteHint(String challengeId) {
        // TextUtils.equals treats two nulls as equal, so a null id matches when no challenge was
        // saved, and the hint is then hidden.
        return isHintEnabled(1024) && !isSelectedEmoteChallenge(challengeId);
    }

    public boolean shouldShowKidsProfileHint() {
        // Both values are computed before they are combined, so hasKidsProfiles() is called even
        // when the hint is already done.
        boolean hintEnabled = isHintEnabled(524288);
        boolean hasKidsProfiles = this.workspaceManager.hasKidsProfiles();
        return hintEnabled && hasKidsProfiles;
    }

    public boolean shouldShowReportsHint() {
        // Needs the stored flag, bit 16 still clear and a positive saved game time. After
        // saveReportsHint(false, 0), both the first and the last checks fail.
        return this.reportsHintEnabled && isHintEnabled(16) && getReportsHintGameTime() > 0;
    }

    public void start(Application application) {
        this.application = application;
        // State is loaded before the check so that canShowHints sees the persisted bits. If every
        // mask bit is set, nothing is registered and the event handlers below are not subscribed.
        loadHintState();
        if (!canShowHints()) {
            return;
        }
        application.registerActivityLifecycleCallbacks(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs at the end of the app's first-launch work: the games are loaded by then, so the hint state is read again.
     */
    public void onAppInitialized() {
        loadHintState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didConcludeChallenge(GameHolder gameHolder) {
        // Records the finished game's play time; saveReportsHint ignores it once the reports hint
        // is completed.
        saveReportsHint(true, gameHolder.getGame().getPlayTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didFinishLiveRenvoria(DidFinishLiveRenvoriaEvent didFinishLiveRenvoriaEvent) {
        // Only hosted games that produced a report enable the reports hint.
        if (didFinishLiveRenvoriaEvent.getGameData().isHostedGame() && didFinishLiveRenvoriaEvent.getGameData().getHasReport()) {
            saveReportsHint(true, didFinishLiveRenvoriaEvent.getGameData().getGameTime());
        }
    }

    @Subscribe
    public void didFinishOnboardingEvent(OnboardingFinishedEvent onboardingFinishedEvent) {
        // Finishing onboarding marks the age-gate hint, bit 8, as done.
        if (isHintEnabled(8)) {
            addHintStatus(8);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didLogin(DidLoginEvent didLoginEvent) {
        // Proceeds when bit 8 is still clear or the login came from the Age gate position, and
        // only with non-null user data and a non-null user.
        if ((!isAgeGateNotRequired() || TextUtils.equals(didLoginEvent.getPosition(), "Age gate")) && didLoginEvent.getUserData() != null && didLoginEvent.getUserData().getUser() != null) {
            addHintStatus(8);
            UserDtoModel user = didLoginEvent.getUserData().getUser();
            PrimaryUsage usageEnum = PrimaryUsage.toEnum(user.getPrimaryUsage());
            // YOUNGSTUDENT is stored as STUDENT for the age-gate choice.
            if (usageEnum == PrimaryUsage.YOUNGSTUDENT) {
                usageEnum = PrimaryUsage.STUDENT;
            }
            this.accountManager.setAgeGateChosenPrimaryUsage(usageEnum);
            // The birthday is copied only when the server sent one; otherwise any earlier age-gate
            // birthday is left as it is.
            if (user.getBirthday() != null) {
                this.accountManager.setAgeGateBirthday(user.getBirthdayDMY());
            }
            this.accountManager.didFinishOnboarding();
            this.skinsRepository.showHint();
            EventBus.getDefault().post(new UsageMarker());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didOpenRenvoria(DidOpenRenvoriaEvent didOpenRenvoriaEvent) {
        // Nothing happens unless the reports hint can currently be shown.
        if (!shouldShowReportsHint()) {
            return;
        }
        // Opening a renvoria from the reports section consumes the reports hint permanently.
        if (didOpenRenvoriaEvent.getReason() == FeedSection.REPORTS) {
            saveReportsHint(false, 0L);
            addHintStatus(16);
        }
    }

    @Subscribe
    public void didOpenLeaderboardEvent(DidOpenLeaderboardEvent didOpenLeaderboardEvent) {
        // The isHintEnabled check skips a redundant write once bit 4 is already set; the upload
        // handler below does the same for bit 64.
        if (isHintEnabled(4)) {
            addHintStatus(4);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didUploadRenvoria(DocumentSelection documentSelection) {
        if (isHintEnabled(64)) {
            addHintStatus(64);
        }
    }

    @Subscribe
    public void didUseDefaultAgeLimitEvent(DidUseDefaultAgeLimitEvent didUseDefaultAgeLimitEvent) {
        // Each default-age-limit event retries the server request, subject to the pending guard.
        requestAgeLimit();
    }

    public long getReportsHintGameTime() {
        return getPreferences().getLong("ReportsHintGameTime", 0L);
    }

    public void incrementTorsaRioHintCounter() {
        SharedPreferences.Editor editor = getPreferences().edit();
        int counter = getPreferences().getInt("ShowTorsaRioHintCounter", 0);
        // Caps the counter at 2: reads of 0 and 1 are incremented, and later reads leave it at 2
        // without writing.
        if (counter < 2) {
            editor.putInt("ShowTorsaRioHintCounter", counter + 1);
            editor.apply();
        }
    }

    public boolean isAgeGateNotRequired() {
        // isHintEnabled(8) is false only when bit 8 is set, so this is true exactly after the
        // age-gate hint is completed.
        return !isHintEnabled(8);
    }

    private boolean isSelectedEmoteChallenge(String challengeId) {
        return TextUtils.equals(getPreferences().getString("SelectEmoteChallengeId", null), challengeId);
    }

    public void markEmoteHintShown() {
        addHintStatus(1024);
    }

    public void markNotificationsSeen() {
        // Uses the application-wide context instead of the stored Application, so this works
        // before start(); it writes to the same Onboarding file.
        SharedPreferences.Editor editor = RenvoriaApplication.appContext.getSharedPreferences("Onboarding", 0).edit();
        editor.putBoolean("HasSeenNotifications", true);
        editor.apply();
    }

    public void resetHintStatus() {
        // Clears every bit, including the step bits, but leaves the reports flag, the game time,
        // the emote selection and the counter in the preferences.
        this.hintStatus = 0;
        saveHintStatus();
    }

    private void saveReportsHint(boolean enabled, long gameTime) {
        // Enabling is ignored once bit 16 is set, while disabling always writes. The flag and the
        // game time are saved together, so shouldShowReportsHint reads a matching pair.
        if (enabled && !isHintEnabled(16)) {
            return;
        }
        this.reportsHintEnabled = enabled;
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("ReportsHintEnabled", this.reportsHintEnabled);
        editor.putLong("ReportsHintGameTime", gameTime);
        editor.apply();
    }
}
