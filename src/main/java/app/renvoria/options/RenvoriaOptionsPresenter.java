/*
 * Presenter for the screen that shows one renvoria and the actions on it, working on the renvoria
 * held by the injected GameSession (renvoriaHolder) and driving a fragment that implements
 * GameView. The constructor reads the launch arguments, registers on the event dispatcher and
 * starts watching content access; onResume then refreshes the view and consumes one-shot launch
 * flags, and onDestroy unregisters. Permission checks such as canEdit, canEditDocument and isOwner
 * decide which actions are offered. The edit, share, search, move and flag flows wait for a
 * consent listener or an asynchronous request and finish in callbacks, some of them the
 * package-private classes at the end. The actionPending flag and the LockedQuestionsHelper built
 * by initGamePermissions are state shared across these flows.
 */
package app.renvoria.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import activityresult.ResultLauncher;
import game.state.AnswerSubmittedEvent;
import app.network2.GameAccessCheck;
import app.network2.RenvoriaApi;
import app.api.error.RetrofitError;
import auth.AccountAuthenticator;
import bus.EventDispatcher;
import bus.EventHandler;
import app.challenge.ChallengeManager;
import challenge.ChallengeResult;
import app.challenge.GameInfo;
import app.creator.ZendaRioNavigation;
import app.creator.RenvoriaEditor;
import app.challenge.dialogs.ChallengeFlowNavigator;
import app.challenge.dialogs.LockedQuestionsHelper;
import app.challenge.dialogs.UserProfileDialogController;
import app.action.DocumentActionBuilder;
import app.action.DocumentCollection;
import events.GameHolder;
import app.action.ItemUuid;
import events.RestoreOrUpdateKahootEvent;
import app.action.SectionUpdate;
import app.action.UuidHolder;
import app.flag.FlagContentType;
import app.flag.FlagReason;
import folders.FolderActivity;
import folders.FolderSettingsActivity;
import app.provider.fonts.FontLoadListener;
import gamemode.GameModeBottomSheet;
import studygroup3.StudyGroupManager;
import app.hints.OnboardingHintManager;
import lambdas.ValueCallback;
import game.launch.FeedSection;
import game.launch.GameLauncher;
import meet.livesharing.MeetLiveSharingHost;
import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;
import org.greenrobot.eventbus.ThreadMode;
import app.playerid.PlayerIdRepository;
import results.NoResult;
import share.ShareLauncher;
import store.DocumentStore;
import studygroup.dialog.StudyGroupDialogController;
import app.theme.RenvoriaTheme;
import util.ChainedRequest;
import app.api.RequestChain;
import app.android.TextKtKt;
import app.api.LiveDataExtensionsKtKt;
import app.api.LocaleUtilsKt;
import app.api.QuizHelpersKt;
import app.api.ShareUtilsKt;
import com.google.gson.Gson;
import com.renvoria.kids.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.Feature;
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.common.GlideHelper;
import no.ixbevan.renvoria.android.common.RenvoriaDialog;
import no.ixbevan.renvoria.android.common.ProgressCallback;
import no.ixbevan.renvoria.android.common.ScreenTransition;
import no.ixbevan.renvoria.android.common.VideoThumbnailResolver;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository;
import no.ixbevan.renvoria.android.data.ThemeRepository;
import no.ixbevan.renvoria.android.data.VisibilityOption;
import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;
import no.ixbevan.renvoria.android.data.entities.QuestionEntity;
import no.ixbevan.renvoria.android.game.GameSession;
import no.ixbevan.renvoria.android.kahoots.RenvoriaAttribute;
import no.ixbevan.renvoria.android.lobby.FlagContentDto;
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeType;
import no.ixbevan.renvoria.android.restapi.models.GameMode;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel;
import no.ixbevan.renvoria.android.restapi.models.LockConflictError;
import no.ixbevan.renvoria.android.restapi.models.UserAutocompleteModel;
import no.ixbevan.renvoria.android.restapi.models.TeamAutocompleteModel;
import no.ixbevan.renvoria.android.restapi.models.TeamUserAutocompleteModel;

/**
 * Presenter that also serves as the ModerationView; hide, searchUsers, shareWithUsers and
 * isVisible are the methods it overrides.
 */
public class RenvoriaOptionsPresenter implements ModerationView {
    @Inject
    RenvoriaEditor renvoriaActions;

    @Inject
    ChallengeManager renvoriaHelper;

    @Inject
    RenvoriaApi renvoriaApi;

    @Inject
    AccountAuthenticator permissionRequester;

    @Inject
    DocumentStore documentStore;

    @Inject
    Gson gson;

    @Inject
    GameSession renvoriaHolder;

    @Inject
    AccountManager accountManager;

    @Inject
    RenvoriaWorkspaceManager workspaceManager;

    @Inject
    ThemeRepository renvoriaDataSource;

    @Inject
    RenvoriaCollection renvoriaCollection;

    @Inject
    VideoThumbnailResolver shareHelper;

    @Inject
    PlayerIdRepository answerRepository;

    @Inject
    GameLauncher gameLauncher;

    @Inject
    Analytics analytics;

    @Inject
    OnboardingHintManager syncManager;

    @Inject
    SubscriptionRepository subscriptionRepository;

    @Inject
    StudyGroupManager studyGroupHelper;

    @Inject
    MeetLiveSharingHost featureToggle;

    @Inject
    FontLoadListener dataFetcher;

    /**
     * Read from the "Reason" argument and null when the fragment has no arguments;
     * startSinglePlayerSolo and startGameWithReason call getReason on it, so those paths need it
     * set.
     */
    private FeedSection launchReason;

    private GameMode gameMode;

    private GameView view;

    private LockedQuestionsHelper gamePermissions;

    /**
     * True between onResume and onPause; didRestoreOrUpdateRenvoria ignores events while it is
     * false.
     */
    private boolean resumed;

    /**
     * Set once, at the end of the first onResume, and never cleared, so shouldRefreshRenvoria can
     * pass only on the first resume.
     */
    private boolean resumedOnce;

    /**
     * One-shot launch flag from the arguments; onResume acts on it and then clears it so later
     * resumes do not start a second challenge.
     */
    private boolean createChallenge;

    private boolean startPreviewGame;

    /**
     * Non-null when the screen was opened for a game mode; hasGameMode, handleButtonHint and
     * checkQuarantine branch on it.
     */
    private GameModeType gameItemType;

    /**
     * Guards the edit flow against re-entry. startEdit sets it before an asynchronous step starts,
     * and it is cleared by openHomeScreen, by lock failures, by refused consent and by
     * resetActionPending.
     */
    private boolean actionPending;

    private ChallengeFlowNavigator dialogHelper;

    /**
     * Created lazily in showCreator the first time an activity is available.
     */
    private UserProfileDialogController inviteHelper;

    private StudyGroupDialogController studyGroupFlow;

    /**
     * Handed to the study group photo picker and set to null in onDestroy.
     */
    private ResultLauncher listener;

    /**
     * The fragment must implement GameView and must be attached, because requireActivity throws
     * when there is no activity. Launch arguments are optional, and every flag falls back to false
     * or null without them.
     */
    public RenvoriaOptionsPresenter(Fragment fragment, ResultLauncher _listener) {
        RenvoriaApplication.getComponentFor(fragment.getContext()).inject(this);
        listener = _listener;
        if (fragment.getArguments() != null) {
            Bundle args = fragment.getArguments();
            launchReason = (FeedSection) args.getSerializable("Reason");
            createChallenge = args.getBoolean("CreateChallenge", false);
            startPreviewGame = args.getBoolean("StartPreviewGame", false);
            gameItemType = (GameModeType) args.getSerializable("argument_game_item_type");
        }
        // The cast throws ClassCastException if the fragment does not implement GameView; view has
        // to be assigned before observeAccess, which reads view.getActivity().
        view = (GameView) fragment;
        dialogHelper = new ChallengeFlowNavigator(fragment.requireActivity());
        studyGroupFlow = new StudyGroupDialogController(fragment.requireActivity());

        observeAccess();

        // The presenter stays registered until onDestroy, so each handler below can fire as long
        // as the fragment lives.
        EventDispatcher.getDefault().register(this);
    }

