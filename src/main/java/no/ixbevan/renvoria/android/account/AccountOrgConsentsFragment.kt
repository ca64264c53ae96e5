/*
 * Shows an organization consents web page in a dialog and reports the user's outcome back through
 * the fragment result API. newInstance packs the arguments that the view model factory reads back,
 * and registerResultCallback listens on the same request key that the Finalize state posts to. The
 * fragment configures the WebView first, then collects the view model's UiState flow, acting on
 * each state and reporting back to the view model once it has acted. onDestroyView tears down the
 * WebView before notifying the view model.
 */
package no.ixbevan.renvoria.android.account

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.android.openUrl
import app.android.orFalse
import app.android.setEnabledState
import no.ixbevan.renvoria.android.account.AccountOrgConsentsViewModel.UiData
import no.ixbevan.renvoria.android.account.AccountOrgConsentsViewModel.UiState
import no.ixbevan.renvoria.android.account.util.injectAccessToken
import no.ixbevan.renvoria.android.common.WebViewHelper
import no.ixbevan.renvoria.android.common.LoadingHost
import no.ixbevan.renvoria.android.common.WebContainerViewClient
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import app.ui.binding.AccountOrgConsentsBinding

class AccountOrgConsentsFragment : BaseBindingDialogFragment<AccountOrgConsentsBinding>() {
    override var fitsSystemWindows = true

    /**
     * Rebuilds the view model from the fragment arguments, so the fragment should be created
     * through newInstance; the origin string must be the name of an AccountOrgConsentsOrigin
     * constant, or valueOf throws.
     */
    private val viewModel by viewModels<AccountOrgConsentsViewModel> {
        GenericViewModelFactory {
            val orgId = requireArguments().getString(ARG_KEY_ORG_ID, "")
            val invitationToken = requireArguments().getString(ARG_KEY_INVITATION_TOKEN, null)
            val origin = requireArguments()
                .getString(ARG_ORIGIN, "")
                .let { AccountOrgConsentsOrigin.valueOf(it) }
            AccountOrgConsentsViewModel(orgId, invitationToken, origin)
        }
    }

