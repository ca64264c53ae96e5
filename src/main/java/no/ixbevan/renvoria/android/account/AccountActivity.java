/*
 * Runs the sign-in and sign-up web flow: it loads account pages in a WebView, forwards navigation
 * and page messages to AccountPresenter, and bridges native Google sign-in back into the page. The
 * static starters build the launching Intent with mode, position and follow-up extras, most of
 * them behind an age gate. onCreate reads those extras and hands them to the presenter, which then
 * drives this activity through the AccountView and AccountWebContainerView callbacks. A popup
 * WebView is created when page script opens a window, and onBackPressed and onDestroy handle it
 * before the main view. Google sign-in runs from signInWithGoogle through onActivityResult to
 * handleSignInResult, which reports back by calling page JavaScript.
 */
package no.ixbevan.renvoria.android.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.renvoria.kids.R;

import app.android.AndroidUtilsKtKt;
import app.android.ViewExtensionsKtKt;
import app.reaction.KidsDialogs;
import jalrarel.AiToolsUtil;

import no.ixbevan.renvoria.android.account.events.AccountWebViewEvent;
import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.application.KidsAppConfig;
import no.ixbevan.renvoria.android.common.BaseActivity;
import no.ixbevan.renvoria.android.common.WebViewHelper;
import no.ixbevan.renvoria.android.feature.promoscreen.view.PromotionScreenActivity;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

import org.json.JSONObject;

import kotlin.Unit;

public class AccountActivity extends BaseActivity implements AccountView, AccountWebContainerView {
    /**
     * Passed to requestIdToken in initGoogleSignIn, so a successful sign-in carries an ID token
     * for this web client, which notifyGoogleAuthToken passes to the page.
     */
    private static final String GOOGLE_SSO_WEB_CLIENT_REQUEST_ID_TOKEN =
            "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com";

    /**
     * Boolean extra keys; the starters that choose a mode put exactly one of these as true.
     */
    public static final String MODE_SIGNIN = "signIn";
    public static final String MODE_SIGNUP = "signUp";

    public static final String EXTRA_EMAIL_VERIFICATION = "emailVerification";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_WEBVIEW_URL = "url";
    public static final String EXTRA_SOCIAL_USER = "social_user";
    public static final String EXTRA_POST_FLOW_ACTION = "post_flow_action";
    public static final String EXTRA_USER_NAME_TO_PRE_FILL = "user_name_to_prefill";
    /**
     * Written only by the finishAfterLogin starter and read in onCreate, where a missing extra
     * means false.
     */
    private static final String EXTRA_FINISH_AFTER_LOGIN = "finish_after_login";
    /**
     * Read in initViews; a missing extra counts as visible.
     */
    public static final String EXTRA_MODE_BUTTON_VISIBLE = "modeButtonVisible";
    public static final String EXTRA_OPEN_ACKNOWLEDGEMENTS = "acknowledgements";

    /**
     * Shared by both startActivityForResult calls and matched in onActivityResult before the
     * result is parsed.
     */
    private static final int REQUEST_CODE_SIGN_IN = 5;

    private WebView webView;
    /**
     * Window opened by page script through onCreateWindow, or null when there is none.
     */
    private WebView popupWebView;
    private AccountWebViewClient webViewClient;
    private AccountPresenter accountPresenter;

    /**
     * loadingView is a child of webViewContainer; web views are inserted at its index, so they sit
     * beneath it in drawing order and the overlay covers them.
     */
    private ViewGroup webViewContainer, loadingView;

    private GoogleSignInClient googleSignInClient;
    /**
     * Holds the launched Google sign-in intent until onActivityResult clears it; while it is set,
     * onStart relaunches it.
     */
    private Intent googleSignInIntent;

    // Injected
    public AiToolsUtil aiToolsUtil;

    /**
     * Starts with no mode, position or post-flow extras and skips the age gate.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }
    /**
     * Shorthand overloads for the five-argument form, with the mode button visible and no
     * post-flow action unless given.
     */
    public static void startActivity(AppCompatActivity activity, boolean isSignUp, String position) {
        startActivity(activity, isSignUp, true, position, null);
    }

    public static void startActivity(AppCompatActivity activity, boolean isSignUp, String position, PostFlowAction postFlowAction) {
        startActivity(activity, isSignUp, true, position, postFlowAction);
    }
    public static void startActivity(AppCompatActivity activity, boolean isSignUp, boolean isModeButtonVisible, String position) {
        startActivity(activity, isSignUp, isModeButtonVisible, position, null);
    }

