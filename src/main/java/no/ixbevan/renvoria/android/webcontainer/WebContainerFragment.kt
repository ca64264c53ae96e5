/*
 * Builder packs the URL and two flags into the fragment's arguments, and initializeViews reads
 * them back. It configures the web view, registers the bridge and loads the page, with a Bearer
 * header when asked for. Page script calls JsBridge.postMessage, which pushes strings into a
 * shared flow that callers collect through messageFlow. onDestroyView unregisters the bridge and
 * destroys the web view, then runs the callback that the Builder stored on the instance.
 */
package no.ixbevan.renvoria.android.webcontainer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import app.ui.binding.WebContainerFragmentBinding
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.LoadingHost
import no.ixbevan.renvoria.android.common.WebContainerViewClient
import no.ixbevan.renvoria.android.common.WebViewHelper
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

/**
 * A web page in a fragment. Messages the page posts to the "wkbridge" object come out of
 * messageFlow.
 */
class WebContainerFragment : BaseBindingFragment<WebContainerFragmentBinding>() {

    /**
     * With 64 slots of extra buffer, tryEmit fails only once subscribers lag 64 messages behind.
     * With no subscriber at all, messages are dropped, because nothing is replayed.
     */
    private val mutableMessageFlow = MutableSharedFlow<String>(extraBufferCapacity = 64)
    val messageFlow: SharedFlow<String> = mutableMessageFlow

    inner class JsBridge {
        // Called by page script on a binder thread; tryEmit does not suspend.
        @JavascriptInterface
        fun postMessage(msg: String?) {
            // A null message from the page is ignored.
            msg?.let { mutableMessageFlow.tryEmit(it) }
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WebContainerFragmentBinding.inflate(inflater, container, false)

    override fun enableDependencyInjection() = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        val client = WebContainerViewClient(object : LoadingHost {
            override fun getLoadingView(): ViewGroup? =
                if (isFinishing()) null else viewBinding.loadingView.loadingView

            // A fragment detached from its activity counts as finishing, which makes
            // getLoadingView return null.
            override fun isFinishing(): Boolean = activity?.isFinishing ?: true
        })
        WebViewHelper.configureWebView(viewBinding.webView, client)
        // Added before loadUrl so the page sees the bridge when it first runs.
        viewBinding.webView.addJavascriptInterface(JsBridge(), "wkbridge")
        // A missing URL argument becomes an empty string rather than throwing.
        val url = requireArguments().getString(ARG_URL).orEmpty()
        val authToken = RenvoriaApplication.instance.accountManager.authToken
        // The header is sent only when the flag is set and a token exists; if either is missing,
        // the page loads without it.
        if (requireArguments().getBoolean(ARG_INJECT_AUTH_TOKEN) && authToken != null) {
            viewBinding.webView.loadUrl(url, mapOf("Authorization" to "Bearer $authToken"))
        } else {
            viewBinding.webView.loadUrl(url)
        }
    }

    /**
     * The flag defaults to true when the argument is absent.
     */
    override fun onBackButtonPressed() {
        // Without the navigation back stack a back press closes the host instead of popping.
        if (requireArguments().getBoolean(ARG_ALLOW_NAVIGATION_BACK_STACK, true)) {
            super.onBackButtonPressed()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * The bridge is removed and the web view destroyed before super.onDestroyView, while
     * viewBinding is still used here. The callback runs last.
     */
    override fun onDestroyView() {
        viewBinding.webView.removeJavascriptInterface("wkbridge")
        WebViewHelper.destroyWebView(viewBinding.webView)
        super.onDestroyView()
        onDestroyCallback?.invoke()
    }

    /** Called once the web view is destroyed; set through [Builder.setOnDestroyCallback]. */
    private var onDestroyCallback: (() -> Unit)? = null

    /**
     * Defaults: no token header, back stack allowed, no callback.
     */
    class Builder(private val url: String) {
        private var injectAuthToken = false
        private var allowNavigationBackStack = true
        private var onDestroyCallback: (() -> Unit)? = null

        fun setInjectAuthToken() = apply { injectAuthToken = true }

        fun setAllowNavigationBackStack(allow: Boolean) = apply { allowNavigationBackStack = allow }

        fun setOnDestroyCallback(callback: () -> Unit) = apply { onDestroyCallback = callback }

        fun build() = WebContainerFragment().apply {
            onDestroyCallback = this@Builder.onDestroyCallback
            arguments = bundleOf(
                ARG_URL to url,
                ARG_INJECT_AUTH_TOKEN to injectAuthToken,
                ARG_ALLOW_NAVIGATION_BACK_STACK to allowNavigationBackStack,
            )
        }
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_INJECT_AUTH_TOKEN = "injectAuthToken"
        private const val ARG_ALLOW_NAVIGATION_BACK_STACK = "allowNavigationBackStack"

        fun newBuilder(url: String) = Builder(url)
    }
}
