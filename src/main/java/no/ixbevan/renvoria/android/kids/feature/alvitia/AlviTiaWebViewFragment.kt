/*
 * Shows the level's web page and links it both ways to the shared level view model. Page messages
 * arrive through a script bridge and become tutorial or level completion calls, the first ready
 * visual state starts the level, and the home button asks to quit. The view model answers with
 * events that close the activity or open the post-game screen.
 */
package no.ixbevan.renvoria.android.kids.feature.alvitia

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.android.fadeIn
import app.api.addCutoffToMarginTop
import app.ui.binding.AlviTiaWebViewBinding2
import app.ui.widgets.navigateIfCurrent
import com.renvoria.kids.R
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.LoadingHost
import no.ixbevan.renvoria.android.common.WebContainerViewClient
import no.ixbevan.renvoria.android.common.WebViewHelper
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import timber.log.Timber

class AlviTiaWebViewFragment : BaseBindingFragment<AlviTiaWebViewBinding2>() {

    private companion object

    /**
     * Takes the instance the hosting activity already built with its level; no factory is given
     * here.
     */
    private val viewModel: PuzzleLevelViewModel by activityViewModels()

    inner class JsBridge() {

        @JavascriptInterface
        fun postMessage(msg: String?) {
            // Bridge calls arrive on a background thread, so the work is moved to the main thread
            // through the view's lifecycle scope.
            viewLifecycleOwner.lifecycleScope.launch {
                // An empty message, or one that is a lone quote, makes first() or last() throw;
                // the error is only logged.
                try {
                    msg?.let {
                        // Strip the surrounding quotes the web page may send
                        val trimmed =
                            if (it.first() == '"') it.drop(1) else it
                        handleMessage(if (trimmed.last() == '"') trimmed.dropLast(1) else trimmed)
                    }
                } catch (e: Exception) {
                    Timber.d(e)
                }
            }
        }

        private fun handleMessage(msg: String) {
            // Example: the page sends "NoomPuzzleComplete" wrapped in quotes, the quotes are
            // stripped, and onLevelCompleted is called; any other text is ignored.
            when (msg) {
                "NoomPuzzleTutorialComplete" -> { viewModel.onTutorialCompleted() }
                "NoomPuzzleComplete" -> { viewModel.onLevelCompleted() }
            }
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AlviTiaWebViewBinding2.inflate(inflater)

    override fun enableDependencyInjection() = false

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        setupWebView()
        viewBinding.homeButton.addCutoffToMarginTop()
        bindHomeButton()
        observeNavigation()
    }

    private fun observeNavigation() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            handleNavigationEvent(event)
        }
    }

    private fun handleNavigationEvent(event: AlviTiaEvent) {
        when (event) {
            AlviTiaEvent.FinishEvent -> requireActivity().finish()
            AlviTiaEvent.PostGameEvent -> navigateToPostGame()
            else -> {}
        }
    }

    private fun bindHomeButton() {
        viewBinding.homeButton.setOnClickListener { onHomeClick(it) }
    }

    private fun onHomeClick(view: View) {
        viewModel.onQuitLevel()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // With no attached activity the host counts as finishing and offers no loading view.
        val client = WebContainerViewClient(object : LoadingHost {
            override fun getLoadingView(): ViewGroup? {
                return if (isFinishing()) {
                    null
                } else {
                    viewBinding.loadingView.loadingView
                }
            }

            override fun isFinishing(): Boolean {
                return activity?.isFinishing ?: true
            }
        })

        // The level counts as started only once the page reports a ready visual state.
        client.onPostVisualStateCallbackListener = WebContainerViewClient.OnPostVisualStateCallback {
            onVisualStateReady()
        }
        WebViewHelper.configureWebView(viewBinding.webView, client)
        hideLoadingState()
        // Registered before loadUrl so the page can reach the wkbridge object from its first
        // script.
        viewBinding.webView.addJavascriptInterface(JsBridge(), "wkbridge")
        // The URL to load comes from levelTitle.
        viewBinding.webView.loadUrl(viewModel.levelTitle)
    }

    /**
     * Makes the loading overlay fully visible at once with its animation running, while the
     * message and reload button stay hidden.
     */
    private fun hideLoadingState() {
        val loadingView = viewBinding.loadingView
        loadingView.root.fadeIn(1.0f, 0L)
        loadingView.loadingAnimationView.startAnimating()
        loadingView.loadingMessageView.visibility = View.GONE
        loadingView.loadingReloadButton.visibility = View.GONE
    }

    private fun onVisualStateReady() {
        viewModel.onLevelStarted()
    }

    private fun navigateToPostGame() {
        navigateIfCurrent(R.id.cross_promotion_webview_fragment, AlviTiaDirections.toPostGameAction())
    }

    override fun onDestroyView() {
        // The bridge is detached before the web view is destroyed, so the page can no longer call
        // into this fragment.
        viewBinding.webView.removeJavascriptInterface("wkbridge")
        WebViewHelper.destroyWebView(viewBinding.webView)
        super.onDestroyView()
    }
}