    /**
     * The activity is only launched from the age gate callback. The kids-mode branch passes a
     * KidsDialogAction, the other a KidsDialogFollowUp; otherwise both branches are the same.
     */
    public static void startActivity(AppCompatActivity activity, boolean isSignUp, boolean isModeButtonVisible, String position, PostFlowAction postFlowAction) {
        if (KidsAppConfig.kidsModeEnabled) {
            AgeGateHelper.showAgeGateIfNeeded(
                    activity,
                    KidsDialogs.KidsDialogAction.AUTHENTICATE,
                    () -> {
                        startActivityEffectively(activity, isSignUp, isModeButtonVisible, position, postFlowAction, null);
                        return Unit.INSTANCE;
                    }
            );
        } else {
            AgeGateHelper.showAgeGateIfNeeded(
                    activity,
                    KidsDialogs.KidsDialogFollowUp.AUTHENTICATE,
                    () -> {
                        startActivityEffectively(activity, isSignUp, isModeButtonVisible, position, postFlowAction, null);
                        return Unit.INSTANCE;
                    }
            );
        }
    }

    /**
     * Sets the finish-after-login extra but no mode-button or post-flow extras, so initViews shows
     * the mode button and onCreate reads the post-flow action as null.
     */
    public static void startActivity(AppCompatActivity activity, boolean isSignUp, String position, boolean finishAfterLogin) {
        AgeGateHelper.showAgeGateIfNeeded(
                activity,
                KidsDialogs.KidsDialogFollowUp.AUTHENTICATE,
                () -> {
                    Intent intent = new Intent(activity, AccountActivity.class);
                    intent.putExtra(isSignUp ? MODE_SIGNUP : MODE_SIGNIN, true);
                    intent.putExtra(EXTRA_POSITION, position);
                    intent.putExtra(EXTRA_FINISH_AFTER_LOGIN, finishAfterLogin);
                    activity.startActivity(intent);
                    return null;
                }
        );
    }

    /**
     * Builds and starts the Intent directly with no age gate; a null postFlowAction or
     * userNameToPreFill is read back as null in onCreate.
     */
    public static void startActivityEffectively(AppCompatActivity activity, boolean isSignUp, boolean isModeButtonVisible, String position, PostFlowAction postFlowAction, String userNameToPreFill) {
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.putExtra(isSignUp ? MODE_SIGNUP : MODE_SIGNIN, true);
        intent.putExtra(EXTRA_MODE_BUTTON_VISIBLE, isModeButtonVisible);
        intent.putExtra(EXTRA_POSITION, position);
        // The enum is Serializable, so onCreate reads it back with getSerializableExtra and a
        // cast.
        intent.putExtra(EXTRA_POST_FLOW_ACTION, postFlowAction);
        intent.putExtra(EXTRA_USER_NAME_TO_PRE_FILL, userNameToPreFill);
        activity.startActivity(intent);
    }

    /**
     * Replaces the main WebView with a fresh one, so each loadURL starts from a new view. Order
     * matters: the container and loadingView must exist from initViews, and multiple-window
     * support must be on before onCreateWindow can fire.
     */
    private void createWebView() {
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
        }

        webView = WebViewHelper.createWebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Inserted at loadingView's index so the loading overlay stays drawn on top of the page.
        webViewContainer.addView(webView, webViewContainer.indexOfChild(loadingView));

        // The presenter's token is read once here, so each recreation of the web view picks up its
        // current value.
        webViewClient = new AccountWebViewClient(this, accountPresenter.configFileManager.getToken());
        WebViewHelper.configureWebView(webView, webViewClient);
        WebViewHelper.checkWebViewUpdate(this, (ViewGroup) webView.getRootView());

        webView.getSettings().setSupportMultipleWindows(true); //For google oAuth popUp
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes this activity's @JavascriptInterface methods, postMessage here, to page script
        // under the name wkbridge.
        webView.addJavascriptInterface(this, "wkbridge");

        // The client is built once and reused; resetGoogleSSO clears it, and the next web view
        // creation builds a new one.
        if (googleSignInClient == null) {
            initGoogleSignIn();
        }

