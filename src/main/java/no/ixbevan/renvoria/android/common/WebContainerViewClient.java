/*
 * Drives the loading overlay of a LoadingHost through WebView page callbacks. onPageStarted
 * records the main URL and schedules a slow-network message after seven seconds. onPageFinished
 * waits for the next visual state when supported, then notifies onPostVisualStateCallbackListener
 * and fades the overlay out. Errors on the main URL replace the overlay content with an error
 * message and a reload button that recreates the Activity, and set a flag that stops later
 * page-finish callbacks from hiding it. Each UI step goes through getLoadingContainer, so nothing
 * happens after destroy, while the host is finishing, or once the overlay is GONE.
 */
package no.ixbevan.renvoria.android.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import app.crashreporting.CrashReporter;
import app.android.AndroidUtilsKtKt;
import app.android.ViewExtensionsKtKt;
import app.ui.ColorUtilsKt;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public class WebContainerViewClient extends WebViewClient {

    /**
     * 7 * 1000 = 7000 ms after each page start.
     */
    private static final long SHOW_NETWORK_SLOW_MESSAGE_DELAY_MS = 7 * 1000;

    public interface OnPostVisualStateCallback {
        void onPostVisualState();
    }

    public interface OnWebViewCrashedListener {}

    private LoadingHost webContainerView;
    /**
     * Once showErrorMessage sets it, nothing here clears it, so every later onPageFinished returns
     * early and the error stays visible.
     */
    protected boolean showingCustomErrorScreen = false;
    public OnPostVisualStateCallback onPostVisualStateCallbackListener;
    public OnWebViewCrashedListener onWebViewCrashedListener;
    /**
     * The pending slow-message runnable, or null; the same instance must be kept to remove it from
     * the view that posted it.
     */
    private Runnable networkSlowMessageRunnable;
    /**
     * URL of the latest onPageStarted, used to ignore errors from subresources.
     */
    private String mainRequestUrlString;

    public WebContainerViewClient(LoadingHost webContainer) {
        this.webContainerView = webContainer;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hiding the overlay here would also hide the error message it now holds.
        if (showingCustomErrorScreen) {
            return;
        }

        if (WebViewFeature.isFeatureSupported("VISUAL_STATE_CALLBACK")) {
            // The callback runs once the content at this point is ready to be drawn, so the
            // overlay is not removed over a blank page; the request id 0 is ignored.
            WebViewCompat.postVisualStateCallback(view, 0, this::onVisualStateReady);
        } else {

            if (onPostVisualStateCallbackListener != null) {
                onPostVisualStateCallbackListener.onPostVisualState();
            }

            hideLoadingView(true);
        }
    }

    private void onVisualStateReady(long requestId) {
        if (onPostVisualStateCallbackListener != null) {
            onPostVisualStateCallbackListener.onPostVisualState();
        }

        hideLoadingView(true);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mainRequestUrlString = url;
        // Nothing is scheduled when the overlay is missing or already GONE; any earlier pending
        // message is cancelled first, so at most one is queued.
        scheduleSlowMessage(getLoadingContainer());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Exact string match: a failing image or script with a different URL leaves the page and
        // overlay alone.
        if (!request.getUrl().toString().equals(mainRequestUrlString)) {
            return;
        }
        showNetworkError();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        if (!failingUrl.equals(mainRequestUrlString)) {
            return;
        }
        showNetworkError();
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        boolean didCrash = false;

        // didCrash is read only when isAlwaysAllowed() returns true and detail is present;
        // otherwise it is reported as false.
        if (AndroidUtilsKtKt.isAlwaysAllowed() && detail != null) {
            didCrash = detail.didCrash();
        }

        if (webContainerView == null || webContainerView.isFinishing()) {
            CrashReporter.captureMessage("Webview render process gone while closing. didCrash flag: " + didCrash);
            // Returning true tells the WebView the app has handled the lost render process, so the
            // app process is not killed along with it.
            return true;
        }
        onWebViewCrashed();
        CrashReporter.captureMessage("Webview render process gone. didCrash flag: " + didCrash);
        return true;
    }

    /**
     * Empty hook for subclasses, called only when the host is present and not finishing.
     */
    protected void onWebViewCrashed() {};

    private void showNetworkError() {
        // Without a connection the no-internet title is shown; otherwise a generic connection
        // error.
        if (!RenvoriaApplication.isNetworkConnected()) {
            showErrorMessage(R.string.dialog_generic_no_internet_title);
        } else {
            showErrorMessage(R.string.web_network_connection_error);
        }
    }

    private ViewGroup getLoadingContainer() {
        if (webContainerView == null) {
            return null;
        }

        ViewGroup container = webContainerView.getLoadingView();
        // Returns null when the host is finishing, the overlay is missing or it is already GONE,
        // so late messages and errors after hideLoadingGroup are dropped.
        if (webContainerView.isFinishing() || container == null || container.getVisibility() == View.GONE) {
            return null;
        }

        return container;
    }

    private void cancelSlowMessage(ViewGroup container) {
        // Removal needs the same view that posted the runnable; with a null container the runnable
        // reference is kept.
        if (container == null) {
            return;
        }
        if (networkSlowMessageRunnable != null) {
            container.removeCallbacks(networkSlowMessageRunnable);
            networkSlowMessageRunnable = null;
        }
    }

    private void showErrorMessage(int message) {
        final ViewGroup container = getLoadingContainer();
        if (container == null) {
            return;
        }

        cancelSlowMessage(container);

        TextView messageView = (TextView) container.findViewById(R.id.loadingMessageView);
        messageView.setText(messageView.getResources().getText(message));

        applyTextColorForBackground(container, messageView);

        messageView.setVisibility(View.VISIBLE);

        RenvoriaButton reloadButton = (RenvoriaButton) container.findViewById(R.id.loadingReloadButton);
        reloadButton.setVisibility(View.VISIBLE);
        // Recreating assumes the overlay's context is an Activity.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) container.getContext()).recreate();
            }
        });

        LoadingAnimationView loadingAnimationView = (LoadingAnimationView) container.findViewById(R.id.loadingAnimationView);
        // Stops the spinner so only the error text and reload button remain.
        loadingAnimationView.stopAnimation();

        showingCustomErrorScreen = true;
    }

    private void showSlowNetworkMessage() {
        ViewGroup container = getLoadingContainer();
        if (container == null) {
            return;
        }

        RenvoriaTextView messageView = container.findViewById(R.id.loadingMessageView);
        // Unlike the error path, no reload button is shown and the loading animation keeps
        // running.
        messageView.setText(R.string.network_slow_message);

        applyTextColorForBackground(container, messageView);
        ViewExtensionsKtKt.fadeIn(messageView, 1f, 300L);
    }

    private void scheduleSlowMessage(ViewGroup container) {
        if (container == null) {
            return;
        }
        cancelSlowMessage(container);
        networkSlowMessageRunnable = this::showSlowNetworkMessage;
        container.postDelayed(networkSlowMessageRunnable, SHOW_NETWORK_SLOW_MESSAGE_DELAY_MS);
    }

    /**
     * Picks colorText1 on a light background and colorTextLight on a dark one; non-color
     * backgrounds leave the text color unchanged.
     */
    private void applyTextColorForBackground(ViewGroup container, TextView messageView) {
        if (container.getBackground() instanceof ColorDrawable) {
            int textColor = ColorUtilsKt.isLightColor(((ColorDrawable) container.getBackground()).getColor()) ?
                    container.getResources().getColor(R.color.colorText1) :
                    ContextCompat.getColor(container.getContext(), R.color.colorTextLight);

            messageView.setTextColor(textColor);
        }
    }

    /**
     * Uses getLoadingView directly, so a pending message is cancelled even when the overlay is
     * already hidden; with the host dropped, later callbacks do nothing.
     */
    public void destroy() {
        if (webContainerView != null) {
            ViewGroup container = webContainerView.getLoadingView();
            cancelSlowMessage(container);

            webContainerView = null;
        }
    }

    public void hideLoadingView(boolean animated) {
        final ViewGroup container = getLoadingContainer();
        if (container == null) {
            return;
        }

        cancelSlowMessage(container);

        if (animated) {
            // Fades to alpha 0 over 400 ms, then marks the overlay GONE, which makes
            // getLoadingContainer return null from then on.
            container.animate().alpha(0).setDuration(400).withEndAction(new Runnable() {
                @Override
                public void run() {
                    hideLoadingGroup(container);
                }
            });
        } else {
            hideLoadingGroup(container);
        }
    }

    private void hideLoadingGroup(ViewGroup container) {
        LoadingAnimationView loadingAnimationView = (LoadingAnimationView) container.findViewById(R.id.loadingAnimationView);
        loadingAnimationView.stopAnimation();
        container.setVisibility(View.GONE);
    }
}