    /**
     * Opens the game mode sheet only when the renvoria has no active games, then removes the extra
     * so the sheet is not reopened on later resumes; with active games the extra stays.
     */
    private void handleStudyDeepLink(Intent intent) {
        if (intent != null && intent.getBooleanExtra("IsStudyDeepLink", false)) {
            if (!renvoriaCollection.hasActiveGames(getRenvoria())) {
                showGameModeSheet(ScreenTransition.NONE);
                intent.removeExtra("IsStudyDeepLink");
            }
        }
    }

    /**
     * A game mode launch always shows the dialog and leaves the extra alone; otherwise the
     * ShowButtonHint extra is consumed once, so a later resume with the same intent does not show
     * the hint again.
     */
    private void handleButtonHint(Intent intent) {
        if (gameItemType != null) {
            view.showDialog();
        } else if (intent != null) {
            if (intent.getBooleanExtra("ShowButtonHint", false)) {
                view.onCancel();
                intent.removeExtra("ShowButtonHint");
            }
        }
    }

    /**
     * Order matters: the pending challenge or preview start runs before the refresh check, and
     * resumedOnce is set only after shouldRefreshRenvoria has read it.
     */
    public void onResume(Activity activity) {
        resumed = true;
        // Shown before any refresh, so the cover reflects whatever quiz is held now, which may be
        // null.
        view.showGameCover(renvoriaHolder.getQuiz());

        // A pending challenge wins over a pending preview, so a resume starts at most one of them.
        if (createChallenge) {
            startChallenge();
            createChallenge = false;
        } else if (startPreviewGame) {
            startSinglePlayer(true);
            startPreviewGame = false;
        }

        if (shouldRefreshRenvoria()) {
            reloadRenvoria();
        }

        // For a custom theme, the theme is looked up by id and its background image is preloaded
        // once the callback delivers it.
        if (renvoriaHolder.getQuiz() != null && renvoriaHolder.getQuiz().hasCustomTheme()) {
            dataFetcher.onFontLoaded(renvoriaHolder.getQuiz().getThemeId(), theme -> preloadThemeImage((RenvoriaTheme) theme));
        }

        // Set after the refresh check so that only the first resume can trigger reloadRenvoria.
        this.resumedOnce = true;

        // showPrimaryAction reads gamePermissions, so initGamePermissions must already have run
        // before the first resume.
        showPrimaryAction();
        handleStudyDeepLink(activity.getIntent());
        handleButtonHint(activity.getIntent());
        checkQuarantine();
    }

    /**
     * Active games for this renvoria restrict the screen to preview.
     */
    public boolean isPreviewOnly() {
        return renvoriaCollection.hasActiveGames(getRenvoria());
    }

    public String getSubtitle(Context context) {
        return gamePermissions.getLockedMessage(context);
    }

    /**
     * Opens reports for this renvoria, identified by its uuid and title.
     */
    public void openRenvoriaDetails() {
        FolderActivity.launchReports(view.getContext(), new RenvoriaAttribute(RenvoriaAttribute.AttributeType.RENVORIA, getRenvoria().getUuid4(), getRenvoria().getTitle()));
    }

    /**
     * Ignored once the fragment is detached; the game is opened from the in-progress section.
     */
    public void playGame(RenvoriaGame game) {
        if (view.getActivity() == null) {
            return;
        }
        gameLauncher.openDocument(view.getActivity(), game.getRenvoria(), game, FeedSection.IN_PROGRESS);
    }