        // Each window the page opens becomes popupWebView and replaces any earlier reference. It
        // is shown only for the Microsoft hosts below, because no other branch adds it to the
        // container.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                popupWebView = WebViewHelper.createWebView(AccountActivity.this);
                popupWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                WebViewHelper.configureWebView(popupWebView, new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Can already be null when an earlier callback destroyed the popup;
                        // returning false lets WebView load as usual.
                        if (popupWebView == null) {
                            return false;
                        }

                        // True means the URL was handed off elsewhere, so the popup is destroyed
                        // below and the load is stopped. For example, an accounts.google.com URL
                        // with Play Services present starts native sign-in and returns true. A URL
                        // on any other host that is not a Microsoft login host and lacks the
                        // third-party-auth path opens in the browser and also returns true.
                        boolean wasLoadingPrevented = false;
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();
                        // A URL with no host skips every branch and loads inside the popup.
                        if (host != null) {
                            if (host.equals("accounts.google.com")) {
                                // Without Play Services the presenter's browser login URL opens
                                // externally, but wasLoadingPrevented stays false, so the popup
                                // still loads the Google page.
                                if (!RenvoriaApplication.isGooglePlayServicesAvailable()) {
                                    openExternalURL(accountPresenter.getExternalBrowserLoginOrSignupUrl());
                                } else {
                                    //Sign in with google, and destroy popup afterwards (Google Oauth popup is not needed)
                                    signInWithGoogle(true);
                                    wasLoadingPrevented = true;
                                }
                            }

                            else if (host.toLowerCase().contains("login.microsoftonline") || host.toLowerCase().contains("login.live.com")) { // Microsoft confirm auth popup. Keep it, but display it.
                                // The parent check keeps the popup from being added twice when
                                // several Microsoft pages load in it.
                                if (popupWebView.getParent() == null) {
                                    webViewContainer.addView(popupWebView, webViewContainer.indexOfChild(loadingView));
                                }
                            }

                            else if (url.contains("login/third-party-auth") || url.contains("register/third-party-auth")) {
                                // when the keyword is in the url, we should not open the url in the popup and we allow the original webview to do the work.
                            }

                            else {
                                // Any other host is opened in the external browser instead of
                                // inside the app.
                                openExternalURL(url);
                                wasLoadingPrevented = true;
                            }
                        }

                        // The popup is destroyed before returning true, so it never shows the page
                        // whose load was stopped.
                        if (wasLoadingPrevented) {
                            WebViewHelper.destroyWebView(popupWebView);
                            popupWebView = null;
                        }

                        return wasLoadingPrevented;
                    }
                });
                // The popup also accepts window requests, but its own onCreateWindow below handles
                // them.
                popupWebView.getSettings().setSupportMultipleWindows(true); //For google oAuth popUp
                popupWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                popupWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                        // Returns true without filling or sending resultMsg, so no second popup
                        // view is made.
                        return true;
                    }

                    /*Scripts can close the popup using window.close()*/
                    @Override
                    public void onCloseWindow(WebView window) {
                        super.onCloseWindow(window);
                        // Clearing the shared field lets back handling fall through to the main
                        // web view.
                        WebViewHelper.destroyWebView(popupWebView);
                        popupWebView = null;
                    }
                });
                // WebView supplies the transport in resultMsg.obj; setting the new view and
                // sending the message completes the window.open call in the page.
                WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                transport.setWebView(popupWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
    }

    /**
     * On success the ID token and email go to the page. SIGN_IN_CURRENTLY_IN_PROGRESS retries
     * sign-in, and cancels and DEVELOPER_ERROR end silently. Any other failure reports "no_token".
     */
    private void handleSignInResult(GoogleSignInResult result) {
        int statusCode = result.getStatus().getStatusCode();
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            notifyGoogleAuthToken(acct.getIdToken(), acct.getEmail());
        } else if (statusCode == GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS) {
            // Retries with false, so the presenter's willSignInWithGoogle is not called for the
            // retry.
            signInWithGoogle(false);
        } else if (!result.getStatus().isCanceled() && statusCode != CommonStatusCodes.DEVELOPER_ERROR &&
                statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
            notifyGoogleAuthError("no_token");
        }
    }

    /**
     * requestIdToken makes results carry an ID token, and requestEmail supplies the email that
     * handleSignInResult reads.
     */
    private void initGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(GOOGLE_SSO_WEB_CLIENT_REQUEST_ID_TOKEN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * Calls the page's global failure callback; does nothing once the web view has been removed or
     * destroyed.
     */
    private void notifyGoogleAuthError(final String errorCode) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("window.mobileAppGoogleAuthFailed(\"" + errorCode + "\");", null);
    }

    /**
     * String.valueOf turns a null token or email into the text null before quoting, so the page
     * receives the string "null" instead of a missing argument.
     */
    private void notifyGoogleAuthToken(final String token, final String email) {
        if (webView == null) {
            return;
        }
        // Values are quoted as JS string literals so they cannot break out of the call
        webView.evaluateJavascript("window.mobileAppGoogleAuthCompleted(" + JSONObject.quote(String.valueOf(token))
                + ", " + JSONObject.quote(String.valueOf(email)) + ");", null);
    }

    /**
     * Sign-up entry for a social user with a fixed position label; it has no age gate and no
     * mode-button or post-flow extras.
     */
    public static void startAccountActivityForSocialUserSignUp(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra(MODE_SIGNUP, true);
        intent.putExtra(EXTRA_SOCIAL_USER, true);
        intent.putExtra(EXTRA_POSITION, "Learning Apps");
        context.startActivity(intent);
    }

    /**
     * accountPresenter is set only in onCreate, which is why it is checked here before the
     * presenter is told.
     */
    @Override
    public void finish() {
        super.finish();
        if (accountPresenter != null) {
            accountPresenter.onFinish(this);
        }
    }


    // Account view -->

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getLoadingView() {
        return loadingView;
    }

    /**
     * isSignUp picks activity_account_signin, the layout this method then expects to contain the
     * cancel and modeButton views; the other path never looks those views up.
     */
    @Override
    public void initViews(boolean isSignUp) {
        int layoutResource = R.layout.activity_account;
        if (isSignUp) {
            layoutResource = R.layout.activity_account_signin;
        }
        setContentView(layoutResource);

        webViewContainer = (ViewGroup) findViewById(R.id.webviewContainer);
        // Must run before any loadURL, because createWebView inserts the web view at loadingView's
        // index.
        loadingView = webViewContainer.findViewById(R.id.loadingView);

        if (isSignUp) {
            ViewExtensionsKtKt.setSafeClickListener(findViewById(R.id.cancel), v -> {
                finish();
                return null;
            });
            RenvoriaButton modeButton = findViewById(R.id.modeButton);
            ViewExtensionsKtKt.setSafeClickListener(modeButton, view -> {
                accountPresenter.didClickSwitchModeButton();
                return null;
            });

            // Hidden only when the extra is present and false; a missing extra or missing intent
            // keeps the button visible.
            int visibility = getIntent() != null && !getIntent().getBooleanExtra(EXTRA_MODE_BUTTON_VISIBLE, true) ? View.GONE : View.VISIBLE;
            modeButton.setVisibility(visibility);
        }
    }

    /**
     * Each call rebuilds the web view first, then shows the loading overlay above it.
     */
    @Override
    public void loadURL(String url) {
        createWebView();
        webView.loadUrl(url);
        showLoadingView();
    }

    /**
     * googleSignInIntent is cleared first, so onStart stops relaunching sign-in once a result has
     * come back. A result with null data is dropped without a page callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        googleSignInIntent = null;
        if (data != null && requestCode == REQUEST_CODE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Back is tried in this order: popup history, closing the popup, main page history, then
     * finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (webView == null && popupWebView == null) {
            finish();
        } else if (popupWebView != null) {
            if (popupWebView.canGoBack()) {
                popupWebView.goBack();
            } else {
                WebViewHelper.destroyWebView(popupWebView);
                popupWebView = null;
            }
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Extras are read before the presenter exists, and a missing intent leaves them null or false.
     * Injection must happen before presenter.onCreate, and handleIntent runs last with the
     * launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String position = null;
        boolean finishAfterLogin = false;
        PostFlowAction postFlowAction = null;
        String userNameToPreFill = null;

        if (getIntent() != null) {
            position = getIntent().getStringExtra(EXTRA_POSITION);
            finishAfterLogin = getIntent().getBooleanExtra(EXTRA_FINISH_AFTER_LOGIN, false);
            postFlowAction = (PostFlowAction) getIntent().getSerializableExtra(EXTRA_POST_FLOW_ACTION);
            userNameToPreFill = getIntent().getStringExtra(EXTRA_USER_NAME_TO_PRE_FILL);
        }

        accountPresenter = new AccountPresenter(this);

        RenvoriaApplication.getComponentFor(this).inject(accountPresenter);

        accountPresenter.onCreate(position, finishAfterLogin, postFlowAction, userNameToPreFill);

        accountPresenter.handleIntent(getIntent());
    }

    /**
     * The presenter is stopped first, then the popup and the main web view are destroyed and their
     * fields cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (accountPresenter != null) {
            accountPresenter.onDestroy();
        }
        if (popupWebView != null) {
            WebViewHelper.destroyWebView(popupWebView);
            popupWebView = null;
        }
        WebViewHelper.destroyWebView(webView);
        webView = null;
    }

    /**
     * Relies on accountPresenter from onCreate; an intent delivered to the running instance goes
     * through the same handleIntent path.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        accountPresenter.handleIntent(intent);
    }

    /**
     * While a launched sign-in has not returned, each start relaunches it; REORDER_TO_FRONT brings
     * an existing instance forward instead of stacking a new one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (googleSignInIntent != null) {
            googleSignInIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(googleSignInIntent, REQUEST_CODE_SIGN_IN);
        }
    }

    // <-- Account view


    // AccountWebContainerView -->

    @Override
    public void onUrlChanged(String url) {
        accountPresenter.onUrlChanged(url);
    }

    /**
     * Opens the URL outside the WebView; both the popup client and the presenter route URLs here.
     */
    @Override
    public void openExternalURL(String url) {
        AndroidUtilsKtKt.openUrl(this, url, null);
    }

    @Override
    public void openPromotionActivity() {
        PromotionScreenActivity.launch(this, null);
    }

    @Override
    public void openSubscriptionActivity(String position) {
        SubscriptionFlowHelper.openUpgradeFlow(this, position);
    }

    /**
     * Page script calls this through the wkbridge object on a WebView background thread, with a
     * JSON event parsed by the presenter's Gson. Only the userAuthenticated id is handled, and
     * other ids are ignored.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        AccountWebViewEvent event = accountPresenter.getGson().fromJson(message, AccountWebViewEvent.class);
        // Gson returns null for a null or empty message, which is ignored.
        if (event == null) {
            return;
        }

        switch (event.getEventId()) {
            case "userAuthenticated":
                accountPresenter.didReceiveAuthorizationCode(event);
                break;
        }
    }

    /**
     * isBackPressed tells the presenter before teardown. isRetry keeps the activity open behind
     * the loading overlay, and otherwise the activity finishes. With no web view the flags still
     * decide between retry and finish.
     */
    @Override
    public void removeWebView(boolean isBackPressed, boolean isRetry) {
        if (webView != null) {
            if (isBackPressed) {
                accountPresenter.userDidCloseWebView();
            }
            webView.stopLoading();
            WebViewHelper.destroyWebView(webView);
            webView = null;
            webViewClient = null;
        }

        if (isRetry) {
            showLoadingView();
        } else {
            finish();
        }
    }

    /**
     * Signs out and drops the client, so the next createWebView builds a new one through
     * initGoogleSignIn.
     */
    @Override
    public void resetGoogleSSO() {
        if (googleSignInClient != null) {
            googleSignInClient.signOut();
            googleSignInClient = null;
        }
    }

    /**
     * Looked up each time, and does nothing when the current layout has no modeButton.
     */
    @Override
    public void setModeButtonText(String text) {
        RenvoriaButton modeButton = findViewById(R.id.modeButton);
        if (modeButton != null) {
            modeButton.setText(text);
        }
    }

    /**
     * True stops the web view's own load because the presenter handled the URL; a null URI never
     * counts as handled.
     */
    @Override
    public boolean shouldOverrideUrlLoading(Uri uri) {
        return uri != null && accountPresenter.handleUrl(uri);
    }

    /**
     * Shows the overlay again, restarts its animation and hides the message and reload button.
     */
    @Override
    public void showLoadingView() {
        ViewExtensionsKtKt.fadeIn(loadingView, 1f, 0L);
        LoadingAnimationView loadingAnimationView = loadingView.findViewById(R.id.loadingAnimationView);
        loadingAnimationView.startAnimating();
        loadingView.findViewById(R.id.loadingMessageView).setVisibility(View.GONE);
        loadingView.findViewById(R.id.loadingReloadButton).setVisibility(View.GONE);
    }

    /**
     * isNativeCall true tells the presenter first. Signing out beforehand makes Google show the
     * account chooser again instead of reusing the last account. setFlags replaces any flags on
     * the intent, which stays stored until onActivityResult.
     */
    public void signInWithGoogle(boolean isNativeCall) {
        if (isNativeCall) {
            accountPresenter.willSignInWithGoogle();
        }
        googleSignInClient.signOut();
        googleSignInIntent = googleSignInClient.getSignInIntent();
        googleSignInIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(googleSignInIntent, REQUEST_CODE_SIGN_IN);
    }

    // <-- AccountWebContainerView

    public enum PostFlowAction {
        OPEN_LAUNCHPAD,
        OPEN_AI_CREATOR,
        FINISH_AFTER_PURCHASE,
        OPEN_NOTES_SCANNER,
        OPEN_AI_HUB,
        RESTART_APP;

        /**
         * Case-insensitive lookup by constant name; for example "open_ai_hub" gives OPEN_AI_HUB. A
         * null or unknown name returns null instead of throwing as valueOf would.
         */
        public static PostFlowAction getValue(String name) {
            if (name == null) {
                return null;
            }

            for (PostFlowAction action : PostFlowAction.values()) {
                if (action.name().equalsIgnoreCase(name)) {
                    return action;
                }
            }
            return null;
        }
    }
}
