/*
 * Shows a bottom sheet telling the user they have no access to an organisation and offering a
 * sign-in action, drawing every screen from states emitted by AccountOrgNoAccessViewModel.
 * newInstance stores the org id and content type as arguments, which the view-model factory reads
 * back when the view model is first used. User events flow back to the view model: clicks, cancel,
 * resume, logo load completion and the end of the entry animation. When the state becomes
 * Finalized, the fragment posts a boolean result under REQUEST_KEY_ACCOUNT_CHANGED and dismisses
 * itself. Callers receive that boolean through registerResultCallback.
 */
package no.ixbevan.renvoria.android.account

import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import transitions.SlideAnimator
import app.ui.binding.AccountOrgNoAccessBinding
import app.device.ScreenUtils
import app.api.loadImageMetadata
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import app.android.format2
import app.android.isNotBlank
import app.android.setBackgroundTint
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import android.content.DialogInterface
import android.os.Bundle

class AccountOrgNoAccessFragment : BaseBottomSheetDialog<AccountOrgNoAccessBinding>() {

    /**
     * The factory runs on first access and reads arguments, so they must be set beforehand. A
     * missing org id becomes "", and a missing content type makes valueOf("") throw
     * IllegalArgumentException.
     */
    internal val viewModel: AccountOrgNoAccessViewModel by viewModels {
        GenericViewModelFactory {
            AccountOrgNoAccessViewModel(
                application = requireActivity().application,
                orgId = requireArguments().getString(ARG_KEY_ORG_ID, ""),
                contentType = AccountOrgNoAccessContentType.valueOf(requireArguments().getString(ARG_KEY_CONTENT_TYPE).orEmpty()),
            )
        }
    }

    /**
     * The lazy cast runs the first time behavior is read, in initializeBottomSheetBehavior. It
     * yields null when the fragment has no dialog, in which case the sheet setup is skipped.
     */
    private val behavior: BottomSheetBehavior<FrameLayout>? by lazy { (dialog as BottomSheetDialog?)?.behavior }

