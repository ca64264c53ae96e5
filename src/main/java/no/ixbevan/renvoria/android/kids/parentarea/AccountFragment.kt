/*
 * Builds the parent-area account screen: click handlers call the nav-graph-scoped
 * ParentAreaViewModel, and its flows and LiveData set view visibility and text. Its
 * navigationEvent values become activity launches, dialogs, bottom sheets or navigation in
 * handleNavigationEvent. A BillingManager is created in initializeViews and destroyed in
 * onDestroyView, and its callbacks pass active subscriptions and verification results back to the
 * view model. Restore-purchase dialogs go through PurchaseRestoreDialogs, which gets new dialogs
 * from getDialog and closes them with hideDialog, so the dialog field holds the latest one.
 * Student passes come in from the join-game launcher result or from a tapped card and open
 * StudentPassBottomSheet.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenStarted
import androidx.navigation.navGraphViewModels
import com.renvoria.kids.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.AppStorePurchaseData
import no.ixbevan.renvoria.android.account.billing.BillingManager
import no.ixbevan.renvoria.android.account.billing.BillingUpdatesListenerAdapter
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.controller.joingame.JoinGameActivityData
import no.ixbevan.renvoria.android.controller.joingame.launcher.JoinGameActivityResultLauncherHelper
import no.ixbevan.renvoria.android.controller.joingame.ui.JoinGameActivity
import app.studentpass.RecyclerViewActiveStudentPassCardData
import app.studentpass.StudentPassData
import no.ixbevan.renvoria.android.kids.MainHostActivity
import no.ixbevan.renvoria.android.profile.ProfileViewUtil
import no.ixbevan.renvoria.android.profile.PurchaseRestoreDialogs
import no.ixbevan.renvoria.android.profile.RestorePurchaseErrorHelper
import no.ixbevan.renvoria.android.profile.SettingsActivity
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import no.ixbevan.renvoria.android.profile.SettingsScreenType
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import app.studentpass2.StudentPassItemAdapter
import app.ui.binding.FragmentAccountBinding
import app.android.openUrl
import app.android.setHorizontalMarginDp
import app.android.setLinearLayoutManager
import app.android.visible
import app.android.hide
import navutil.navigateSafely
import app.viewmodel.StudentPassBottomSheet
import app.device.EvaluateWrapper
import app.android.isAndroid10OrLater
import app.ui.setPaddingBottom
import app.ui.setPaddingTop
import app.api.loadImageResource
import app.api.setOnSafeClickListener

class AccountFragment : BaseBindingFragment<FragmentAccountBinding>() {

    /**
     * Set in setupJoinGameLauncher during initializeViews, so launchJoinGame only works after
     * that; an earlier call throws because the property is lateinit.
     */
    private lateinit var joinGameResultLauncher: JoinGameActivityResultLauncherHelper
    /**
     * Created in setupBillingManager and destroyed in onDestroyView, so every view creation gets
     * its own manager tied to the current activity.
     */
    private lateinit var billingManager: BillingManager

    /**
     * Built with the fragment, not the view, so the same adapter is attached again when the view
     * is recreated; tapping a card opens the bottom sheet for that card's id.
     */
    private val studentPassAdapter = StudentPassItemAdapter(::onActiveStudentPassCardSelected)

    /**
     * Scoped to the graph_account navigation graph, so the destinations in that graph share this
     * instance and its state lasts while the graph is on the back stack.
     */
    private val viewModel: ParentAreaViewModel by navGraphViewModels(R.id.graph_account)

    /**
     * Latest dialog built by getDialog; stays null until a restore dialog is first requested, in
     * which case back and hideDialog do nothing.
     */
    private var dialog: RenvoriaDialog? = null
    private lateinit var restorePurchaseDialogUtil: PurchaseRestoreDialogs

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAccountBinding = FragmentAccountBinding.inflate(inflater, container, false)

    override fun enableDependencyInjection(): Boolean = false

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Built first because the restore-related navigation events handled in
        // handleNavigationEvent call into this helper.
        restorePurchaseDialogUtil = PurchaseRestoreDialogs(
                ::getDialog,
                ::hideDialog
        )

        viewBinding.header.closeButton.visibility = View.VISIBLE
        viewBinding.header.settingsButton.visibility = View.VISIBLE
        applyWindowInsets()
        setupHeader()
        setupLabels()
        setupClickListeners()
        observeViewModel()
        setupJoinGameLauncher()
        setupActiveStudentPass()
        setupStandardPlan()
        setupBillingManager()
    }

    /**
     * A visible dialog takes the back press: it is closed and the press is consumed. Only with no
     * dialog, or a hidden one, does the default back handling run.
     */
    override fun onBackButtonPressed() {
        dialog?.let {
            if (it.isVisible) {
                hideDialog()
                return
            }
        }
        super.onBackButtonPressed()
    }

    private fun setupBillingManager() {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        billingManager = viewModel.billingManagerFactory.createBillingManager(
            requireActivity() as BaseActivity,
            object : BillingUpdatesListenerAdapter() {
                override fun onActiveSubscriptionPurchasesQueryResult(purchases: List<AppStorePurchaseData>) {
                    // The store's list of active subscription purchases goes to the view model,
                    // which decides which account sections to show.
                    viewModel.onActiveSubscriptionsChanged(purchases)
                }

                override fun onPurchaseVerificationFailed(purchase: AppStorePurchaseData?, response: Int, skuId: String?, errorMessage: String?) {
                    // The helper receives two callbacks from this fragment, one opening the
                    // restore-subscription dialog and one opening the error dialog, and picks
                    // between them from the response and sku.
                    RestorePurchaseErrorHelper.showRestoreError(
                        response,
                        skuId,
                        errorMessage,
                        resources,
                        this@AccountFragment::showRestorePurchaseDialog,
                        this@AccountFragment::showRestoringPurchaseFailed
                    )
                    viewModel.resetScreenState()
                    // With no error message the numeric response code is sent instead, so a null
                    // message with response 7 is logged as "7".
                    viewModel.analytics.sendPurchaseVerificationFailed(errorMessage ?: response.toString(), skuId, null)
                }

                override fun onPurchaseVerified(purchase: AppStorePurchaseData) {
                    // After the store confirms a purchase, the account status is refreshed so the
                    // screen can follow the new subscription state.
                    viewModel.accountStatusUpdater.updateUserData(true)
                }
            }
        )
        // Queried straight after creation so the sections reflect current purchases when the
        // screen opens, without any user action.
        billingManager.queryActiveSubscriptionPurchases()
    }

    private fun setupStandardPlan() {
        viewBinding.standardPlanSection.root.setOnSafeClickListener {
            onProfileClicked(it)
        }

        // The plan value sits flush with no side margin, and the arrow shows that the row can be
        // tapped.
        viewBinding.standardPlanSection.standardPlanValue.setHorizontalMarginDp(0)
        viewBinding.standardPlanSection.standardPlanArrow.visible()
    }

    private fun setupActiveStudentPass() {
        viewBinding.activeStudentPass.setLinearLayoutManager().adapter = studentPassAdapter
        viewBinding.layoutActivateStudentPass.icon.loadImageResource(R.drawable.ic_scan_pin)
    }

    private fun setupJoinGameLauncher() {
        // Needs an AppCompatActivity host; the result callback is registered here once, and each
        // later launch reports back through handleJoinGameResult.
        joinGameResultLauncher = JoinGameActivityResultLauncherHelper(this, requireActivity() as AppCompatActivity).apply {
            setOnResultReceived { data -> handleJoinGameResult(data) }
        }
    }

    /**
     * Only a StudentPassData result with a non-blank id does anything; null and every other result
     * type are ignored.
     */
    private fun handleJoinGameResult(data: JoinGameActivityData?) {
        when (data) {
            is StudentPassData -> if (data.studentPassId.isNotBlank()) showUrlDialog(data.studentPassId)
            else -> {
                // Nothing to do
            }
        }
    }

    /**
     * Most rows only notify the view model; the screen change that follows comes back through
     * navigationEvent and handleNavigationEvent.
     */
    private fun setupClickListeners() {
        viewBinding.accountSettings.root.setOnClickListener { viewModel.showAccountSettings() }
        viewBinding.header.closeButton.setOnClickListener { onBackButtonPressed() }
        viewBinding.header.settingsButton.setOnClickListener { viewModel.showSettings() }
        viewBinding.manageSubscription.root.setOnClickListener { viewModel.showManageSubscriptions() }
        viewBinding.restorePurchase.root.setOnClickListener { restorePurchases() }
        viewBinding.logOut.root.setOnClickListener { viewModel.refreshSubscriptions() }
        viewBinding.faq.root.setOnClickListener { openFaq() }
        viewBinding.termsAndConditions.root.setOnClickListener { openTerms() }
        viewBinding.privacyPolicy.root.setOnClickListener { openPrivacy() }
        viewBinding.acknowledgements.root.setOnClickListener { viewModel.showAcknowledgments() }
        viewBinding.loggedOutSection.loginButton.setOnClickListener { viewModel.showLogInOrSignIn() }
        viewBinding.loggedOutSection.signupButton.setOnClickListener { viewModel.showLoginPrompt() }
        viewBinding.layoutActivateStudentPass.root.setOnClickListener { viewModel.showActivateStudentPass() }
        viewBinding.standardPlanSection.root.setOnClickListener { viewModel.showUpgradeFlow() }
        viewBinding.debugSettings.root.setOnClickListener { viewModel.showDebugSection() }
    }

    private fun openFaq() {
        requireContext().openUrl(SettingsPresenter.getHelpUrl())
    }

    private fun openTerms() {
        requireContext().openUrl(SettingsPresenter.getTermsUrl())
    }

    private fun openPrivacy() {
        requireContext().openUrl(SettingsPresenter.getPrivacyPolicyUrl())
    }

    private fun applyWindowInsets() {
        // On Android 10 and later the activate-student-pass row loses its top and bottom padding.
        if (isAndroid10OrLater()) {
            viewBinding.layoutActivateStudentPass.root.setPaddingTop(0)
            viewBinding.layoutActivateStudentPass.root.setPaddingBottom(0)
        }
    }

    private fun setupHeader() {
        val authenticationRoot = viewBinding.loggedOutSection.root
        authenticationRoot.setPadding(
                authenticationRoot.paddingLeft,
                viewBinding.loggedOutSection.root.paddingBottom,
                authenticationRoot.paddingRight,
                authenticationRoot.paddingBottom
        )

        viewBinding.header.title.text = getString(R.string.kids_bottom_navigation_account_tab)
    }

    private fun setupLabels() {
        with(viewBinding) {
            accountSettings.label.text = getString(R.string.account_settings)
            debugSettings.label.text = getString(R.string.debug_section)
            manageSubscription.label.text = getString(R.string.manage_subscription)
            restorePurchase.label.text = getString(R.string.restore_purchases)
            logOut.label.text = getString(R.string.sign_out)
            // The version label is built in code from analytics values rather than from one string
            // resource.
            version.label.text = getVersionText()
            faq.label.text = getString(R.string.faq)
            termsAndConditions.label.text = getString(R.string.terms_and_conditions)
            privacyPolicy.label.text = getString(R.string.privacy_policy)
            acknowledgements.label.text = getString(R.string.acknowledgements)
        }
    }

    private fun observeViewModel() {
        // Every collector runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed; whenStarted suspends the block while the view is below STARTED, and
        // collectLatest drops an unfinished handler when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.whenStarted {
                viewModel.userLoggedInFlow.collectLatest { isLoggedIn ->
                    viewBinding.profileAuthenticationLayout.visibility = if (!isLoggedIn) View.VISIBLE else View.GONE
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.whenStarted {
                viewModel.canSubscribeFlow.collectLatest { canSubscribe ->
                    if (canSubscribe) {
                        // Plans are drawn only while subscribing is possible, and tapping one
                        // starts the upgrade flow.
                        ProfileViewUtil.showSubscriptionPlans(viewBinding.subscriptionPlans) { viewModel.showUpgradeFlow() }
                    } else {
                        viewBinding.subscriptionPlans.hide()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.whenStarted {
                viewModel.screenStateFlow.collectLatest { sections ->
                    viewBinding.manageSubscription.root.visibility = if (sections.manageSubscription) View.VISIBLE else View.GONE
                    viewBinding.logOut.root.visibility = if (sections.logOut) View.VISIBLE else View.GONE
                    viewBinding.accountSettings.root.visibility = if (sections.accountSettings) View.VISIBLE else View.GONE
                    viewBinding.restorePurchase.root.visibility = if (sections.restorePurchase) View.VISIBLE else View.GONE
                    viewBinding.generalLabel.visibility = if (sections.anyVisible) View.VISIBLE else View.GONE
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.whenStarted {
                viewModel.planDescriptionFlow.collectLatest { planLabel ->
                    showPlanLabel(planLabel)
                }
            }
        }

        // Each new card list updates the student-pass list and the text of the activate row.
        viewModel.studentPassCardsLiveData.observe(viewLifecycleOwner) { cards ->
            updateStudentPassList(cards)
        }

        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            handleNavigationEvent(event)
        }

        // The emitted boolean decides whether the debug row and its label are shown.
        viewModel.preferencesLiveData.observe(viewLifecycleOwner) { showDebugSection ->
            updateDebugVisibility(showDebugSection)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the collectors above, repeatOnLifecycle cancels this collection when the view
            // leaves STARTED and starts it again each time it returns to STARTED.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loginMessageFlow.collectLatest { messageRes ->
                    viewBinding.loggedOutSection.description.text = getString(messageRes)
                }
            }
        }
    }

    private fun handleNavigationEvent(event: ParentAreaEvent) {
        // Each event from the view model maps to one action; the two event types that carry data
        // are matched with is.
        when (event) {
            ParentAreaEvent.OpenAcknowledgements -> {
                val intent = Intent(viewBinding.root.context, AccountActivity::class.java)
                // The boolean acknowledgements extra is set so AccountActivity can tell this
                // launch apart from a plain account launch.
                intent.putExtra("acknowledgements", true)
                viewBinding.root.context.startActivity(intent)
            }
            ParentAreaEvent.OpenManageSubscription -> SettingsActivity.launch(requireActivity(), SettingsScreenType.MANAGE_SUBSCRIPTION)
            // Sign-in and sign-up share one launcher; openAccountActivity passes true as its
            // second argument only for OpenSignUp.
            ParentAreaEvent.OpenSignIn, ParentAreaEvent.OpenSignUp -> openAccountActivity(event)
            ParentAreaEvent.ActivateStudentPass -> launchJoinGame()
            ParentAreaEvent.OpenUpgradeFlow -> openUpgradeFlow()
            ParentAreaEvent.ShowPurchaseRestored -> restorePurchaseDialogUtil.showRestoreSuccessDialog {
                // Keeps the confirmation on screen for three seconds
                lifecycleScope.launch {
                    // Runs in the fragment's lifecycle scope, not the view's; after three seconds
                    // hideDialog closes whatever dialog is current at that moment.
                    delay(3000L)
                    hideDialog()
                }
            }
            ParentAreaEvent.RestorePurchases -> restorePurchases()
            ParentAreaEvent.ShowRestorePurchaseDialog -> showRestorePurchaseDialog()
            is ParentAreaEvent.ShowRestoringPurchaseLoader -> {
                // The loader appears first; when verifyPurchase is set, verification then starts,
                // and its outcome comes back through the billing listener callbacks.
                restorePurchaseDialogUtil.showRestoringDialog()

                if (event.verifyPurchase) {
                    verifySubscriptionPurchases()
                }
            }
            ParentAreaEvent.OpenSettings -> SettingsActivity.launch(requireActivity())
            is ParentAreaEvent.NavigateToDestination -> {
                // navigateSafely receives the event's directions together with the account,
                // playlist tutorial and web view destination ids.
                navigateSafely(listOf(R.id.account_fragment, R.id.account_playlist_tutorial_fragment, R.id.web_view_fragment), event.directions)
            }
        }
    }

    /**
     * The host must be an AppCompatActivity; "Settings" and the remaining fixed arguments are the
     * same for both sign-in and sign-up.
     */
    private fun openAccountActivity(event: ParentAreaEvent) = AccountActivity.startActivityEffectively(
            this@AccountFragment.requireActivity() as AppCompatActivity,
            event == ParentAreaEvent.OpenSignUp,
            true,
            "Settings",
            null,
            null
    )

    private fun updateStudentPassList(list: List<RecyclerViewActiveStudentPassCardData>) {
        // An empty list hides the card list. A non-empty list, for example two cards, shows it,
        // submits those cards and switches the activate row to the new-student-pass text.
        viewBinding.activeStudentPass.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE

        if (list.isNotEmpty()) {
            viewBinding.layoutActivateStudentPass.text.text = getString(R.string.profile_activate_new_student_pass_text)
            studentPassAdapter.submitList(list)
        } else {
            // The empty case submits nothing, so the adapter keeps its previous items while the
            // list is hidden.
            viewBinding.layoutActivateStudentPass.text.text = getString(R.string.profile_activate_student_pass_text)
        }
    }
    private fun launchJoinGame() {
        joinGameResultLauncher.launch(
            JoinGameActivity.getIntent(requireActivity() as AppCompatActivity, openMode = JoinGameActivity.OpenMode.STUDENT_PASS)
        )
    }

    private fun getVersionText(): String {
        val analytics = viewModel.analytics
        // For a version string "Version", version name "2.1" and code 210, the label reads
        // "Version 2.1(210)", with no space before the parenthesis.
        return "${getString(R.string.version)} ${analytics.versionName}(${analytics.getVersionCode()})"
    }

    private fun showUrlDialog(url: String) {
        // Blank ids are ignored, so no bottom sheet opens without a pass id; a shown sheet is
        // owned by this fragment's child fragment manager.
        if (!url.isBlank()) {
            StudentPassBottomSheet.show(childFragmentManager, url, true)
        }
    }

    private fun restorePurchases() {
        viewModel.restorePurchases()
    }

    private fun hideDialog() {
        // Closes only the dialog that getDialog built last; earlier dialogs are no longer
        // referenced here.
        dialog?.close()
    }

    private fun verifySubscriptionPurchases() {
        // Verification results arrive later through onPurchaseVerified or
        // onPurchaseVerificationFailed.
        billingManager.verifySubscriptionPurchases()
    }

    private fun showRestoringPurchaseFailed(message: String?) {
        // A null message becomes an empty string before the error dialog is shown.
        restorePurchaseDialogUtil.showRestoreErrorDialog(message.orEmpty())
    }

    /**
     * Each call builds a new RenvoriaDialog and keeps it in the dialog field, so hideDialog and the
     * back button only ever act on the most recently created dialog. Returns null once the
     * fragment is detached, so PurchaseRestoreDialogs receives null rather than a dialog built on
     * a context that is gone.
     */
    private fun getDialog(): RenvoriaDialog? {
        return if (isDetached) null else RenvoriaDialog(requireContext()).also {
            dialog = it
        }
    }

    private fun showRestorePurchaseDialog() {
        // The dialog's action opens the account screen in sign-in mode, the same way as an
        // OpenSignIn event.
        restorePurchaseDialogUtil.showRestoreSubscriptionDialog { openAccountActivity(ParentAreaEvent.OpenSignIn) }
    }

    private fun showPlanLabel(planLabel: EvaluateWrapper) {
        // The wrapper holds a function of a Context that yields the label, so the text is resolved
        // with the current view's context each time the flow emits.
        viewBinding.standardPlanSection.standardPlanValue.text = planLabel.evaluate.invoke(viewBinding.root.context)
    }

    private fun openUpgradeFlow() {
        // Starts the upgrade flow with "Settings" as its source and the UNLEASH_YOUR_KIDS unlock
        // type.
        SubscriptionFlowHelper.openUpgradeFlow(
                this.viewBinding.root.context,
                SubscriptionFlowData("Settings"),
                UnlockType.UNLEASH_YOUR_KIDS
        )
    }

    private fun onActiveStudentPassCardSelected(item: RecyclerViewActiveStudentPassCardData) = showStudentPassDialog(item.id)

    private fun showStudentPassDialog(cardId: String) {
        // Unlike showUrlDialog, this sheet goes to the parent fragment manager and gets false as
        // its third argument.
        StudentPassBottomSheet.show(parentFragmentManager, cardId, false)
    }

    private fun onProfileClicked(view: View) {
        ((requireActivity() as? MainHostActivity)?.sessionStore)?.showQuameRel("Profile")
    }

    private fun updateDebugVisibility(showDebugSection: Boolean) {
        // The debug row and its heading are always shown or hidden together.
        viewBinding.debugSettings.root.visibility = if (showDebugSection) View.VISIBLE else View.GONE
        viewBinding.debugLabel.visibility = if (showDebugSection) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view; initializeViews builds a new manager when the view is created
        // again.
        billingManager.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Forwards each resume to the view model so it can refresh state while the screen is in
        // front.
        viewModel.onResume()
    }
}
