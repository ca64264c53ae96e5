/*
 * Web view client for the account web container: it reports URL changes and navigation decisions
 * to AccountWebContainerView and, when a captcha bypass token is given, injects it into the view
 * at each page start before the base handling.
 */
package no.ixbevan.renvoria.android.account

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import no.ixbevan.renvoria.android.account.util.injectCaptchaBypassToken
import no.ixbevan.renvoria.android.common.WebContainerViewClient

open class AccountWebViewClient(
    val webContainerView: AccountWebContainerView,
    private val captchaBypassToken: String?
) : WebContainerViewClient(webContainerView) {

    /**
     * Starts empty, so the first non-null view URL is always reported.
     */
    var currentUrl: String = ""

    /**
     * Compares the view's current URL rather than the resource URL, so each page URL is reported
     * once instead of once per loaded resource.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        val newUrl = view?.url
        if (newUrl != null && newUrl != currentUrl) {
            webContainerView.onUrlChanged(newUrl)
            currentUrl = newUrl
        }
        super.onLoadResource(view, url)
    }

    /**
     * The container view decides first; the base class is asked only when it returns false.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        webContainerView.shouldOverrideUrlLoading(request?.url) || super.shouldOverrideUrlLoading(view, request)

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (captchaBypassToken != null && view != null) {
            view.injectCaptchaBypassToken(captchaBypassToken)
        }
        super.onPageStarted(view, url, favicon)
    }
}