    /**
     * A league game id extra counts only while the renvoria has no active games and the fragment
     * is attached.
     */
    public boolean hasLeagueGameId() {
        return !renvoriaCollection.hasActiveGames(getRenvoria()) && view.getActivity() != null && view.getActivity().getIntent().getStringExtra("extra_add_league_game_id") != null;
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * Resets the game session, then takes one of two exits. If the editor's pending document is
     * this renvoria, matched by equal id or by equal valid uuid, it only clears the pending
     * document and finishes; otherwise it closes the editor and finishes only if an edited
     * document existed.
     */
    public void onClose(Activity activity) {
        renvoriaHolder.resetGame();

        Renvoria pendingRenvoria = renvoriaActions.getPendingDocument();
        Renvoria renvoria = renvoriaHolder.getQuiz();
        if (pendingRenvoria != null && renvoria != null && (pendingRenvoria.getId() == renvoria.getId() || (pendingRenvoria.hasValidUuid() && pendingRenvoria.getUuid4().equals(renvoria.getUuid4())))) {
            renvoriaActions.clearPendingDocument();
            view.finish();
            return;
        }

        // Read before closeEditorSafe runs, so the decision reflects the editor state from before
        // the close.
        boolean shouldCloseActivity = renvoriaActions.getEditedDocument() != null;

        renvoriaActions.closeEditorSafe(false);

        if (shouldCloseActivity) {
            view.finish();
        }
    }

    /**
     * Only sends analytics. The mode is preview classic while the session is in preview mode and
     * classic otherwise, and launchReason must be non-null.
     */
    public void startSinglePlayerSolo() {
        GameModeType gameModeType = GameModeType.GAME_MODE_CLASSIC;
        if (renvoriaHolder.isPreviewMode()) {
            gameModeType = GameModeType.GAME_MODE_PREVIEW_CLASSIC;
        }

        analytics.sendStartSinglePlayerForChosenPlaySoloMode(renvoriaHolder.getQuiz(), renvoriaHolder.getGame(), gameModeType, launchReason.getReason());
    }

    /**
     * Returns true after opening the study lobby with the application context. This needs an
     * attached fragment, either no quiz or isLocked() true, and GameAccessCheck allowing play from
     * the study source; in every other case nothing happens and it returns false.
     */
    public boolean startSinglePlayer(boolean showModesOption) {
        if (view.getActivity() != null && (renvoriaHolder.getQuiz() == null || isLocked()) && GameAccessCheck.canPlay(getRenvoria(), RenvoriaGame.GameSource.STUDY)) {
            gameLauncher.openLobby(RenvoriaApplication.getAppContext(), FeedSection.STUDY, showModesOption);
            startSinglePlayerSolo();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The sheet is keyed by uuid, last-edited and modified values and is shown under the tag
     * "GameModeBottomSheet"; nothing happens once the fragment is detached.
     */
    public void showGameModeSheet(ScreenTransition screenTransition) {
        if (view.getActivity() != null) {
            GameModeBottomSheet.newInstance(getRenvoria().getUuid4(), getRenvoria().getLastEdited(), getRenvoria().getModified())
                    .show(view.getActivity().getSupportFragmentManager(), "GameModeBottomSheet");
        }
    }

    /**
     * Does nothing without a quiz uuid. A game mode launch opens game setup; otherwise the
     * countdown is shown and the game hint is marked complete.
     */
    public void startGameSession() {
        if (renvoriaHolder.getQuiz() == null || renvoriaHolder.getQuiz().getUuid4() == null) {
            return;
        }

        if (hasGameMode()) {
            openGameSetup();
        } else {
            view.showCountdown(renvoriaHolder.getQuiz().getUuid4(), renvoriaHolder.getQuiz().getLastEdited(), renvoriaHolder.getQuiz().getModified());
            syncManager.completeGameHint();
        }
    }

    /**
     * Records challenge mode and hands the renvoria to the challenge flow dialog.
     */
    public void startChallenge() {
        gameMode = GameMode.CHALLENGE;

        dialogHelper.showDocumentMode(view.getAlerts(), getRenvoria());
    }

    /**
     * Same gates as startGameSession, but the non game mode path shows the timed message with the
     * launch reason, so launchReason must be set.
     */
    public void startGameWithReason() {
        if (renvoriaHolder.getQuiz() == null || renvoriaHolder.getQuiz().getUuid4() == null) {
            return;
        }

        if (hasGameMode()) {
            openGameSetup();
        } else {
            view.showTimedMessage(renvoriaHolder.getQuiz().getUuid4(), renvoriaHolder.getQuiz().getLastEdited(),
                    renvoriaHolder.getQuiz().getModified(), launchReason.getReason());
            syncManager.completeGameHint();
        }
    }

    /**
     * Must run before any member that reads gamePermissions, which is null until then. The helper
     * is built from the renvoria held at call time and is not rebuilt when event handlers later
     * replace that renvoria.
     */
    public void initGamePermissions() {
        gamePermissions = new LockedQuestionsHelper(getRenvoria(), accountManager);
    }

    public boolean hasGameMode() {
        return gameItemType != null;
    }

    private void openGameSetup() {
        view.showGameMode(gameItemType);
    }


    public FeedSection getReason() {
        return launchReason;
    }

    /**
     * True when any challenge game of the renvoria already includes the current user, or the stub
     * user when not signed in.
     */
    public boolean showOwnedGameWarning(Renvoria renvoria) {
        // Stops at the first challenge game that has the player, installing the disabled-button
        // click handler as a side effect before it returns true.
        for (RenvoriaGame game : (List<RenvoriaGame>) renvoria.getGames()) {
            if (game.isChallengeGame() && game.hasPlayer(accountManager.getUuidOrStubUuid())) {
                view.setClickListener(this::onDisabledClick);

                return true;
            }
        }

        return false;
    }

    /**
     * The first matching case wins. For example, a renvoria with active games whose questions are
     * also all locked gets the assignment hint, not the locked hint. Only when no earlier case
     * matches does showOwnedGameWarning run, and view.refresh is called if it finds no owned
     * challenge game.
     */
    private void showPrimaryAction() {
        Renvoria renvoria = renvoriaHolder.getQuiz();
        if (QuizHelpersKt.isAppleExclusive(renvoria)) {
            view.hideAll();
        } else if (renvoriaCollection.hasActiveGames(renvoria)) {
            view.setClickListener(this::onAssignmentHintClick);
        } else if (gamePermissions.areAllQuestionsLocked()) {
            view.setClickListener(this::onHintClick);
        } else if (featureToggle.isFinished()) {
            view.showEmpty();
        } else if (!showOwnedGameWarning(renvoria)) {
            view.refresh();
        }
    }

    /**
     * Reports the clicked view's id with the assignment hint string, the same text
     * onAssignmentHintClick uses.
     */
    private void onDisabledClick(View view) {
        this.view.updateCounter(R.string.assignment_player_disabled_button_hint, view.getId());
    }

    private void onAssignmentHintClick(View view) {
        this.view.updateCounter(R.string.assignment_player_disabled_button_hint, view.getId());
    }

    /**
     * The hint text comes from gamePermissions, so the locked state decides the message.
     */
    private void onHintClick(View view) {
        this.view.updateCounter(gamePermissions.getLockedButtonHintRes(), view.getId());
    }

    /**
     * Editable, public, or opened from the shared section; any one of these is enough.
     */
    public boolean canShowShareAction() {
        return canEditDocument() || getRenvoria().isPublic() || FeedSection.SHARED_KAHOOTS.equals(launchReason);
    }

    public void shareRenvoria() {
        Intent shareDocument = ShareUtilsKt.createSharingIntent(getRenvoria(), null);
        if (shareDocument != null) {
            view.launchIntent(shareDocument, getRenvoria());
        }
    }

    /**
     * OTHER goes straight to the system share intent and posts no ShareTarget event. Every other
     * option posts the option's English name and the share type first, then either shows the link
     * in a popup for copying or hands it to ShareLauncher.
     */
    public void onShareOptionSelected(ShareOption option, Context context, View anchorView, ShareType shareType) {
        if (option == ShareOption.OTHER) {
            shareRenvoria();
            return;
        }
        EventDispatcher.getDefault().post(new ShareTarget(LocaleUtilsKt.getEnglishString(option.getNameId()), getShareType(shareType), getRenvoria()));

        if (option == ShareOption.COPY_CLIPBOARD) {
            view.showPopup(getShareUrl(), anchorView, shareType);
        } else {
            ShareLauncher.INSTANCE.shareTo(option, context, getShareUrl());
        }
    }

    /**
     * No quiz counts as locked; otherwise only write protected kahoots lock, and never for the
     * creator or an admin of the renvoria's organisation.
     */
    public boolean isLockedForUser() {
        // Example: a write-protected renvoria viewed by someone who is neither its creator nor an
        // admin of its organisation is locked; the same renvoria opened by its creator is not.
        Renvoria renvoria = renvoriaHolder.getQuiz();
        if (renvoria == null) {
            return true;
        }

        if (!renvoria.isWriteProtection()) {
            return false;
        }

        return !accountManager.isUser(renvoria.getCreator()) && !accountManager.isOrgAdmin(renvoria.getOrganisation());
    }

    /**
     * Builds the same link as getSharingLink, from the renvoria held now.
     */
    private String getShareUrl() {
        Renvoria renvoria = getRenvoria();
        return ShareUtilsKt.buildSharingLink(renvoria);
    }

    public String getSharingLink() {
        return ShareUtilsKt.buildSharingLink(getRenvoria());
    }

    private String getShareType(ShareType shareType) {
        String shareTypeString = shareType.getShareTypeString();
        return shareTypeString;
    }

    /**
     * On a kids profile the owner's own creator profile is not opened; otherwise the creator is
     * shown through the lazily created profile dialog.
     */
    public void showCreator() {
        if (workspaceManager.isSelectedKidsProfile() && isOwner()) {
            return;
        }
        if (inviteHelper == null && view.getActivity() != null) {
            inviteHelper = new UserProfileDialogController(view.getActivity());
        }
        inviteHelper.showMessage(getRenvoria().getCreator());
    }

    /**
     * The gates run in order: no edit feature shows the usage prompt; a renvoria that may not be
     * edited closes the view; a detached fragment or a creator-play denial returns silently; a
     * pending action ignores repeat taps; a locked renvoria shows a message. Only the last two
     * branches set actionPending and start an asynchronous edit, going through consent and a
     * server lock for organisation renvorias and straight to the fetch otherwise.
     */
    public void startEdit(Activity activity) {
        if (!accountManager.getCanEditKahoots()) {
            gameMode = null;
            view.setUsage(accountManager.getPrimaryUsage());
            return;
        } else if (!canEditDocument()) {
            view.close();
            return;
        }

        if (view.getActivity() == null || !GameAccessCheck.canPlay(getRenvoria(), RenvoriaGame.GameSource.CREATOR)) {
            return;
        } else if (actionPending) {
            return;
        } else if (isLockedForUser()) {
            view.showInfo(activity.getResources().getString(R.string.renvoria_locked_message), "");
        } else if (renvoriaHolder.getQuiz().isOrganisation()) {
            actionPending = true;
            requestPermissionAndEdit(activity);
        } else {
            actionPending = true;
            fetchAndEditRenvoria(activity);
        }
    }

    /**
     * Runs only for organisation renvorias and calls view.onBack before the lock request is sent.
     * actionPending stays set through a successful lock because fetchAndEditRenvoria continues the
     * flow, and every other outcome clears it.
     */
    private void lockAndEdit(Activity activity) {
        if (renvoriaHolder.getQuiz().isOrganisation()) {
            view.onBack();
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onResponse(ApiCall call, ApiResponse response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The lock holder id and name are written onto the held quiz and saved
                        // asynchronously before the edit fetch starts.
                        renvoriaHolder.getQuiz().setLockHolderId(((RenvoriaDocumentModel) response.body()).getLockHolderId());
                        renvoriaHolder.getQuiz().setLockHolderName(((RenvoriaDocumentModel) response.body()).getLockHolderName());
                        RenvoriaGameRepository.saveRenvoriaAsync(renvoriaHolder.getQuiz(), null);
                        view.showError();
                        fetchAndEditRenvoria(activity);
                    } else if (response.code() == HttpURLConnection.HTTP_CONFLICT) {
                        try {
                            LockConflictError lockConflictError = (LockConflictError) gson.fromJson(response.errorBody().string(), LockConflictError.class);
                            if (lockConflictError != null) {
                                view.openActivity(activity, lockConflictError.getLockHolderUsername(), response.code());
                            }
                        } catch (Exception e) {
                            view.openActivity(activity, "", response.code());
                        }
                        actionPending = false;
                    } else {
                        // Any other unsuccessful status passes its HTTP code, while a transport
                        // failure passes 0.
                        view.openActivity(activity, "", response.code());
                        actionPending = false;
                    }
                }

                @Override
                public void onFailure(ApiCall call, Throwable error) {
                    view.openActivity(activity, "", 0);
                    actionPending = false;
                }
            };
            renvoriaApi.lockRenvoria(renvoriaHolder.getQuiz().getUuid4()).enqueue(callback);
        }
    }

    /**
     * Checks the quiz for null first, so callers such as canCreateChallenge and canDelete can
     * dereference the quiz once this returns true.
     */
    private boolean canEdit() {
        Renvoria renvoria = renvoriaHolder.getQuiz();
        return renvoria != null && QuizHelpersKt.isAccessibleWithInventory(renvoria, accountManager);
    }

    private void fetchAndEditRenvoria(Activity activity) {
        // Loads a fresh copy by uuid, and editRenvoria falls back to the held quiz when the load
        // yields null.
        RenvoriaGameRepository.loadRenvoriaByQuizIdAsync(renvoriaHolder.getQuiz().getUuid4(), renvoria -> editRenvoria(activity, (Renvoria) renvoria));
    }

    private void editRenvoria(Activity activity, Renvoria renvoria) {
        if (renvoria == null) {
            renvoria = renvoriaHolder.getQuiz();
        }
        // Opening the editor and the analytics event both use the same renvoria, whether it is the
        // loaded copy or the fallback.
        saveThenOpenSettings(activity, renvoria);
        analytics.renvoriaEvent(Analytics.EventType.EDIT_RENVORIA, analytics.createDocumentProperties(renvoria));
    }

    /**
     * Runs as the editor's completion callback, so it ends the pending edit action whether or not
     * navigation follows; the navigation activity starts only when the editor holds an edited
     * document.
     */
    private void openHomeScreen(Activity activity) {
        actionPending = false;
        if (renvoriaActions.getEditedDocument() != null) {
            Intent intent = new Intent(RenvoriaApplication.getAppContext(), ZendaRioNavigation.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    private void saveThenOpenSettings(Activity activity, Renvoria renvoria) {
        renvoriaActions.editRenvoria(renvoria, () -> openHomeScreen(activity));
    }

    /**
     * True when the repository's folder count for the user's uuid is above zero.
     */
    private boolean hasCreatedKahoots() {
        return RenvoriaGameRepository.countFoldersByQuizId(accountManager.getUuid()) > 0;
    }

    /**
     * Example: an owner with the folders feature on a non-organisation renvoria qualifies if they
     * also have the teamspace folders feature or a count above zero from hasCreatedKahoots.
     */
    private boolean canAddToFolder() {
        return accountManager.hasFeature(Feature.FOLDERS_MYKAHOOTS)
                && isOwner()
                && !getRenvoria().isOrganisation()
                && (accountManager.hasFeature(Feature.FOLDERS_IN_TEAMSPACE) || hasCreatedKahoots());
    }

    /**
     * Limited users only count when they created the renvoria themselves.
     */
    private boolean isTeamspaceRenvoria() {
        // The organisation has to be the user's current one, so a team renvoria from another
        // organisation never counts.
        return getRenvoria().isOrganisation()
                && accountManager.hasFeature(Feature.FOLDERS_IN_TEAMSPACE)
                && getRenvoria().getOrganisation() != null
                && getRenvoria().getOrganisation().equals(accountManager.getOrganisationId())
                && (!accountManager.isLimitedUser() || accountManager.isUser(getRenvoria().getCreator()));
    }

    public boolean canSaveToFolder() {
        if (workspaceManager.isSelectedKidsProfile()) {
            return false;
        }

        // Folder saving needs edit access and no loaded channels, plus either own folders or a
        // teamspace renvoria of the user's current organisation; kids profiles never qualify.
        return canEdit() && !isRenvoriaLoaded() && (canAddToFolder() || isTeamspaceRenvoria());
    }

    /**
     * After the kids profile and canEdit gates, a private renvoria allows challenges only for its
     * creator and an organisation renvoria only for an active member of that organisation; any
     * other visibility allows them.
     */
    public boolean canCreateChallenge() {
        if (workspaceManager.isSelectedKidsProfile()) {
            return false;
        }

        Renvoria renvoria = renvoriaHolder.getQuiz();

        if (!canEdit()) {
            return false;
        } else if (renvoria.isPrivate()) {
            return renvoria.getCreator() != null && renvoria.getCreator().equals(accountManager.getUuid());
        } else if (renvoria.isOrganisation()) {
            return renvoria.hasOrganisation() && accountManager.isActiveOrganisationMember(renvoria.getOrganisation());
        }

        return true;
    }

    /**
     * Delegates the playability rules to canPlayDocument with the subscription, collection and
     * locked-question state, and refuses kids profiles.
     */
    public boolean isChallengeAllowed() {
        Renvoria renvoria = renvoriaHolder.getQuiz();

        return renvoria != null && QuizHelpersKt.canPlayDocument(renvoria, accountManager, subscriptionRepository, renvoriaCollection, gamePermissions)
                && !workspaceManager.isSelectedKidsProfile();
    }

    /**
     * Share needs a valid uuid, no quarantine and edit access; then it is public, an active
     * member's team renvoria, or the user's own.
     */
    public boolean canShareWithOthers() {
        if (isYoungStudentOrKidsProfile()) {
            return false;
        }
        Renvoria renvoria = renvoriaHolder.getQuiz();
        if (renvoria != null && renvoria.hasValidUuid() && !renvoria.isQuarantined() && canEdit()) {
            if (renvoria.isPublic()) {
                return true;
            }
            if (renvoria.isOrganisation() && accountManager.isActiveOrganisationMember(renvoria.getOrganisation())) {
                return true;
            }
            return accountManager.isUser(renvoria.getCreator());
        }
        return false;
    }

    /**
     * The && binds before ||, so this reads as editable, or challenge allowed and not premium
     * locked. A premium-locked renvoria the user can edit can therefore still be duplicated.
     */
    public boolean canDuplicate() {
        return canEditDocument() || isChallengeAllowed() && !isPremiumEduLocked();
    }

    /**
     * Owners, kids or young student profiles, and renvorias that are verified, quarantined or
     * curated cannot be reported.
     */
    public boolean canReport() {
        return canEdit() && !isYoungStudentOrKidsProfile() && !isOwner() && !getRenvoria().isVerified()
                && !getRenvoria().isQuarantined() && !getRenvoria().isCurated();
    }

    public boolean isYoungStudentOrKidsProfile() {
        return workspaceManager.isYoungStudentOrSelectedKidsProfile();
    }

    /**
     * Assumes a quiz is held.
     */
    boolean isRenvoriaPublished() {
        return renvoriaHolder.getQuiz().isPublished();
    }

    /**
     * Assumes a quiz is held. The publish toggle is enabled only for a renvoria with no
     * organisation that the editor can publish, and only with the create-public feature.
     */
    public void updateOptionsMenu() {
        Renvoria renvoria = renvoriaHolder.getQuiz();
        boolean sharedWithOrganisation = renvoria.isOrganisation();
        boolean enabled = renvoria.isNoOrganisation() && renvoriaActions.isDocumentPublishable(renvoria) && accountManager.hasFeature(Feature.CREATE_PUBLIC_RENVORIA);
        view.setButtons(renvoria.isPublic(), accountManager.isUser(renvoria.getCreator()), sharedWithOrganisation, enabled);
    }

    /**
     * Sets a no organisation renvoria the current user created to public; other users are ignored
     * and team kahoots are left as they are.
     */
    @Override
    public void hide() {
        // Buttons are set to public right away, before the editor callback has applied the change;
        // a renvoria held by a team goes through neither step.
        Renvoria renvoria = renvoriaHolder.getQuiz();

        if (renvoria != null && renvoria.isNoOrganisation()) {
            if (!accountManager.isUser(renvoria.getCreator())) {
                return;
            }

            analytics.renvoriaEvent(Analytics.EventType.SET_RENVORIA_TO_PUBLIC, analytics.createDocumentProperties(renvoria));
            renvoriaActions.editRenvoria(renvoria, () -> makePublic());

            view.setButtons(true, true, false, accountManager.hasFeature(Feature.CREATE_PUBLIC_RENVORIA));
        }
    }

    /**
     * Changes the document the editor now holds, not the one in renvoriaHolder, then marks it
     * changed and closes the editor.
     */
    private void makePublic() {
        Renvoria renvoria = renvoriaActions.getEditedDocument();
        if (renvoria != null) {
            renvoria.setVisibility(VisibilityOption.PUBLIC.getVisibility());
            renvoriaActions.markDocumentChanged();
            renvoriaActions.closeEditorSafe(false);
        }
    }

    @Override
    public void searchUsers(String query, ValueCallback callback) {
        // A null or blank query is answered at once with null; any other query waits for the
        // consent listener before searching.
        if (query != null && !query.trim().isEmpty()) {
            permissionRequester.setConsentListener((granted, isNewUser) -> searchUsersIfGranted(query, callback, granted, isNewUser));
            return;
        }
        callback.invoke(null);
    }

    /**
     * Team kahoots search hosts of the renvoria's organisation, others search all users; no callback
     * fires when consent is refused.
     */
    private void searchUsersIfGranted(String query, ValueCallback callback, boolean granted, boolean isNewUser) {
        // Refused consent ends the search without invoking the callback.
        if (granted) {
            Renvoria renvoria = renvoriaHolder.getQuiz();
            if (renvoria.isOrganisation()) {
                renvoriaApi.searchOrganisationHosts(renvoria.getOrganisation(), query).enqueue(new HostsCallback(this, callback));
            } else {
                renvoriaApi.searchUsers(query).enqueue(new ResponseCallback(this, callback));
            }
        }
    }

    @Override
    public void shareWithUsers(List users) {
        // A null or empty list, or a renvoria without a uuid, does nothing. Otherwise the view's
        // showError runs right after the consent listener is set, before consent is answered.
        if (users != null && !users.isEmpty()) {
            Renvoria renvoria = renvoriaHolder.getQuiz();
            String uuid = renvoria.getUuid4();
            if (TextUtils.isEmpty(uuid)) {
                return;
            }
            permissionRequester.setConsentListener((granted, isNewUser) -> shareWithUsersIfGranted(renvoria, uuid, users, granted, isNewUser));
            view.showError();
        }
    }

    private void shareWithUsersIfGranted(Renvoria renvoria, String uuid, List users, boolean granted, boolean isNewUser) {
        // Organisation shares send each model's key, while the other shares send each model's
        // value; ShareCallback receives the original list so it can count the recipients.
        if (granted) {
            (renvoria.isOrganisation()
                    ? renvoriaApi.shareWithOrganisationUsers(renvoria.getOrganisation(), uuid, getAutocompleteKeys(users))
                    : renvoriaApi.shareWithUsers(uuid, getAutocompleteValues(users)))
                    .enqueue(new ShareCallback(this, users));
        }
    }

    /**
     * Keeps input order. Example: models (k1,v1) and (k2,v2) give [k1,k2] with useKey true and
     * [v1,v2] otherwise; every element must be a UserAutocompleteModel.
     */
    private List mapAutocompleteModels(List users, boolean useKey) {
        ArrayList result = new ArrayList<>(users.size());
        for (UserAutocompleteModel model : (List<UserAutocompleteModel>) users) {
            result.add(useKey ? model.getKey() : model.getValue());
        }
        return result;
    }

    private List getAutocompleteKeys(List users) {
        return mapAutocompleteModels(users, true);
    }

    private List getAutocompleteValues(List users) {
        return mapAutocompleteModels(users, false);
    }

    /**
     * Refreshes at most once per presenter lifetime (resumedOnce is set after the first onResume)
     * and only while online, for an unpublished renvoria with a uuid.
     */
    private boolean shouldRefreshRenvoria() {
        if (resumedOnce || !RenvoriaApplication.isNetworkConnected()) {
            return false;
        }

        Renvoria renvoria = renvoriaHolder.getQuiz();

        if (launchReason == null || renvoria == null || renvoria.isPublished() || TextUtils.isEmpty(renvoria.getUuid4())) {
            return false;
        }

        // Curated and search sources never refresh. Every other source refreshes when the last
        // fetch is more than an hour old: fetched 90 minutes ago, 5,400,000 ms is above 3,600,000
        // ms, so it refreshes, while 30 minutes does not.
        switch (launchReason) {
            case FEATURED:
            case TOP_PICKS:
            case CAMPAIGN_LIST:
            case CAMPAIGN_FULLSCREEN:
            case SEARCH:
                return false;
            default:
                return System.currentTimeMillis() - RenvoriaGameRepository.getLastFetchTime(renvoria.getUuid4()) > DateUtils.HOUR_IN_MILLIS;
        }
    }

    private void reloadRenvoria() {
        Renvoria renvoria = renvoriaHolder.getQuiz();
        // Fetches the held renvoria and notifies listeners; the new copy comes back through the
        // restore-or-update and stats events handled below.
        renvoriaCollection.fetchDocumentAndNotify(renvoria, false, null);
    }

    /**
     * True when the held renvoria exists and has channels.
     */
    private boolean isRenvoriaLoaded() {
        return getRenvoria() != null && getRenvoria().hasChannels();
    }

    /**
     * Mirrors startEdit's first gate. A premium-locked renvoria opens the in-app upgrade flow when
     * one is available and otherwise only hides loading. Otherwise the duplicate is counted and
     * the view finished only when tryDeleteDraft reports true.
     */
    public void duplicateRenvoria(FragmentActivity activity) {
        if (!accountManager.getCanEditKahoots()) {
            gameMode = null;
            view.setUsage(accountManager.getPrimaryUsage());
            return;
        }

        Renvoria renvoria = renvoriaHolder.getQuiz();

        if (isPremiumEduLocked()) {
            if (subscriptionRepository.hasOrCanUpgradeToFeatureInApp(Feature.PREMIUM_EDU_CONTENT)) {
                openUpgradeFlow(activity, "Duplicate Renvoria", Feature.PREMIUM_EDU_CONTENT);
            } else {
                view.hideLoading();
            }
            return;
        }

        if (renvoriaActions.tryDeleteDraft(renvoria)) {
            analytics.renvoriaEvent(Analytics.EventType.DUPLICATE_RENVORIA, analytics.createDocumentProperties(renvoria));
            view.finish();
        }
    }

    private void openUpgradeFlow(FragmentActivity activity, String trigger, Feature feature) {
        SubscriptionFlowHelper.openUpgradeFlow(activity, trigger, feature);
    }

    public void hideLoading() {
        view.dismiss();
    }

    /**
     * The analytics event and finish happen only when deleteDraft reports true.
     */
    public void deleteRenvoria() {
        Renvoria renvoria = renvoriaHolder.getQuiz();

        if (renvoriaActions.deleteDraft(renvoria)) {
            analytics.renvoriaEvent(Analytics.EventType.DELETE_RENVORIA, analytics.createDocumentProperties(renvoria));
            view.finish();
        }
    }

    public boolean isTeacher() {
        return accountManager.isUserTeacher();
    }

    /**
     * True only for a locked question on a renvoria whose helper says a teacher subscription is
     * needed.
     */
    public boolean canUseRecord(QuestionEntity questionEntity) {
        return LockedQuestionsHelper.isLockedQuestion(questionEntity) && gamePermissions.needsTeacherSubscription();
    }

    /**
     * Nothing happens without a held renvoria. Otherwise the user's copy is loaded first, because
     * moveRenvoria needs its current folder id.
     */
    public void renameRenvoria(String newName, String parentId) {
        if (getRenvoria() == null) {
            return;
        }
        RenvoriaGameRepository.loadRenvoriaForUser(getRenvoria().getUuid4(), k -> moveRenvoria(newName, parentId, (Renvoria) k));
    }

    private void moveRenvoria(String newName, String parentId, Renvoria renvoria) {
        String oldFolderId = renvoria.getFolderId();
        // MoveCallback receives the new name as its message, the old folder id as its parentId and
        // the caller's parentId as its subject, in that order.
        renvoriaCollection.moveDocument(newName, renvoria.getUuid4(), oldFolderId, new MoveCallback(this, newName, oldFolderId, parentId));
    }

    @Override
    public boolean isVisible() {
        return accountManager.isUserAuthenticated();
    }

    public GameView getView() {
        return view;
    }

    /**
     * True when a held quiz is playable and accessible to the account.
     */
    boolean isLocked() {
        Renvoria renvoria = renvoriaHolder.getQuiz();
        return renvoria != null && renvoria.isPlayable() && QuizHelpersKt.isAccessible(renvoria, accountManager);
    }

    void showShareFailed(int code) {
        Context context = RenvoriaApplication.getAppContext();

        String title = context.getString(R.string.share_renvoria_failed);
        String message = errorMessage(context, code);
        view.showInfo(title, message);
    }

    /**
     * Code 0 means connection failed. Code -1001, or 401 when neither a user nor a stub user is
     * authenticated, asks for re-authentication. Any other code, for example 500, or 401 while
     * signed in, gives the default message filled with that code.
     */
    private String errorMessage(Context context, int code) {
        if (code == 0) {
            return context.getString(R.string.connection_failed);
        } else if (code != -1001 && (code != HttpURLConnection.HTTP_UNAUTHORIZED || accountManager.isUserOrStubUserAuthenticated())) {
            return TextKtKt.format(context.getString(R.string.default_error_message_with_code), String.valueOf(code));
        }
        return context.getString(R.string.reauthenticate_failed);
    }

    public void requestPermissionAndEdit(Activity activity) {
        permissionRequester.setConsentListener((granted, isNewUser) -> handlePermission(activity, granted, isNewUser));
    }

    /**
     * Refused consent opens the activity with code -1001 and clears actionPending, while consent
     * continues to the server lock.
     */
    private void handlePermission(Activity activity, boolean granted, boolean closeSettings) {
        if (granted) {
            lockAndEdit(activity);
        } else {
            view.openActivity(activity, "", -1001);
            actionPending = false;
        }
    }

    public String getDescription() {
        if (renvoriaHolder.getQuiz() == null) {
            return "";
        }
        Renvoria renvoria = renvoriaHolder.getQuiz();
        if (renvoria == null) {
            return "";
        }
        return renvoria.getDescription();
    }

    /**
     * Parsed as editable, or teacher on a public renvoria, or opened from the shared section; any
     * one of these grants it.
     */
    public boolean canEditOrView() {
        return canEditDocument() || (isTeacher() && getRenvoria().isPublic() || FeedSection.SHARED_KAHOOTS.equals(launchReason));
    }

    public boolean isOwner() {
        Renvoria renvoria = renvoriaHolder.getQuiz();
        if (renvoria == null) {
            return false;
        }
        // Compares against the stub uuid when signed out, so a stub user can own a renvoria.
        return renvoria.getCreator() != null && renvoria.getCreator().equals(accountManager.getUuidOrStubUuid());
    }

    private void showGameResult(RenvoriaGame game) {
        // A null game closes dialogs instead of showing a result.
        if (game == null) {
            view.hideDialogs();
        } else {
            view.showGame(game);
        }
    }

    public boolean canUseGameMode() {
        return gamePermissions.hasLockedQuestions();
    }

    /**
     * A quarantined renvoria shows a content violation on a game mode launch and a quarantine
     * notice otherwise. A renvoria that is not quarantined is checked only on a game mode launch,
     * where its theme is fetched and flagged unsupported if it has an avatar collection.
     */
    private void checkQuarantine() {
        Renvoria renvoria = renvoriaHolder.getQuiz();
        if (renvoria != null && renvoria.isQuarantined()) {
            if (gameItemType != null) {
                view.showViolation(GameView.ViolationReason.VIOLATIONS_OF_CONTENT);
            } else {
                view.showViolation(GameView.ViolationReason.QUARANTINE);
            }
        } else {
            if (renvoria != null && gameItemType != null) {
                renvoriaDataSource.getTheme(renvoria.getThemeId(), theme -> onUnsupported((RenvoriaTheme) theme));
            }
        }
    }

    private NoResult onUnsupported(RenvoriaTheme renvoriaChallengeTheme) {
        if (renvoriaChallengeTheme != null && renvoriaChallengeTheme.getAvatarCollectionId() != null) {
            view.showViolation(GameView.ViolationReason.UNSUPPORTED);
        }

        return NoResult.INSTANCE;
    }

    public void reportRenvoria(FlagReason flagReason, FlagContentType flagContentType, String categoryId) {
        // The flag request carries the backend values of the reason and content type plus the
        // category id.
        ChainedRequest request = RequestChain.of(renvoriaApi.flagRenvoria(getRenvoria().getUuid4(), new FlagContentDto(flagReason.getBackendValue(), flagContentType.getBackendValue(), categoryId)));
        request.onSuccess(result -> markFlaggedAndReturn((Void) result));
        // On error the report view is shown again with the same reason, type and category.
        request.onError(error -> onFlagResult(flagReason, flagContentType, categoryId, (RetrofitError) error));
        request.execute();
    }

    /**
     * Runs on success and shows the skeleton before the local moderation state is updated.
     */
    private NoResult markFlaggedAndReturn(Void v) {
        view.showSkeleton();

        // Marks the renvoria flagged locally only if no moderation result is stored yet.
        if (TextUtils.isEmpty(getRenvoria().getModerationResolution())) {
            getRenvoria().setModerationResolution("flagged");
            RenvoriaGameRepository.markRenvoriaAccessed(getRenvoria(), null);
        }
        return null;
    }

    private NoResult onFlagResult(FlagReason flagReason, FlagContentType flagContentType, String categoryId, RetrofitError error) {
        view.showReport(flagReason, flagContentType, categoryId);
        return null;
    }

    public boolean isRestricted() {
        return gamePermissions.areAllQuestionsLocked();
    }

    public boolean canStartGame() {
        return isChallengeAllowed();
    }

    public boolean canShareLink() {
        return gamePermissions.needsTeacherSubscription();
    }

    public boolean isFavourite() {
        return renvoriaCollection.isInCollection(renvoriaHolder.getQuiz());
    }

    /**
     * Signed-in users toggle membership and send the matching analytics event; anyone else gets
     * the usage prompt and the cleared game mode, as in startEdit.
     */
    public void toggleFavourite() {
        if (accountManager.isUserAuthenticated()) {
            Renvoria renvoria = renvoriaHolder.getQuiz();

            if (!isFavourite()) {
                renvoriaCollection.addToFavourites(renvoria);
                analytics.renvoriaEvent(Analytics.EventType.FAVOURITE_RENVORIA, analytics.createDocumentProperties(renvoria));
            } else {
                renvoriaCollection.removeFromFavourites(renvoria);
                analytics.renvoriaEvent(Analytics.EventType.UNFAVOURITE_RENVORIA, analytics.createDocumentProperties(renvoria));
            }
        } else {
            gameMode = null;
            view.setUsage(accountManager.getPrimaryUsage());
        }
    }

    public Renvoria getRenvoria() {
        return renvoriaHolder.getQuiz();
    }

    /**
     * Signed-in users get the play dialog dismissed; others get the usage prompt.
     */
    public void openPlayOptions() {
        if (accountManager.isUserAuthenticated()) {
            view.dismissDialog();
        } else {
            view.setUsage(accountManager.getPrimaryUsage());
        }
    }

    /**
     * A renvoria without a valid uuid is local only, so any user who can edit may delete it.
     */
    public boolean canDelete() {
        Renvoria renvoria = renvoriaHolder.getQuiz();
        if (!canEdit()) {
            return false;
        } else if (!renvoria.hasValidUuid()) {
            return true;
        }
        // For a renvoria with a server uuid the user must be signed in and be either its creator
        // or an admin of its organisation.
        return accountManager.isUserAuthenticated() && (accountManager.isUser(renvoria.getCreator()) || accountManager.isOrgAdmin(renvoria.getOrganisation()));
    }

    private NoResult onCanAccessChanged(Boolean canAccess) {
        view.setContentAccessible(canAccess);

        return null;
    }

    /**
     * Watches only when the renvoria lists inventory item ids and the fragment is attached, and
     * the observation is tied to the view's lifecycle owner. Each change of the access result is
     * pushed to the view.
     */
    private void observeAccess() {
        List<String> inventoryItemIds = null;

        if (renvoriaHolder.getQuiz() != null) {
            inventoryItemIds = renvoriaHolder.getQuiz().getInventoryItemIdsList();
        }

        if (inventoryItemIds != null && !inventoryItemIds.isEmpty() && view.getActivity() != null) {
            LiveDataExtensionsKtKt.observeWhen(accountManager.canAccessContentWithInventoryItemIdsLiveData(inventoryItemIds), view.getViewModelOwner(), canAccess -> onCanAccessChanged((Boolean) canAccess));
        }
    }

    /**
     * Opened from reports, the renvoria must still be reportable; card kahoots are never editable.
     */
    public boolean canEditDocument() {
        Renvoria renvoria = renvoriaHolder.getQuiz();
        // On a report launch the quiz is dereferenced before canEdit runs, so that path needs a
        // held quiz; after that come card, owner and active-member checks, and anything left is
        // editable only if published.
        if (FeedSection.REPORT.equals(launchReason) && !renvoriaCollection.isReportable(renvoria.getUuid4())) {
            return false;
        } else if (!canEdit()) {
            return false;
        } else if (renvoria.isFromCard()) {
            return false;
        } else if (isOwner()) {
            return true;
        } else if (renvoria.hasOrganisation() && accountManager.isActiveOrganisationMember(renvoria.getOrganisation())) {
            return true;
        }

        return renvoria.isPublished();
    }

    /**
     * Locked only when the renvoria carries the premium tag, the user lacks the feature and can
     * unlock it or is a teacher.
     */
    public boolean isPremiumEduLocked() {
        return canEdit() && hasPremiumEduContent(renvoriaHolder.getQuiz())
                && !accountManager.hasFeature(Feature.PREMIUM_EDU_CONTENT) && (subscriptionRepository.canUnlockFeature(Feature.PREMIUM_EDU_CONTENT) || accountManager.isUserTeacher());
    }

    private boolean hasPremiumEduContent(Renvoria renvoria) {
        return hasTag(renvoria, Feature.PREMIUM_EDU_CONTENT.toString());
    }

    /**
     * Matches null-safely on each entry with TextUtils.equals, but the access feature list itself
     * must be non-null.
     */
    private boolean hasTag(Renvoria renvoria, String existingTag) {
        List<String> tagList = (List<String>) renvoria.getAccessFeatureList();
        for (String tag : tagList) {
            if (TextUtils.equals(tag, existingTag)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Lets the fragment release the edit guard, for example when the user backs out of a dialog
     * that did not end the flow.
     */
    public void resetActionPending() {
        this.actionPending = false;
    }

    public void loadAndShare(Context context, ValueCallback callback) {
        // Loads the user's copy of the renvoria first, so the folder settings intent is built from
        // fresh folder and creator data.
        loadRenvoriaAndInvoke(k -> onShareLinkReady(callback, context, (Renvoria) k));
    }

    private void loadRenvoriaAndInvoke(ValueCallback callback) {
        RenvoriaGameRepository.loadRenvoriaForUser(getRenvoria().getUuid4(), k -> invokeCallback(callback, (Renvoria) k));
    }

    private static void invokeCallback(ValueCallback callback, Renvoria renvoria) {
        callback.invoke(renvoria);
    }

    private NoResult onShareLinkReady(ValueCallback callback, Context context, Renvoria renvoria) {
        String ownerId = getOwnerId(renvoria);
        // The callback receives an intent whose last argument is true when the creator username
        // equals the signed-in username; getCreatorUsername must be non-null here.
        callback.invoke(FolderSettingsActivity.createIntent(context, renvoria.hasOrganisation(), ownerId, getGameCount(), renvoria.getCreatorUsername().equals(accountManager.getUsername())));

        return null;
    }

    /**
     * Uses the folder id, else falls back to the organisation id for team kahoots or the user's
     * uuid; null only when the renvoria is null.
     */
    private String getOwnerId(Renvoria renvoria) {
        String ownerId = null;

        if (renvoria != null) {
            ownerId = renvoria.getFolderId();
        }

        if (renvoria != null && ownerId == null) {
            if (renvoria.isOrganisation()) {
                ownerId = accountManager.getOrganisationId();
            } else {
                ownerId = accountManager.getUuid();
            }
        }

        return ownerId;
    }

    /**
     * Returns the held renvoria's parent id, or 0 without a renvoria.
     */
    private int getGameCount() {
        return getRenvoria() != null ? getRenvoria().getParentId() : 0;
    }

    /**
     * Returns an empty map without a quiz uuid. Otherwise the LinkedHashMap keeps the sorted
     * order, maps each game that needs a player id to the id found for its organisation and every
     * other game to null, and starts loading each cover image.
     */
    public LinkedHashMap getSortedGamesMap() {
        if (renvoriaHolder.getQuiz() == null || renvoriaHolder.getQuiz().getUuid4() == null) {
            return new LinkedHashMap();
        }

        List<RenvoriaGame> sortedGamesList = renvoriaCollection.getGamesByUuid(renvoriaHolder.getQuiz().getUuid4());
        // Sorts the list returned by renvoriaCollection in place, so that list must be mutable; the
        // comparator ties any pair involving an unfinished game.
        Collections.sort(sortedGamesList, (lhs, rhs) -> compareGames(lhs, rhs));

        LinkedHashMap sortedGames = new LinkedHashMap<>();

        for (RenvoriaGame renvoriaGame : sortedGamesList) {
            if (renvoriaGame.requiresPlayerId()) {
                sortedGames.put(renvoriaGame, answerRepository.findPlayerIdByOrgId(renvoriaGame.getOrganisationId()));
            } else {
                sortedGames.put(renvoriaGame, null);
            }

            if (renvoriaGame.getCoverImage() != null) {
                renvoriaGame.getCoverImage().load();
            }
        }

        return sortedGames;
    }

    // Each side's start time counts as 0 when the other game is unfinished
    private static int compareGames(RenvoriaGame lhs, RenvoriaGame rhs) {
        long lhsNumber = rhs.isUnfinished() ? 0 : lhs.getStartTime();
        long rhsNumber = lhs.isUnfinished() ? 0 : rhs.getStartTime();

        return Long.compare(lhsNumber, rhsNumber);
    }

    /**
     * Acts only while the create-account study group dialog is open and always closes it. An
     * eligible user at the owned-group limit who can upgrade gets the upgrade flow, any other
     * eligible user gets the photo picker, and an ineligible user has the dialog dismissed.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public void didUpdateSubscription(DidUpdateUserDataEvent event) {
        if (studyGroupFlow.isDialogShowing() && studyGroupFlow.getDialogType() == RenvoriaDialog.DialogType.CREATE_ACCOUNT_STUDY_GROUP) {
            studyGroupFlow.closeDialog();
            if (accountManager.isUserEligibleToCreateStudyGroups()) {
                if (studyGroupHelper.countOwnedStudyGroups() >= accountManager.getStudyGroupLimit() && subscriptionRepository.canUpgradeStudyGroupLimit()) {
                    SubscriptionFlowHelper.openUpgradeFlow(view.getActivity(), "Study League", Feature.CREATE_STUDY_GROUP);
                } else {
                    studyGroupFlow.attachPhotoPicker(listener);
                }
            } else {
                studyGroupFlow.dismissDialog();
            }
        }
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    public void didAddFavorite(UuidHolder event) {
        if (event.getUuid().equals(renvoriaHolder.getQuiz().getUuid4())) {
            view.setLoading(true);
            view.showGameDetails(renvoriaHolder.getQuiz());
        }
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    public void didRemoveFavorite(ItemUuid event) {
        if (event.getUuid().equals(renvoriaHolder.getQuiz().getUuid4())) {
            view.setLoading(false);
            view.showGameDetails(renvoriaHolder.getQuiz());
        }
    }

    /**
     * Ignored while paused. Otherwise the held quiz is replaced only by an unpublished copy with
     * the same uuid, and the cover is redrawn.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public void didRestoreOrUpdateRenvoria(RestoreOrUpdateKahootEvent event) {
        if (!resumed) {
            return;
        }

        if (renvoriaHolder.getQuiz().getUuid4().equals(event.getRenvoria().getUuid4()) && !event.getRenvoria().isPublished()) {
            renvoriaHolder.setQuiz(event.getRenvoria());
            view.showGameCover(event.getRenvoria());
        }
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    public void didUpdateRenvoriaEvents(SectionUpdate event) {
        view.hideDialogs();
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    public void didConcludeChallenge(ChallengeResult event) {
        RenvoriaGame game = event.getGame();

        showGameResult(game);
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    public void didUpdateChallenge(GameHolder event) {
        RenvoriaGame game = event.getGame();

        showGameResult(game);
    }

    /**
     * Matches by numeric id and replaces the held quiz with the first match, so a quiz must be
     * held when the event arrives.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public void didUpdateRenvoriaStats(DocumentCollection event) {
        Renvoria renvoria = renvoriaHolder.getQuiz();

        for (Renvoria quizEntity : (Set<Renvoria>) event.getDocuments()) {
            if (quizEntity.getId() == renvoria.getId()) {
                renvoriaHolder.setQuiz(quizEntity);
                view.showGameDetails(quizEntity);

                break;
            }
        }
    }

    /**
     * Ignores events for other renvorias, then refreshes recent challenges, hides dialogs and
     * recomputes the primary action.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public void didCreateChallenge(GameInfo event) {
        if (event.getRenvoria() == null) {
            return;
        }

        Renvoria renvoria = renvoriaHolder.getQuiz();

        if (renvoria == null || !event.getRenvoria().getUuid4().equals(renvoria.getUuid4())) {
            return;
        }

        renvoriaCollection.updateRecentChallenges(x -> refreshAfterShare((List) x));
    }

    /**
     * An unfinished game is shown; a game that is finished and answered only triggers a new
     * primary action choice.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public void didCreateAnswerEvent(AnswerSubmittedEvent event) {
        RenvoriaGame game = event.getGame();

        if (game != null && game.isUnfinished()) {
            showGameResult(game);
        } else if (event.getGame() != null && event.getGame().isFinished() && event.getGame().isAnswered()) {
            showPrimaryAction();
        }
    }

    private void refreshAfterShare(List users) {
        view.hideDialogs();

        showPrimaryAction();
    }

    /**
     * Passes the quiz uuid and game uuid, each null when absent, so the thumbnail lookup works
     * before any game exists.
     */
    public void saveDocument(QuestionEntity question, ValueCallback callback) {
        String documentId = null;
        String gameId = null;

        if (renvoriaHolder.getQuiz() != null) {
            documentId = renvoriaHolder.getQuiz().getUuid4();
        }

        if (renvoriaHolder.getGame() != null) {
            gameId = renvoriaHolder.getGame().getUuid();
        }

        shareHelper.loadThumbnail(question, documentId, gameId, false, callback);
    }

    public void onActivityResult(Intent data) {
        // Forwards with request code 2 and result code -1, which is Activity.RESULT_OK.
        studyGroupFlow.onActivityResult(2, -1, data);
    }

    /**
     * Balances the constructor's register call and drops the result launcher, then hides any
     * challenge flow.
     */
    public void onDestroy() {
        EventDispatcher.getDefault().unregister(this);
        listener = null;
        dialogHelper.hideChallengeFlow();
    }

    /**
     * A null theme or a missing background URL preloads nothing.
     */
    private static NoResult preloadThemeImage(RenvoriaTheme theme) {
        String backgroundImageUrl = theme != null ? theme.getBackgroundImageUrl() : null;

        if (backgroundImageUrl != null) {
            GlideHelper.preloadImagesWithMode(Collections.singleton(backgroundImageUrl), true);
        }
        return null;
    }
}

/**
 * Result handler for shareWithUsers. Success hides the keyboard, refreshes the details and posts a
 * ShareTarget flagged with the number of users; a transport failure reports code 0 and any other
 * status its HTTP code.
 */
class ShareCallback implements ApiCallback {

    final RenvoriaOptionsPresenter presenter;
    final List list;

    ShareCallback(RenvoriaOptionsPresenter presenter, List list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        presenter.showShareFailed(0);
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse response) {
        if (response.isSuccessful()) {
            presenter.getView().hideKeyboard();

            presenter.renvoriaCollection.updateRenvoriaDetails(presenter.getRenvoria());

            ShareTarget shareTarget = new ShareTarget("Renvoria Users", "Renvoria", presenter.getRenvoria());
            shareTarget.setFlags(list.size());
            EventDispatcher.getDefault().post(shareTarget);
        } else {
            presenter.showShareFailed(response.code());
        }
    }
}

/**
 * Progress values go to the view title. On success the message, which is the new name, is shown
 * and a MOVE_DOCUMENT action is posted with the moved renvoria, its stored parent id and subject.
 */
class MoveCallback implements ProgressCallback<Renvoria> {

    final RenvoriaOptionsPresenter presenter;
    final String message;
    final String parentId;
    final String subject;

    MoveCallback(RenvoriaOptionsPresenter presenter, String message, String parentId, String subject) {
        this.presenter = presenter;
        this.message = message;
        this.parentId = parentId;
        this.subject = subject;
    }

    @Override
    public void onProgress(int progress) {
        presenter.getView().setTitle(progress);
    }

    @Override
    public void onSuccess(Renvoria renvoria) {
        notifyMoved(renvoria);
    }

    public void notifyMoved(Renvoria newRenvoria) {
        presenter.getView().showMessage(message);
        EventDispatcher.getDefault().post(new DocumentActionBuilder(DocumentActionBuilder.DocumentAction.MOVE_DOCUMENT).setDocument(newRenvoria).setParentId(parentId).setSubject(subject));
    }
}

/**
 * Converts organisation hosts into UserAutocompleteModel entries by id and name, so callers get
 * the same type as a user search. Missing hosts yield an empty list, while failures and
 * unsuccessful responses never invoke the callback.
 */
class HostsCallback implements ApiCallback {

    final RenvoriaOptionsPresenter presenter;
    final ValueCallback callback;

    HostsCallback(RenvoriaOptionsPresenter presenter, ValueCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse response) {
        if (response.isSuccessful() && response.body() != null) {
            List userAutocompleteModels = new ArrayList();

            if (((TeamAutocompleteModel) response.body()).getHosts() != null) {
                for (TeamUserAutocompleteModel teamUserAutocompleteModel : ((TeamAutocompleteModel) response.body()).getHosts()) {
                    UserAutocompleteModel userAutocompleteModel = new UserAutocompleteModel(teamUserAutocompleteModel.getId(), teamUserAutocompleteModel.getName());
                    userAutocompleteModels.add(userAutocompleteModel);
                }
            }

            callback.invoke(userAutocompleteModels);
        }
    }
}

/**
 * Passes a successful non-null body to the callback as it is; failures and other responses never
 * invoke the callback.
 */
class ResponseCallback implements ApiCallback {

    final RenvoriaOptionsPresenter presenter;
    final ValueCallback callback;

    ResponseCallback(RenvoriaOptionsPresenter presenter, ValueCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse response) {
        if (response.isSuccessful() && response.body() != null) {
            callback.invoke(response.body());
        }
    }
}
