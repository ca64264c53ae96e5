/*
 * Hosts a full-screen WebView game controller. It reads the pin, nickname and origin flags from
 * the launching Intent into a ControllerViewModel, attaches a WebView supplied by
 * WebViewControllerHelper, and loads the URL only after the view is laid out. States emitted by
 * the helper's web client drive the loading overlay, the slow-network hint, error display and the
 * close and more buttons, while payload events go to the injected ParticipantBridge. EventBus
 * events for joining and finishing a live game update the view model and choose between a sharing
 * screen and a done button. Quitting, reloading and back navigation detach the WebView or finish
 * the activity.
 */
package no.ixbevan.renvoria.android.controller;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewGroupKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import bottomsheet.BottomSheetChooser;
import bottomsheet.BottomSheetItem;


import com.google.gson.Gson;
import com.renvoria.kids.R;

import app.ui.binding.ControllerActivityBinding;

import dialogs.QuitGameDialogPresenter;


import cards.RefreshableScreen;

import java.util.Arrays;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import no.ixbevan.renvoria.android.account.util.WebViewExtensionsKt;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.application.KidsAppConfig;
import no.ixbevan.renvoria.android.common.BaseActivity;
import no.ixbevan.renvoria.android.common.RenvoriaDialog;
import no.ixbevan.renvoria.android.common.WebViewHelper;
import no.ixbevan.renvoria.android.controller.sharingaftergame.SharingAfterGameActivity;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.playerid.join.ParticipantBridge;
import app.playerid.join.PlayerIdStoredDialog;

import app.review.InAppReviewManager;

import app.android.ViewClickKtKt;
import app.android.ViewExtensionsKtKt;
import app.android.ViewInsetsKtKt;
import app.api.ContextUtilsKtKt;
import app.ui.ColorUtilsKt;

import app.ui.widgets.KeyboardResizer;

public class ControllerActivity extends BaseActivity {

    public static final String CONTROLLER_HOST = "renvoria.it";
    public static final String CONTROLLER_HOST_EXPERIMENTAL = "renvoria-experimental.it";
    public static final String CONTROLLER_HOST_STAGE = "renvoria-stage.it";
    public static final String CONTROLLER_HOST_QA = "renvoria-qa.it";
    /**
     * The %s placeholder takes a host name, giving that host's port 3000 controller path.
     */
    public static final String CONTROLLER_HOST_CUSTOM = "%s:3000/controller";
    private static final String CONTROLLER_IS_GAME_INVITE_KEY = "isGameInviteKey";
    private static final String CONTROLLER_GAME_INITIATED_FROM_KIDS_APP_KEY = "CONTROLLER_GAME_INITIATED_FROM_KIDS_APP_KEY";
    private static final String REFERRAL_METHOD_KEY = "REFERRAL_METHOD_KEY";
    /**
     * Values expected for the referralMethod argument of startActivity, which is stored under
     * REFERRAL_METHOD_KEY and later passed to getLoadURL.
     */
    public static final String REFERRAL_METHOD_QR = "app_qr";
    public static final String REFERRAL_METHOD_MANUAL = "app_manual";
    /**
     * Time after a page start before the slow-network text appears on the loading overlay (7000 ms
     * = 7 s).
     */
    public static final Long SHOW_NETWORK_SLOW_MESSAGE_DELAY_MS = 7000L;
    /**
     * Added to the computed top margin of the more button in updateInGameMoreButtonPosition, in
     * the same units as layout margins.
     */
    public static final int WEB_TOOLBAR_EXTRA_OFFSET = 4;