    companion object {
        private const val ARG_KEY_ORG_ID = "org_id"
        private const val ARG_KEY_INVITATION_TOKEN = "invitation_token"
        private const val ARG_LOG_OUT_BUTTON_VISIBLE = "show_log_out_button"
        private const val ARG_ORIGIN = "origin"

        /**
         * Key of the bundle entry that carries the AccountOrgConsentsResult name.
         */
        private const val BUNDLE_KEY_CONSENTS_RESULT = "contents_result"
        /**
         * Prefixed with the class name so it stays distinct from other request keys; shared by the
         * Finalize branch and registerResultCallback.
         */
        private val REQUEST_KEY_CONSENTS_RESULT = AccountOrgConsentsFragment::class.java.name + "_consents_result"

        fun newInstance(
            orgId: String,
            invitationToken: String?,
            showLogOutButton: Boolean,
            origin: AccountOrgConsentsOrigin,
        ): AccountOrgConsentsFragment {
            return AccountOrgConsentsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_KEY_ORG_ID, orgId)
                    putString(ARG_KEY_INVITATION_TOKEN, invitationToken)
                    putBoolean(ARG_LOG_OUT_BUTTON_VISIBLE, showLogOutButton)
                    putString(ARG_ORIGIN, origin.name)
                }
            }
        }

        /**
         * The fragment's setFragmentResult extension posts to its parent fragment manager, so
         * callers should pass that same manager here. The listener follows lifecycleOwner's
         * lifecycle.
         */
        fun registerResultCallback(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultCallback: (AccountOrgConsentsResult) -> Unit,
        ) {
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY_CONSENTS_RESULT,
                lifecycleOwner
            ) { requestKey, bundle ->
                if (requestKey == REQUEST_KEY_CONSENTS_RESULT) {
                    // A result bundle without the entry is read as CONSENTS_NOT_APPROVED.
                    val result = bundle.getString(BUNDLE_KEY_CONSENTS_RESULT, "CONSENTS_NOT_APPROVED")
                    resultCallback(
                        AccountOrgConsentsResult.valueOf(result)
                    )
                }
            }
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): AccountOrgConsentsBinding {
        return AccountOrgConsentsBinding.inflate(inflater)
    }

    private fun createWebViewClient(groupLayout: ViewGroup): WebViewClient {
        // Hands the loading overlay to the client; a fragment no longer attached to an activity is
        // treated as finishing.
        val loadingHost: LoadingHost = object : LoadingHost {
            override fun getLoadingView(): ViewGroup = groupLayout

            override fun isFinishing(): Boolean {
                return activity?.isFinishing ?: true
            }
        }

        return object : WebContainerViewClient(loadingHost) {
            override fun onPageStarted(
                webview: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                // Runs before super on every page start, so each page gets the token when the view
                // model has one; a null token skips injection.
                viewModel.getAuthToken()?.let { authToken ->
                    webview?.injectAccessToken(authToken)
                }

                super.onPageStarted(webview, url, favicon)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // The view model alone decides routing; returning true keeps the WebView from
                // loading the request itself.
                return viewModel.shouldOverrideUrlLoading(request)
            }
        }
    }

    private fun observeViewModelState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the fragment's lifecycle is at least STARTED,
            // and collectLatest cancels handling of a state once a newer one arrives.
            viewModel.uiState.flowWithLifecycle(lifecycle).collectLatest { state ->
                updateUi(state.uiData)
                when (state) {
                    is UiState.Idle -> {}
                    is UiState.Initialize -> {
                        viewBinding.loadingView.loadingAnimationView.startAnimating()
                        // The URL is loaded into the WebView that initializeViews configured
                        // earlier; onInitialized then reports the load to the view model.
                        viewBinding.webView.loadUrl(state.url)
                        viewModel.onInitialized()
                    }
                    is UiState.OpenExternalUrl -> {
                        // With no context the URL is not opened, but the view model is still told
                        // it was.
                        context?.let { context ->
                            context.openUrl(state.url)
                        }
                        viewModel.onExternalUrlOpened()
                    }
                    is UiState.Finalize -> {
                        // Everything here is skipped while detached from an activity. The result
                        // is posted before dismiss, so the listener gets it for the closing
                        // dialog.
                        activity?.run {
                            setFragmentResult(
                                REQUEST_KEY_CONSENTS_RESULT,
                                bundleOf(
                                    BUNDLE_KEY_CONSENTS_RESULT to state.consentsResult.name
                                )
                            )
                            dismiss()
                            viewModel.onFinalized()
                        }
                    }
                }
            }
        }
    }

    private fun updateUi(uiData: UiData) {
        // A null loading flag counts as not loading, so the log-out label stays enabled.
        viewBinding.header.endLabelView.setEnabledState(uiData.loading.orFalse().not())
        // A null flag leaves the overlay untouched; true shows it at alpha 1, false hides it at
        // alpha 0.
        uiData.loading?.let { isLoading ->
            viewBinding.loadingView.loadingView.isVisible = isLoading
            viewBinding.loadingView.loadingView.alpha = if (isLoading) 1f else 0f
            viewBinding.loadingView.loadingAnimationView.startAnimating()
        }
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        setStatusBarColorIntConsideringContentsColor(
            ContextCompat.getColor(requireContext(), R.color.colorBackground)
        )

        with(viewBinding) {
            header.setOnStartIconClick {
                viewModel.onBackPressed()
            }
            header.setOnEndIconClick {
                viewModel.onLogOutButtonClicked()
            }
            // Hidden unless newInstance asked for the log-out button; a missing argument counts as
            // false.
            header.endLabelView.isGone = requireArguments().getBoolean(ARG_LOG_OUT_BUTTON_VISIBLE, false).not()

            // The client's loading host is the overlay view inside loadingView.
            WebViewHelper.configureWebView(
                webView = webView,
                client = createWebViewClient(loadingView.loadingView)
            )
        }

        // Observation starts only after the WebView is configured, so an Initialize state always
        // finds its client in place.
        observeViewModelState()
    }

    /**
     * System back follows the same view model path as the header's start icon.
     */
    override fun onBackButtonPressed() {
        viewModel.onBackPressed()
    }

    override fun onDestroyView() {
        // Destroys the WebView while the binding is still valid, before the view model hears of it
        // and before super runs.
        WebViewHelper.destroyWebView(viewBinding.webView)
        viewModel.onViewDestroyed()
        super.onDestroyView()
    }
}