    companion object {
        /**
         * The fully qualified class name keeps this key from colliding with other result keys on
         * the same FragmentManager.
         */
        val REQUEST_KEY_ACCOUNT_CHANGED = "${AccountOrgNoAccessFragment::class.java.name}_account_changed"

        private const val ARG_KEY_ORG_ID = "org_id"
        private const val ARG_KEY_CONTENT_TYPE = "content_type"
        private const val BUNDLE_KEY_ACCOUNT_CHANGED = "account_changed"

        fun newInstance(orgId: String, contentType: AccountOrgNoAccessContentType): AccountOrgNoAccessFragment {
            return AccountOrgNoAccessFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_KEY_ORG_ID, orgId)
                    // The content type is stored by enum name so the view-model factory can
                    // rebuild it with valueOf.
                    putString(ARG_KEY_CONTENT_TYPE, contentType.name)
                }
            }
        }

        fun registerResultCallback(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, resultCallback: (accountChanged: Boolean) -> Unit) {
            // The listener is tied to lifecycleOwner, so results are delivered only while that
            // owner is at least STARTED. Registering the same key again replaces the earlier
            // listener.
            fragmentManager.setFragmentResultListener(REQUEST_KEY_ACCOUNT_CHANGED, lifecycleOwner) { requestKey, bundle ->
                if (requestKey == REQUEST_KEY_ACCOUNT_CHANGED) {
                    // getBoolean returns false when the bundle lacks the key.
                    val accountChanged = bundle.getBoolean(BUNDLE_KEY_ACCOUNT_CHANGED)
                    resultCallback(accountChanged)
                }
            }
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): AccountOrgNoAccessBinding {
        return AccountOrgNoAccessBinding.inflate(inflater)
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setWindowAnimations(-1)
        initializeBottomSheetBehavior()
        initializeClickListeners()
        observeState()
    }

    /**
     * onCancel runs for back presses and outside taps but not for the dismiss() call in Finalized,
     * so the view model hears only of closes the user made.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onViewCancelled()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from the AccountActivity launched in
        // StartingAuthentication.
        viewModel.onViewResumed()
    }

    private fun initializeBottomSheetBehavior() {
        behavior?.apply {
            // With collapsing skipped, dragging the sheet down hides it instead of stopping at the
            // peek height.
            setSkipCollapsed(true)
            setState(3)
        }
    }

    private fun initializeClickListeners() {
        viewBinding.closeButton.setOnSafeClickListener {
            viewModel.onCloseButtonClicked()
        }
        viewBinding.ctaButton.setOnSafeClickListener {
            viewModel.onCtaButtonClicked()
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle uses the fragment's lifecycle with the default STARTED threshold:
            // collection stops below STARTED and restarts when the fragment is started again.
            // collectLatest cancels handling of a state when a newer one arrives.
            viewModel.state.flowWithLifecycle(lifecycle).collectLatest { state ->
                when (state) {
                    is State.Initializing -> updateUi(data = null, isLoading = true)
                    is State.LoadingOrgLogo -> updateUi(state.data, isLoading = true)
                    is State.AnimatingEntry -> {
                        state.data.let { data ->
                            with(viewBinding) {
                                // The content slides up by a quarter of the screen height while
                                // fading in; a 2400px screen gives a 600px slide. endAction tells
                                // the view model the animation finished.
                                SlideAnimator.slideIn(
                                    contentLayout,
                                    direction = SlideAnimator.SlideDirection.UP,
                                    distance = ScreenUtils.getScreenHeightPx(resources) / 4,
                                    fade = true,
                                    endAction = { viewModel.onEntryAnimationCompleted() },
                                )
                            }
                            // Content is made visible here so the slide-in can be seen; while
                            // loading it was only invisible.
                            updateUi(data, isLoading = false)
                        }
                    }
                    is State.Idle -> updateUi(state.data, isLoading = false)
                    is State.StartingAuthentication -> {
                        updateUi(state.data, isLoading = false)
                        // A non-blank provider opens AccountActivity directly with an SSO login
                        // URL and the mode button hidden. Otherwise the default launch is used.
                        // Either way, onAuthenticationStarted is reported only when a context or
                        // AppCompatActivity exists, so without one the state stays unchanged.
                        if (state.data.ssoIdentityProvider.isNotBlank()) {
                            context?.let {
                                Intent(it, AccountActivity::class.java).apply {
                                    putExtra("url", EnterpriseSSOUtil.getLogInWithEnterpriseSSOUrlForProvider(state.data.ssoIdentityProvider!!))
                                    putExtra("position", "Organisation Login")
                                    putExtra("modeButtonVisible", false)
                                    startActivity(this)
                                }
                                viewModel.onAuthenticationStarted()
                            }
                        } else {
                            (activity as? AppCompatActivity)?.let { activity ->
                                AccountActivity.startActivity(activity, false, false, "Organisation Login")
                                viewModel.onAuthenticationStarted()
                            }
                        }
                    }
                    is State.Authenticating -> updateUi(state.data, isLoading = false)
                    is State.ObtainingProfiles -> updateUi(state.data, isLoading = false)
                    is State.Finalized -> {
                        // The result is posted before dismiss so listeners get accountChanged even
                        // though the fragment is leaving.
                        setFragmentResult(REQUEST_KEY_ACCOUNT_CHANGED, bundleOf(BUNDLE_KEY_ACCOUNT_CHANGED to state.accountChanged))
                        dismiss()
                    }
                }
            }
        }
    }

    internal fun updateUi(data: UiData?, isLoading: Boolean) {
        // Null data, as in Initializing, leaves the views as they were. Every state carrying data
        // reapplies it, which also restarts the logo load and its callbacks.
        data?.apply { applyUiData(data) }
        with(viewBinding) {
            loader.isVisible = isLoading
            // isInvisible hides the content but keeps its layout space, so the sheet keeps its
            // size while the loader shows.
            contentLayout.isInvisible = isLoading
        }
    }

    private fun applyUiData(data: UiData) {
        with(viewBinding) {
            contentLayout.setBackgroundTint(data.colorPrimary)
            with(logoImageView) {
                if (data.orgLogo != null) {
                    // Both success and error report completion, so the view model leaves
                    // LoadingOrgLogo whether or not the image loads. When orgLogo is null, no
                    // completion is reported from here.
                    loadImageWithListener(
                        url = data.orgLogo.image,
                        imageLoadSuccess = {
                            isVisible = true
                            viewModel.onOrgLogoLoadingCompleted()
                        },
                        imageLoadError = {
                            isVisible = false
                            viewModel.onOrgLogoLoadingCompleted()
                        },
                    )
                } else {
                    isVisible = false
                }
                setBackgroundTint(data.colorLogoBackground)
            }
            // The org name fills the placeholder in the header string resource.
            headerTextView.setText(getString(R.string.account_org_no_access_header, data.orgName))
            headerTextView.setTextColor(data.colorContrast)
            messageTextView.setText(data.message)
            messageTextView.setTextColor(data.colorContrast)
            currentUserLabelTextView.isVisible = data.userInfoVisible
            currentUserLabelTextView.setTextColor(data.colorContrast)
            userAvatarImageView.isVisible = data.userInfoVisible
            userAvatarImageView.loadImageMetadata(data.userAvatar, R.drawable.ic_avatar_without_border)
            usernameTextView.isVisible = data.userInfoVisible
            usernameTextView.setText(data.username)
            usernameTextView.setTextColor(data.colorContrast)
            ctaButton.setText(data.ctaButtonLabel)
            ctaButton.buttonColor = data.colorContrast
            setFooterText()
            footerTextView.setTextColor(data.colorContrast)
            footerTextView.setLinkTextColor(data.colorContrast)
        }
    }

    private fun setFooterText() {
        val privacyPolicyLink = getString(R.string.account_org_no_access_footer_privacy_policy)
            .linkify(SettingsPresenter.getPrivacyPolicyUrl())
        val termsOfUseLink = getString(R.string.account_org_no_access_footer_terms_of_use)
            .linkify(SettingsPresenter.getTermsUrl())
        // Each anchor string is inserted into the footer template in order: privacy policy first,
        // then terms of use.
        val text = getString(R.string.account_org_no_access_footer).format2(privacyPolicyLink, termsOfUseLink)

        with(viewBinding.footerTextView) {
            setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
            // LinkMovementMethod makes the anchors parsed by fromHtml respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun String.linkify(url: String): String {
        // The first placeholder takes the url and the second the visible text, for example
        // producing <a href='u'>Terms</a>.
        return "<a href='%s'>%s</a>".format2(url, this)
    }
}