    /**
     * Created in onCreate and used unguarded by onPause, onResume and onDestroy, so those
     * callbacks rely on onCreate having assigned it.
     */
    private WebView webView;
    /**
     * Kept so the same Runnable instance can be passed to removeCallbacks on the overlay view that
     * posted it.
     */
    private Runnable onSlowNetworkMessageRunnable;
    /**
     * The dialog currently on screen; while non-null, onBackPressed closes it instead of doing
     * anything else.
     */
    private RenvoriaDialog renvoriaDialog;
    private ControllerActivityBinding binding;
    /**
     * Non-null once registered; the field doubles as the guard against registering twice and is
     * cleared on unregister.
     */
    private ComponentCallbacks2 componentCallbacks;
    private ControllerViewModel controllerViewModel;
    private KeyboardResizer keyboardResizer;

    @Inject
    ParticipantBridge playerIdWebViewPresenter;

    @Inject
    WebViewControllerHelper webViewControllerHelper;

    @Inject
    Analytics analytics;

    @Inject
    Gson gson;

    /**
     * The literal pin and nickname keys are the same ones setupContinueGameOnReloadIntent rewrites
     * before a reload.
     */
    public static void startActivity(Context context, String pin, String nickName, boolean initiatedFromKids, String referralMethod) {
        Intent startIntent = new Intent(context, ControllerActivity.class);
        startIntent.putExtra("CONTROLLER_GAME_PIN_KEY", pin);
        startIntent.putExtra("CONTROLLER_GAME_NICK_NAME_KEY", nickName);
        startIntent.putExtra(CONTROLLER_GAME_INITIATED_FROM_KIDS_APP_KEY, initiatedFromKids);
        startIntent.putExtra(REFERRAL_METHOD_KEY, referralMethod);
        context.startActivity(startIntent);
    }

