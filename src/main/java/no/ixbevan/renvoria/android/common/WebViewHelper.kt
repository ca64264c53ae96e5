/*
 * Creates, configures and tears down WebViews, and offers a WebView update prompt.
 * configureWebView installs the client. When the platform cannot return a WebView's client, it
 * also stores a WebContainerViewClient in the view's tag, so destroyWebView can find and destroy
 * it later. updateShown lives in this object and is set once the snackbar is shown, so
 * checkWebViewUpdate shows the prompt at most once while the process runs.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renvoria.kids.R
import app.android.getWebViewVersion
import featureflags.MinWebViewVersion
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.ui.components.RenvoriaSnackbar
import com.google.android.material.snackbar.Snackbar
import app.theme2.DarkModeOption

object WebViewHelper {

    private var updateShown = false

    /**
     * Returns null if construction throws, which includes a null context, since the !! throws an
     * exception that the catch also handles.
     */
    @JvmStatic
    fun createWebView(context: Context?): WebView? {
        return try {
            WebView(context!!)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun destroyWebView(webView: WebView?) {
        if (webView == null) return
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.removeAllViews()
        webView.clearHistory()
        webView.clearCache(false)
        // Looks the client up the same way configureWebView stored it: through the platform API
        // when supported, otherwise from the view's tag.
        val webClient = if (androidx.webkit.WebViewFeature.isFeatureSupported("GET_WEB_VIEW_CLIENT")) {
            androidx.webkit.WebViewCompat.getWebViewClient(webView)
        } else {
            webView.tag
        }
        (webClient as? WebContainerViewClient)?.destroy()
        // Default clients replace the old ones, so later callbacks no longer reach the destroyed
        // client.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()

        // Pause and destroy run one second later on the main looper; until then the view stays
        // alive but detached.
        Handler(Looper.getMainLooper()).postDelayed({
            webView.onPause()
            webView.destroy()
        }, 1000)
    }

    private fun openWebViewPlayStore(activity: BaseActivity) {
        AppStoreLauncher.openStorePage(activity, "com.google.android.webview", AppStore.PLAYSTORE)
    }

    @JvmStatic
    fun configureWebView(webView: WebView?, client: WebViewClient?) {
        if (webView == null) return

        client?.let {
            webView.webViewClient = it
            // The tag is used only where the platform cannot return the client; destroyWebView
            // reads it from there.
            if (it is WebContainerViewClient && !androidx.webkit.WebViewFeature.isFeatureSupported("GET_WEB_VIEW_CLIENT")) {
                webView.tag = it
            }
        }

        webView.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = false
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        // Allows third-party cookies for this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        if (UserPreferences.isDebugSettingsEnabled()) {
            // This setting is static, so it enables content debugging for every WebView in the
            // app, not just this one.
            WebView.setWebContentsDebuggingEnabled(true)
            when (UserPreferences.getForceWebViewHWAcceleration()) {
                // Any other option leaves the layer type unchanged.
                DarkModeOption.FORCE_ENABLE -> webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                DarkModeOption.FORCE_DISABLE -> webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                else -> Unit
            }
        }
    }

    private fun isWebViewUpToDate(): Boolean {
        // Only the text before the first dot is parsed as the major version. An unknown version,
        // or a part that is not a number, counts as up to date, so no prompt appears. For example,
        // a major part of 99 against a minimum of 100 counts as out of date.
        val version = RenvoriaApplication.getInstance().getWebViewVersion()?.split('.')?.firstOrNull() ?: return true
        return try {
            Integer.parseInt(version) >= MinWebViewVersion.minVersion().toInt()
        } catch (exception: NumberFormatException) {
            true
        }
    }

    private fun shouldShowUpdatePrompt(): Boolean {
        // All three must hold: not yet shown, out of date, and the app's store is the Play Store.
        return !updateShown &&
            !isWebViewUpToDate() &&
            AppStore.getAppStore() == AppStore.PLAYSTORE
    }

    @JvmStatic
    fun checkWebViewUpdate(activity: BaseActivity, parent: ViewGroup) {
        if (shouldShowUpdatePrompt()) {
            val message = parent.context.getString(R.string.update_webview_call_to_action_message)
            // The indefinite length keeps the snackbar visible until its action is pressed or it
            // is dismissed.
            val snackbar = RenvoriaSnackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE).apply {
                applyStyle()
            }
            snackbar.setAction(parent.context.getString(R.string.update_webview_call_to_action_button)) {
                onUpdateClicked(activity, snackbar)
            }
            snackbar.show()
            // The flag is set once the snackbar is shown, whether or not the user acts on it.
            updateShown = true
        }
    }

    /**
     * Opens the store page for the WebView package, then dismisses the snackbar.
     */
    private fun onUpdateClicked(activity: BaseActivity, snackbar: RenvoriaSnackbar) {
        openWebViewPlayStore(activity)
        snackbar.dismiss()
    }
}