    /**
     * Carries only the invitation flag and URI, so no pin, nickname or referral extras are set on
     * this path.
     */
    public static void openControllerWithGameInvitation(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, ControllerActivity.class);
        intent.putExtra(CONTROLLER_IS_GAME_INVITE_KEY, true);
        intent.putExtra("gameInviteUriKey", uri);
        activity.startActivity(intent);
    }

    public static void openControllerInBrowser(Activity activity) {
        Uri controllerUri = Uri.parse("https://" + CONTROLLER_HOST);
        Intent intent = new Intent(Intent.ACTION_VIEW, controllerUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        // Passing 0 for both animations suppresses the activity transition, matching the
        // no-animation flag above.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Inflates a new binding on every call and stores it, so it must run once, before any code
     * reads binding.
     */
    public View getContentViewId() {
        binding = ControllerActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RenvoriaApplication.initForActivity(this);
        // Injection has to happen before setContentView and the code below, because the injected
        // helper and analytics fields are used right away.
        RenvoriaApplication.getComponentFor(this).inject(this);
        setContentView(getContentViewId());
        // Registered after the content view exists, since the subscriber methods touch binding;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        controllerViewModel = new ViewModelProvider(this).get(ControllerViewModel.class);

        // First creation has no new data URI, hence null; onNewIntent passes the new intent's URI
        // instead.
        controllerViewModel.getIntentData(getIntent(), null);
        controllerViewModel.setFromKidsApp(getIntent().getBooleanExtra(CONTROLLER_GAME_INITIATED_FROM_KIDS_APP_KEY, false));
        // Draws edge to edge with hidden system bars, which is why the close and more buttons are
        // offset by cutout and system bar insets below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewInsetsKtKt.hideSystemBars(getWindow().getDecorView());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout root = binding.contentLayout;

        // The referral extra is null when the activity was opened through
        // openControllerWithGameInvitation.
        String loadURL = controllerViewModel.getLoadURL(getIntent().getStringExtra(REFERRAL_METHOD_KEY));
        webView = webViewControllerHelper.getWebViewToAttach(controllerViewModel.getGamePin(), controllerViewModel.getNickName(), getGameContext());

        // Makes the overlay visible and opaque again before calling showErrorMessage, whose guard
        // returns early when the overlay is GONE; passing true lets the reload button try to
        // resume the previous game.
        webViewControllerHelper.setOnWebViewCrashed(view -> {
            analytics.sendLiveGameCrashed(false);
            binding.loadingView.loadingView.setVisibility(View.VISIBLE);
            binding.loadingView.loadingView.setAlpha(1f);
            showErrorMessage(R.string.default_error_message, true);
            return null;
        });

        binding.webViewContainer.addView(webView);

        // Loading is deferred until the WebView has been laid out and so has a size.
        app.api.ViewExtensionsKtKt.runWhenLaidOut(webView, () -> {
            webViewControllerHelper.loadWebView(webView, loadURL);
            return Unit.INSTANCE;
        });

        WebViewHelper.checkWebViewUpdate(this, root);

        createAndRegiserComponentsCallbacks();

        observeWebViewClientState();

        observePayloadState();

        setClickListenersForButtons();

        // Registered in onResume and unregistered in onPause, so it only listens while the
        // activity is in the foreground.
        keyboardResizer = new KeyboardResizer(this);

        app.api.ViewExtensionsKtKt.addCutoffToMarginTop(binding.closeButton);
        binding.moreButtonIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.colorGray5)));
    }

    /**
     * A true initiated-from-kids extra selects QUIZ_GAMES; a missing or false extra selects
     * MAIN_APP.
     */
    private LiveGameData.GameContext getGameContext() {
        return getIntent().getBooleanExtra(CONTROLLER_GAME_INITIATED_FROM_KIDS_APP_KEY, false) ? LiveGameData.GameContext.QUIZ_GAMES : LiveGameData.GameContext.MAIN_APP;
    }

    private void createAndRegiserComponentsCallbacks() {
        if (componentCallbacks != null) {
            return;
        }

        // Forwards low-memory information to the WebView, skipping it when no WebView is set.
        componentCallbacks = ContextUtilsKtKt.createComponentCallbacks(memoryInfo -> {
            if (webView != null) {
                WebViewExtensionsKt.notifyOfLowMemory(webView, memoryInfo);
            }
            return null;
        });
        registerComponentCallbacks(componentCallbacks);
    }

    /**
     * distinctUntilChanged drops a state equal to the previous one, so each handled state is
     * followed by a reset to Idle, letting an equal state come through again later.
     */
    private void observeWebViewClientState() {
        Transformations.distinctUntilChanged(FlowLiveDataConversions.asLiveData(webViewControllerHelper.getWebViewClientState())).observe(this, state -> {
            if (state instanceof WebViewClientHelper.State.ShowButtons) {
                WebViewClientHelper.State.ShowButtons buttonState = (WebViewClientHelper.State.ShowButtons) state;
                updateButtons(buttonState.getShouldShowCloseButton(), buttonState.getShouldShowMoreButton());
            } else if (state instanceof WebViewClientHelper.State.PrefetchBitmojis) {
                prefetchBitmojis();
            } else if (state instanceof WebViewClientHelper.State.UpdateInGameMoreButtonPosition) {
                WebViewClientHelper.State.UpdateInGameMoreButtonPosition inGameMoreButtonPosition = (WebViewClientHelper.State.UpdateInGameMoreButtonPosition) state;
                updateInGameMoreButtonPosition(inGameMoreButtonPosition.getTop(), inGameMoreButtonPosition.getEnd());
            } else if (state instanceof WebViewClientHelper.State.UpdateInGameMoreButtonSize) {
                updateInGameMoreButtonSize(((WebViewClientHelper.State.UpdateInGameMoreButtonSize) state).getSize());
            } else if (state instanceof WebViewClientHelper.State.OnPageStarted) {
                manageDisplaySlowNetworkMessage();
            } else if (state instanceof WebViewClientHelper.State.HideLoadingView) {
                // The overlay fade starts before user details are sent to the page.
                manageHideLoadingViewAnimation();
                webViewControllerHelper.sendUserDetails();
            } else if (state instanceof WebViewClientHelper.State.ShowErrorMessage) {
                showErrorMessage(((WebViewClientHelper.State.ShowErrorMessage) state).getStringId(), false);
            }

            // Idle itself is not reset, which avoids an endless reset-and-observe cycle.
            if (state != WebViewClientHelper.State.Idle.INSTANCE) {
                webViewControllerHelper.restartWebViewClientState();
            }
        });
    }

    private void observePayloadState() {
        Transformations.distinctUntilChanged(FlowLiveDataConversions.asLiveData(webViewControllerHelper.getPayloadEvent())).observe(this, payload -> {
            // Each distinct payload is handed to the bridge together with this activity and the
            // current WebView.
            playerIdWebViewPresenter.handleBridgeCall(this, webView, payload);
        });
    }

    private void setClickListenersForButtons() {
        app.api.ViewExtensionsKtKt.setOnSafeClickListener(binding.moreButton, view -> {
            showBottomMenu();
            return null;
        });

        // The close button goes through onBackPressed, so it follows the same dialog, root and
        // finished-game rules as the system back key.
        app.api.ViewExtensionsKtKt.setOnSafeClickListener(binding.closeButton, view -> {
            didClickQuitGame();
            return null;
        });
    }

    @Override
    public boolean shouldLaunchHomeIfFirstActivity() {
        return false;
    }

    /**
     * True only when the launching Intent has data whose authority is exactly "enterpin"; finish
     * then closes the whole task stack.
     */
    private boolean shouldFinishAffinity() {
        return getIntent().getData() != null && "enterpin".equals(getIntent().getData().getAuthority());
    }

    /**
     * Uses EventBus's default posting thread mode, so it runs on whatever thread posted the event,
     * unlike didFinishLiveRenvoria.
     */
    @Subscribe
    public void didJoinLiveRenvoria(DidJoinLiveRenvoriaEvent event) {
        controllerViewModel.onLiveGameStarted(getLifecycle());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the original intent because setIntent is not called, so only
        // the new data URI comes from the incoming intent.
        controllerViewModel.getIntentData(getIntent(), intent.getData());
    }

    private void showBottomMenu() {
        BottomSheetItem reload = BottomSheetItem.create(getString(R.string.reload), () -> {
            didClickReload();
            return null;
        });

        // Members of any organisation see the generic quit label; everyone else sees the quit-game
        // label.
        String quitText = controllerViewModel.accountManager.isUserMemberOfAnyOrganisation()
                ? getString(R.string.generic_quit)
                : getString(R.string.controller_menu_option_quit_game);
        BottomSheetItem quit = BottomSheetItem.create(quitText, () -> {
            didClickQuitGame();
            return null;
        });

        BottomSheetChooser bottomSheetChooser = new BottomSheetChooser(this, Arrays.asList(reload, quit), false);
        bottomSheetChooser.show();
    }

    public void showQuitGameDialog() {
        // Any open dialog is closed first so only one is tracked in renvoriaDialog.
        closeRenvoriaDialog();
        renvoriaDialog = new RenvoriaDialog(this);
        renvoriaDialog.setOnCloseRunnable(this::closeRenvoriaDialog);
        renvoriaDialog.showWithPresenter(new QuitGameDialogPresenter(renvoriaDialog, controllerViewModel.accountManager.isUserMemberOfAnyOrganisation(), (shouldQuitGame) -> {
            closeRenvoriaDialog();

            // The WebView is detached and destroyed before finish, so nothing is left attached
            // when the activity goes away.
            if (shouldQuitGame) {
                removeAndDestroyWebView();
                finish();
            }

            return null;
        }));
    }

    public void showPlayerIdStoredDialog(String playerId, Function0 onDismissListener) {
        // Replaces the tracked dialog without closing a previous one; dismissal clears the field
        // before calling the optional listener, which may be null.
        renvoriaDialog = new PlayerIdStoredDialog(this, playerId);
        renvoriaDialog.setOnDismissListener(dialogInterface -> {
            renvoriaDialog = null;
            if (onDismissListener != null) {
                onDismissListener.invoke();
            }
        });
        renvoriaDialog.show();
    }

    /**
     * Runs on the main thread because it changes views. Hosted games are ignored. With a report,
     * outside the kids flow, the sharing path finishes the activity; otherwise the done button
     * slides to translationY 0 over 300 ms unless the game hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didFinishLiveRenvoria(DidFinishLiveRenvoriaEvent event) {
        LiveGameData liveGameData = event.getGameData();
        if (liveGameData.isHostedGame()) {
            return;
        }
        controllerViewModel.onLiveGameFinished();

        if (liveGameData.getHasReport()) {
            controllerViewModel.setGameResultData(liveGameData.getNickName(), String.valueOf(liveGameData.getScore()),
                                                  String.valueOf(liveGameData.getRank()));
        }

        if (!controllerViewModel.isFromKidsApp() && liveGameData.getHasReport()) {
            startSharingAfterGameIfPossible(liveGameData);
        } else if (!liveGameData.getHideNextButton()) {
            ViewExtensionsKtKt.makeVisible(binding.doneButtonContainer);
            binding.doneButtonContainer.animate()
                    .translationY(0)
                    .setDuration(300)
                    .start();

            app.api.ViewExtensionsKtKt.setSafeClickListener(binding.doneButton, view -> finish());
        }

        // Reached for every non-hosted game, whichever branch ran above.
        InAppReviewManager.INSTANCE.markLiveGamePlayed();
    }

    private void didClickReload() {
        webViewControllerHelper.didClickReload();
    }

    private void didClickQuitGame() {
        onBackPressed();
    }

    /**
     * Only acts when the overlay background is a plain ColorDrawable; a light background gets
     * colorText1, any other colour gets colorTextLight.
     */
    private void updateLoadingTextColor(RenvoriaTextView loadingTextView) {
        if (binding.loadingView.loadingView.getBackground() instanceof ColorDrawable) {
            int drawableColor = ((ColorDrawable) binding.loadingView.loadingView.getBackground()).getColor();
            if (ColorUtilsKt.isLightColor(drawableColor)) {
                loadingTextView.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.colorText1));
            } else {
                loadingTextView.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.colorTextLight));
            }
        }
    }

    /**
     * Does nothing once the overlay is GONE. Each call stores a new Runnable in the field, so
     * removal only reaches the most recently posted one.
     */
    private void manageDisplaySlowNetworkMessage() {
        if (binding.loadingView.loadingView.getVisibility() == View.GONE) {
            return;
        }

        onSlowNetworkMessageRunnable = this::showNetworkSlowMessage;
        binding.loadingView.loadingView.postDelayed(onSlowNetworkMessageRunnable, SHOW_NETWORK_SLOW_MESSAGE_DELAY_MS);
    }

    /**
     * Skips removal when the overlay is already GONE; showNetworkSlowMessage has its own GONE
     * check for that case.
     */
    private void manageSlowNetworkCallbackRemoval() {
        if (binding.loadingView.loadingView.getVisibility() == View.GONE) {
            return;
        }

        if (onSlowNetworkMessageRunnable != null) {
            binding.loadingView.loadingView.removeCallbacks(onSlowNetworkMessageRunnable);
        }
    }

    /**
     * Fades the overlay to 0 alpha over 400 ms, then hideLoadingView sets it GONE, which is the
     * flag every other overlay method checks.
     */
    private void manageHideLoadingViewAnimation() {
        if (binding.loadingView.loadingView.getVisibility() == View.GONE) {
            return;
        }

        manageSlowNetworkCallbackRemoval();
        binding.loadingView.loadingView.animate()
                .alpha(0f)
                .setDuration(400)
                .withEndAction(this::hideLoadingView);
    }

    /**
     * Guarded again because the delayed Runnable may fire after the overlay has been hidden.
     */
    private void showNetworkSlowMessage() {
        if (binding.loadingView.loadingView.getVisibility() == View.GONE) {
            return;
        }

        RenvoriaTextView loadingMessageView = binding.loadingView.loadingView.findViewById(R.id.loadingMessageView);
        loadingMessageView.setText(R.string.network_slow_message);
        ViewExtensionsKtKt.fadeIn(loadingMessageView, 1f, 300);
        updateLoadingTextColor(loadingMessageView);
    }

    private void hideLoadingView() {
        LoadingAnimationView loadingAnimationView = binding.loadingView.loadingView.findViewById(R.id.loadingAnimationView);
        loadingAnimationView.stopAnimation();

        binding.loadingView.loadingView.setVisibility(View.GONE);
    }

    /**
     * Cancels the pending slow-network text so it cannot overwrite the error. The reload button
     * resets the client state, optionally rewrites the intent, destroys the WebView and calls
     * recreate(), which rebuilds the activity with the same, possibly rewritten, intent.
     */
    private void showErrorMessage(int stringId, boolean isContinuedGame) {
        if (binding.loadingView.loadingView.getVisibility() == View.GONE) {
            return;
        }

        manageSlowNetworkCallbackRemoval();

        RenvoriaTextView loadingMessageView = binding.loadingView.loadingView.findViewById(R.id.loadingMessageView);
        loadingMessageView.setText(getString(stringId));
        loadingMessageView.setVisibility(View.VISIBLE);
        updateLoadingTextColor(loadingMessageView);

        RenvoriaButton loadingReloadButton = binding.loadingView.loadingView.findViewById(R.id.loadingReloadButton);
        loadingReloadButton.setVisibility(View.VISIBLE);
        ViewClickKtKt.setOnSafeClick(loadingReloadButton, v -> {
            webViewControllerHelper.restartWebViewClientState();

            if (isContinuedGame) {
                setupContinueGameOnReloadIntent();
            }

            removeAndDestroyWebView();
            recreate();

            return null;
        });

        LoadingAnimationView loadingAnimationView = binding.loadingView.loadingView.findViewById(R.id.loadingAnimationView);
        loadingAnimationView.stopAnimation();
    }

    /**
     * Rewrites extras on the current intent only when the last live game model has a non-empty
     * user cid; otherwise the intent is left as it was.
     */
    private void setupContinueGameOnReloadIntent() {
        LiveGameData previousGameData = null;

        WebViewClientHelper webViewClientHelper = webViewControllerHelper.getWebViewClientHelperIfAvailable();
        if (webViewClientHelper != null) {
            previousGameData = webViewClientHelper.getLastLiveGameModel();
        }

        if (previousGameData == null || previousGameData.getUserCid() == null || previousGameData.getUserCid().isEmpty()) {
            return;
        }

        Intent previousIntent = getIntent();
        previousIntent.putExtra("CONTROLLER_GAME_PIN_KEY", previousGameData.getGamePin());
        previousIntent.putExtra("CONTROLLER_CID", previousGameData.getUserCid());
        previousIntent.putExtra("GAMESERVER_SESSION_ID", previousGameData.getGameServerSessionId());
        previousIntent.putExtra("COMET_SESSION_ID", previousGameData.getCometSessionId());
        previousIntent.putExtra("CONTROLLER_GAME_NICK_NAME_KEY", previousGameData.getNickName());
        // webViewClientHelper is non-null here, because previousGameData can only be non-null when
        // the helper was available.
        previousIntent.putExtra("CONTROLLER_PATH_SEGMENT", webViewClientHelper.getLastPathComponent());
        setIntent(previousIntent);
    }

    /**
     * The sharing screen opens only when kids mode is disabled and a report exists, but the
     * activity finishes in every case.
     */
    private void startSharingAfterGameIfPossible(LiveGameData gameData) {
        if (!KidsAppConfig.kidsModeEnabled) {
            if (gameData != null && gameData.getHasReport()) {
                SharingAfterGameActivity.startActivity(this, gameData);
            }
        }
        finish();
    }

    private void launchHomeActivity() {
        Intent startHomeActivityIntent = new Intent(this, RefreshableScreen.class);
        startHomeActivityIntent.putExtra("sp", true);
        startActivity(startHomeActivityIntent);
    }

    public void prefetchBitmojis() {
        controllerViewModel.prefetchSolterex();
    }

    /**
     * Width and height both take the given size, keeping the button square.
     */
    public void updateInGameMoreButtonSize(int buttonSize) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.moreButton.getLayoutParams();
        layoutParams.width = buttonSize;
        layoutParams.height = buttonSize;
        binding.moreButton.setLayoutParams(layoutParams);
    }

    /**
     * Example: top 10 with a top inset of 24 gives max 24, plus 4 equals a 28 top margin. The end
     * margin is replaced by end, while start and bottom margins are kept.
     */
    public void updateInGameMoreButtonPosition(int top, int end) {

        int topWithCutoutSizeMaxed = getMaxOfHeightAndDisplayCutoutHeight(top);
        topWithCutoutSizeMaxed += WEB_TOOLBAR_EXTRA_OFFSET;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.moreButton.getLayoutParams();
        ViewGroupKt.updateMarginsRelative(
            layoutParams,
            layoutParams.getMarginStart(),
            topWithCutoutSizeMaxed,
            end,
            layoutParams.bottomMargin
        );
        binding.moreButton.setLayoutParams(layoutParams);
    }

    /**
     * Returns the height unchanged when root insets are not available yet, for example before the
     * view is attached.
     */
    private int getMaxOfHeightAndDisplayCutoutHeight(int height) {
        WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(binding.getRoot());
        if (windowInsets != null) {
            int cutoutHeight = ViewInsetsKtKt.getTopSystemBarsInset(windowInsets);
            return Math.max(cutoutHeight, height);
        }
        return height;
    }

    public void updateButtons(boolean showClose, boolean showMore) {
        binding.closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
        binding.moreButton.setVisibility(showMore ? View.VISIBLE : View.GONE);
    }

    /**
     * Order matters: the view leaves its container, the helper is told it is detached, and only
     * then is the detached WebView destroyed.
     */
    private void removeAndDestroyWebView() {
        binding.webViewContainer.removeView(webView);
        webViewControllerHelper.onWebViewDetached();
        webViewControllerHelper.destroyDetachedWebView();
    }

    private void closeRenvoriaDialog() {
        if (renvoriaDialog == null) return;

        // The field is cleared before close(), so the close runnable that calls back into this
        // method sees null and returns instead of recursing.
        RenvoriaDialog backupRenvoriaDialog = renvoriaDialog;
        renvoriaDialog = null;
        backupRenvoriaDialog.close();
    }

    /**
     * Priority order: close an open dialog; else finish when the web client is at its root or the
     * live game has finished, opening home first for a finished game outside the kids flow; else
     * ask before quitting.
     */
    @Override
    public void onBackPressed() {
        if (renvoriaDialog != null) {
            closeRenvoriaDialog();
        } else if (webViewControllerHelper.getWebViewClientIsRoot() || webViewControllerHelper.getWebViewClientHasFinishedLiveRenvoria()) {
            if (webViewControllerHelper.getWebViewClientHasFinishedLiveRenvoria() && !controllerViewModel.isFromKidsApp()) {
                launchHomeActivity();
            }

            finish();
        } else {
            showQuitGameDialog();
        }
    }

    /**
     * Pauses the WebView and keyboard listener while the activity is in the background; onResume
     * reverses both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        keyboardResizer.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        keyboardResizer.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The WebView may already have been removed by removeAndDestroyWebView, so detaching
        // happens only when it still has a parent.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
            webViewControllerHelper.onWebViewDetached();
        }

        if (componentCallbacks != null) {
            unregisterComponentCallbacks(componentCallbacks);
            componentCallbacks = null;
        }
    }

    /**
     * Every finish call, including the done button and quit paths, goes through this and closes
     * the whole task when launched from an enterpin link.
     */
    @Override
    public void finish() {
        if (shouldFinishAffinity()) {
            finishAffinity();
        } else {
            super.finish();
        }
    }
}
