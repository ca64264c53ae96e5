/*
 * Runs the profile screen: it shows the account's workspace profiles, statistics, subscription
 * plans, student passes, skin and app-icon selectors and a family-apps card. onCreate builds a
 * ProfilePresenter around this activity, then a SkinDecoratorController fed by that presenter's
 * skin flow, and wires the views. Updates arrive on two paths: flows and LiveData collected under
 * the activity lifecycle, and public methods such as submitProfileList, the set*Count methods and
 * showSubscriptionBanner. Screens opened from here report back through launcher callbacks,
 * onActivityResult or flags that onResume reads once. The presenter must exist before
 * skinsApplicator, and both before anything first reads the lazy profileAdapter.
 */
package no.ixbevan.renvoria.android.profile

import folders.FolderActivity
import app.ui.getRelativeScreenPosition
import dagger.android.AndroidInjection
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.core.view.marginStart
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.skin.SkinSelectionActivity
import app.skin.ThemeSelectionViewModel
import com.snapchat.kit.sdk.core.controller.LoginStateController
import com.renvoria.kids.R
import app.api.ActivityHelper
import app.api.isRtl
import app.api.loadImageResource
import app.api.setMarginsPx
import app.api.setTopMarginPx
import app.api.toIntent
import app.dialogs.CreateAccountDialog
import app.dialogs.PlatformDialog
import app.hints.animateHintView
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import app.android.clearClickListener
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.formatLocalized
import app.android.getColorCompat
import app.android.gone
import app.android.onApplySystemBarInsets
import app.android.setOnSafeClick
import app.android.orFalse
import app.android.setAllPadding
import app.android.setupLinearLayout
import app.android.visible
import quamerel.QuameRelViewModel
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.ContentSubscriptionUtil.registerForContentSubscriptionResult
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.ScreenTransition
import no.ixbevan.renvoria.android.controller.joingame.JoinGameActivityData
import no.ixbevan.renvoria.android.controller.joingame.launcher.JoinGameActivityResultLauncherHelper
import no.ixbevan.renvoria.android.controller.joingame.ui.JoinGameActivity
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.feature.skins.icons.AppIcon
import no.ixbevan.renvoria.android.feature.studentpass.view.StudentPassCreatorActivity
import no.ixbevan.renvoria.android.feature.studentpass.view.StudentPassInfoCardView
import no.ixbevan.renvoria.android.kids.feature.profile.KidsEditProfileActivity
import no.ixbevan.renvoria.android.kids.feature.profile.KidsProfileCreatorActivity
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.view.WelveNiaActivity
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity
import no.ixbevan.renvoria.android.ui.components.AnchoredPopup
import no.ixbevan.renvoria.android.restapi.models.SplitToolMobilePromotionScreenModel
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData
import ui.profile.ProfileAdapter
import ui.profile.RecyclerViewProfileData
import app.reaction.KidsDialogs
import timber.log.Timber
import app.creator.RenvoriaEditor
import app.appicon.AppIconsDialog
import app.studentpass.RecyclerViewActiveStudentPassCardData
import app.studentpass.StudentPassData
import app.velnono.AddProfileViewModel
import app.velnono.KidsProfileViewModel
import app.profile2.WorkspaceProfileItemFactory
import app.characterselect.CharacterSelectSheet
import app.studentpass2.StudentPassItemAdapter
import app.ui.binding.ProfileActivityBinding
import app.viewmodel.StudentPassBottomSheet
import ui.binding.ConstraintProfileBinding

/**
 * Acts as the screen half of ProfilePresenter, which receives this activity at construction. It
 * also implements the login-state listener that setupHelperCallbacks hands to the activity helper.
 */
class ProfileActivity : BaseActivity(), LoginStateController.OnLoginStateChangedListener {

    /**
     * Filled by AndroidInjection.inject in onCreate, so nothing may read it before that call.
     * Collection is started in onStart and stopped in onStop.
     */
    @Inject
    lateinit var quameRelManager: QuameRelViewModel

    @Inject
    lateinit var renvoriaEditor: RenvoriaEditor

    /**
     * Assigned partway through onCreate. onDestroy checks isInitialized before releasing it.
     */
    lateinit var presenter: ProfilePresenter

    /**
     * Built from the presenter's skins repository, so it can only be assigned after the presenter.
     * The lazy profileAdapter captures it when the adapter is first read.
     */
    lateinit var skinsApplicator: SkinDecoratorController

    /**
     * hasDismissableOverlay and closeOverlay both check isInitialized before reading it.
     */
    lateinit var dialog: RenvoriaDialog

    /**
     * Created on demand by onEditClicked and set back to null by the chooser's onClose. While it
     * is showing, submitProfileList pushes refreshed profile lists into it.
     */
    private var profileChooserDialog: RenvoriaDialog? = null
    internal lateinit var binding: ProfileActivityBinding
    /**
     * Nullable, so openJoinStudentPass does nothing until setupJoinGameLauncher has run.
     */
    private var joinGameLauncherHelper: JoinGameActivityResultLauncherHelper? = null

    /**
     * The URI callback, handleActivityUri, routes back into this helper's handleResult. Helper
     * results therefore arrive either here or through onActivityResult.
     */
    private var activityHelper = ActivityHelper(this, null, ::handleActivityUri)

    /**
     * Only a successful content purchase triggers a subscription refresh. A failed or cancelled
     * one leaves the shown state unchanged.
     */
    val contentSubscriptionLauncher =
        registerForContentSubscriptionResult { isSuccess ->
            if (isSuccess) {
                presenter.refreshSubscriptionsState()
            }
        }

    /**
     * Its result is ignored. It exists only so SkinSelectionActivity can be started through a
     * registered launcher.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Only RESULT_OK reloads the student-pass status. Backing out of the creator leaves the
     * section as it is.
     */
    private val studentPassLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                presenter.refreshStudentPassStatus()
            }
        }

    /**
     * Holds the PlatformDialog so that dismissDialogs can close it later, including from
     * onDestroy.
     */
    private var upgradeDialog: RenvoriaDialog? = null

    /**
     * Lazy because skinsApplicator is only assigned in onCreate. Reading the adapter earlier would
     * hit an uninitialized lateinit.
     */
    private val profileAdapter: ProfileAdapter by lazy {
        ProfileAdapter(::onProfileClicked, ::handleProfileLongPress, skinsApplicator)
    }
    /**
     * A tap on an active pass card opens that pass in StudentPassBottomSheet through
     * showStudentPass.
     */
    private val studentPassAdapter = StudentPassItemAdapter(::showStudentPass)

    /**
     * Set by openEditProfile. onResume clears it and reloads the session, so returning from the
     * profile editor refreshes the screen once.
     */
    private var pendingRefresh = false
    /**
     * Set when the kids profile creator is started. onResume clears it and refreshes the profile
     * UI once.
     */
    private var kidsCreatorLaunched = false

    /**
     * onResume dismisses it once the user is authenticated.
     */
    private var bottomSheet: CreateAccountDialog? = null
    private lateinit var tooltipWindow: AnchoredPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupTabs and onStart, which use quameRelManager.
        AndroidInjection.inject(this)
        // The content draws behind the system bars. The insets callback below shifts the top
        // layouts back down by the status-bar height.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Registers the join-game result launcher before the view is inflated, while the activity
        // is still being created.
        setupJoinGameLauncher()
        binding = ProfileActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initializeActivityResultLauncher()

        binding.hostedKahoots.separator.isVisible = false
        binding.playedKahoots.separator.isVisible = false

        binding.profileContainer.clipToOutline = true
        binding.profileTopLayout.back.setOnSafeClick { onBackPressed() }
        binding.profileTopLayout.settings.setOnSafeClick { presenter.openSettings() }
        // Settings now go through runWithParentalGate, so openSettings runs only from the
        // workspace dialog's success callback.
        binding.profileTopLayout.settings.setOnSafeClick {
            runWithParentalGate(KidsDialogs.KidsDialogFollowUp.OPEN_SETTINGS) { presenter.openSettings() }
        }
        binding.loggedOutSection.loginButton.setOnSafeClick { presenter.openSignIn() }
        binding.loggedOutSection.signupButton.setOnSafeClick { presenter.openSignUp() }

        // The click lambdas above read presenter only when tapped, so setting them before this
        // assignment works.
        presenter = ProfilePresenter(this)
        // Must come before updateWelveNiaVisibility, the lazy profileAdapter and
        // ProfileSkinsBinder, which all use skinsApplicator.
        skinsApplicator = SkinDecoratorController(presenter.skinsRepository.getSelectedSkinModelFlow(), lifecycle)
        binding.subscriptionPlans.applySkins(skinsApplicator)
        presenter.refreshWorkspaceProfiles()

        observeSelectorVisibility()
        setupHelperCallbacks()
        updateWelveNiaVisibility()
        setupStudentPassSection()
        setupStudentPassInfoCard()
        presenter.refreshStudentPassStatus()
        setupEditButton()
        presenter.reloadSession()
        observePromotion()
        // The chooser opens only when the presenter reports that a workspace must be selected. Its
        // result comes back in onLaunchActivityResult.
        openProfileChooser()
        setupTabs()
        setupSelectors()
        observeGameCharacter()

        // The icon collection is cancelled below STARTED and restarted on each start. Every
        // emitted AppIcon is resolved through getSkinDrawable.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.appIconRepository.selectedIconFlow.collect { appIcon ->
                    binding.appIconSelector.icon.setImageDrawable(getSkinDrawable(appIcon))
                }
            }
        }
        // The callback receives the top inset. It applies that inset as the top margin of both the
        // authentication layout and the top bar, so they clear the status bar.
        binding.root.onApplySystemBarInsets { _, top, _ ->
            binding.profileAuthenticationLayout.setTopMarginPx(top)
            binding.profileTopLayout.root.setTopMarginPx(top)
        }
        // repeatOnLifecycle cancels the statistics observation when the activity stops and starts
        // it again on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.observeStatistics()
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.observeSubscriptionState()
            }
        }
        observeProfileItems()
        ProfileSkinsBinder(skinsApplicator, binding, this)
    }

    /**
     * Pairs with disconnectFromSnapLogin in onDestroy. The avatar callback hands each received id
     * straight back to the helper to load.
     */
    private fun setupHelperCallbacks() {
        activityHelper.connectToSnapLogin(this, this)
        activityHelper.setupSolterexAvatar { solterexId -> activityHelper.loadSolterexAvatar(solterexId) }
    }

    /**
     * Failed logins are ignored here; no UI change follows.
     */
    override fun onLoginFailed() {}

    /**
     * Forwards request results to the helper. handleActivityUri feeds URIs into the same method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityHelper.handleResult(requestCode, resultCode, data)
    }

    /**
     * Tear-down follows a fixed order. First the presenter is released, if it was created. Then
     * the login listener and helper callbacks are removed. Finally the upgrade dialog is dismissed
     * so no window stays attached to the destroyed activity.
     */
    override fun onDestroy() {
        if (::presenter.isInitialized) {
            presenter.release()
        }
        activityHelper.disconnectFromSnapLogin(this, this)
        activityHelper.clearCallbacks()
        activityHelper.release()
        dismissDialogs()
        super.onDestroy()
    }

    override fun onLaunchActivityResult(result: ActivityResult) {
        // A cancelled chooser falls back to the user's own workspace
        if (result.resultCode == RESULT_CANCELED) {
            val manager = presenter.workspaceManager
            // A missing account uuid selects the workspace with id "".
            manager.setSelectedWorkSpace(presenter.accountManager.uuid ?: "")
        }
        // Redraws the profile strip at once from the current items, then asks the presenter to
        // rebuild the workspace profiles.
        profileAdapter.submitList(presenter.getProfileItems())
        presenter.refreshWorkspaceProfiles()
    }

    override fun onStart() {
        super.onStart()
        // Availability depends on account state, which can change while another screen is on top,
        // so it is rechecked on every start.
        updateWelveNiaVisibility()
        // Starts the overview collection. onStop stops it, so it runs only while the activity is
        // visible.
        quameRelManager.refreshCollection()
    }

    override fun onStop() {
        super.onStop()
        quameRelManager.stopCollection()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activityHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A visible dialog or the helper's touch-feedback state takes the back press first. Only
     * without either does the activity finish.
     */
    override fun onBackPressed() {
        if (hasDismissableOverlay()) {
            closeOverlay()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * onRestart runs only when coming back from the stopped state, which is where a pending
     * overview click is checked.
     */
    override fun onRestart() {
        super.onRestart()
        closeIfQuameRelShown()
    }

    override fun onResume() {
        super.onResume()
        // Each flag is read and cleared before acting, so one editor or creator launch causes
        // exactly one refresh.
        if (pendingRefresh) {
            pendingRefresh = false
            presenter.reloadSession()
        }
        if (kidsCreatorLaunched) {
            kidsCreatorLaunched = false
            presenter.refreshProfileUi()
        }
        // The sheet closes only once the user has signed in while it was open.
        if (bottomSheet != null && presenter.accountManager.isUserAuthenticated) {
            dismissSheet()
        }

        if (presenter.shouldShowStudentPassEntry()) {
            presenter.onboardingManager.addHintStatus(524288)
            // Scrolls to the top and to the first profile so that the hint overlay's measurements
            // match what is on screen.
            binding.profileContainer.fullScroll(View.FOCUS_UP)
            binding.rvProfiles.scrollToPosition(0)
            showHintOverlay()
        }

        presenter.onResume()
    }

    fun openProfileChooser() {
        // On a true result the chooser is launched with openedForWorkspaceSelection set. Otherwise
        // nothing opens.
        if (presenter.shouldSelectWorkspace2()) {
            launchActivityForResult(ProfileChooserActivity.createIntent(this, openedForWorkspaceSelection = true))
        }
    }

    /**
     * The recycler's visibility doubles as a set-up marker. The first call attaches a horizontal
     * layout manager and the adapter, then shows the list; later calls skip straight past. Any
     * exception is logged at debug level and swallowed, and the list stays hidden.
     */
    private fun setupProfilesRecycler() {
        try {
            if (!binding.rvProfiles.isVisible) {
                val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                binding.rvProfiles.layoutManager = layoutManager
                binding.rvProfiles.adapter = profileAdapter

                binding.rvProfiles.visible()
            }
        } catch (exception: Exception) {
            Timber.d(exception)
        }
    }

    /**
     * The plan-and-feature tab always opens the overview with the "Profile" source. Young students
     * get no purchased-content tab and no divider for it.
     */
    private fun setupTabs() {
        binding.layoutPlanAndFeature.icon.setImageResource(R.drawable.ic_new_feature)
        binding.layoutPlanAndFeature.text.setText(R.string.profile_your_plan_and_feature_tab_text)
        binding.layoutPlanAndFeature.root.setOnSafeClick { quameRelManager.showQuameRel("Profile") }
        setupQuameRel()

        if (!presenter.accountManager.isUserYoungStudent) {
            binding.layoutPurchasedContent.icon.setImageResource(R.drawable.ic_basket)
            binding.layoutPurchasedContent.text.setText(R.string.profile_your_purchased_content_tab_text)
            binding.layoutPurchasedContent.root.setOnSafeClick {
                FolderActivity.launchCourses(this)
            }
        } else {
            binding.layoutPurchasedContent.root.gone()
            binding.dividerPurchasedContent.gone()
        }
    }

    /**
     * Passes onQuameRelShown as the menu callback, which opens the overview only when a reopen was
     * requested.
     */
    private fun setupQuameRel() {
        ProfileViewUtil.showQuameRelMenu(
            this,
            presenter.accountManager,
            quameRelManager,
            presenter.createRenvoriaMenuUtil,
            presenter.getThemeCode2()
        ) {
            onQuameRelShown()
        }
    }

    /**
     * Shows the overview once, then clears the visible flag, so one reopen request from
     * closeIfQuameRelShown yields one showing.
     */
    private fun onQuameRelShown() {
        if (quameRelManager.isVisible()) {
            quameRelManager.showQuameRel("Profile")
            quameRelManager.setVisible(false)
        }
    }

    /**
     * A non-null URI is wrapped in an Intent and handled as request code 2 with RESULT_OK. A null
     * URI is ignored.
     */
    internal fun handleActivityUri(uri: Uri?) {
        if (uri != null) {
            activityHelper.handleResult(2, RESULT_OK, uri.toIntent())
        }
    }

    /**
     * The card starts hidden and becomes visible only when observeStudentPassInfo receives
     * non-null info. Its info icon shows the tooltip anchored to the tapped view.
     */
    private fun setupStudentPassInfoCard() {
        tooltipWindow = AnchoredPopup(binding.root)
        binding.studentPassInfoCard.setOnInfoIconClicked { view ->
            val text = getString(R.string.student_pass_teacher_pass_info_card_tooltip_text)
            tooltipWindow.show(view, text)
        }
        binding.studentPassInfoCard.setOnSharedButtonClicked { onSharedButtonClicked() }
        binding.studentPassInfoCard.setOnUpsellButtonClickedListener { onUpsellClicked() }
        binding.studentPassInfoCard.gone()
        observeStudentPassInfo()
    }

    private fun observeStudentPassInfo() {
        // A null value hides the card. A non-null value shows it and copies its seven fields into
        // the card data.
        presenter.studentPassManager.combinedStudentPassLiveData().observe(this) { info ->
            if (info != null) {
                binding.studentPassInfoCard.visible().setData(
                    StudentPassInfoCardView.StudentPassInfoCardData(
                        info.totalPassAvailable,
                        info.availablePass,
                        info.expireIn,
                        info.passValidityDays,
                        info.isFreeTrial,
                        info.canUpgrade,
                        info.upgradablePassCount
                    )
                )
            } else {
                binding.studentPassInfoCard.gone()
            }
        }
    }

    /**
     * The adapter is attached only when the recycler has none, so repeated calls keep the existing
     * adapter and only resubmit the card list.
     */
    fun setupStudentPassSection() {
        dismissProgressDialog()
        updateStudentPassVisibility()
        binding.layoutActivateStudentPass.icon.loadImageResource(R.drawable.ic_scan_pin)
        if (binding.rvActiveStudentPass.adapter == null) {
            binding.rvActiveStudentPass.setupLinearLayout().adapter = studentPassAdapter
        }
        updateStudentPassSection(presenter.buildStudentPassCards())
    }

    private fun setupEditButton() {
        binding.profileTopLayout.edit.setOnSafeClick {
            onEditClicked()
        }
    }

    /**
     * Chooses among three cases. With a kids profile selected, that profile is edited directly,
     * using "" if none is found. With more than one profile, the chooser dialog opens. With
     * exactly one, it is edited if selected; otherwise a profile switch starts. An empty list
     * reaches first(), which throws NoSuchElementException.
     */
    private fun onEditClicked() {
        val profiles = presenter.getFilteredProfiles()
        if (presenter.workspaceManager.isSelectedKidsProfile()) {
            val selectedWorkspaceProfile = presenter.workspaceManager.getSelectedWorkspaceProfile()
            openEditProfile(selectedWorkspaceProfile?.id ?: "")
        } else if (profiles.size > 1) {
            // The dialog is reused while open, and a new one is built only after onClose has
            // cleared the field.
            if (profileChooserDialog == null) {
                profileChooserDialog = RenvoriaDialog(this)
            }
            profileChooserDialog?.let { chooserDialog ->
                chooserDialog.showWithPresenter(
                    ProfileEditDialog(
                        chooserDialog,
                        profiles,
                        onClick = { profile ->
                            if (profile.isSelected) {
                                openEditProfile(profile.id)
                            } else {
                                presenter.onSwitchProfileClicked()
                            }
                        },
                        onClose = { profileChooserDialog = null }
                    )
                )
            }
        } else {
            val profile = profiles.first()
            if (profile.isSelected) {
                openEditProfile(profile.id)
            } else {
                presenter.onSwitchProfileClicked()
            }
        }
    }

    private fun setupCreateStudentPassClick() {
        // Adds the listener only when none is set. updateStudentPassVisibility clears it for
        // non-students, so it can be added again later.
        if (!binding.layoutActivateStudentPass.root.hasOnClickListeners()) {
            binding.layoutActivateStudentPass.root.setOnSafeClick { openJoinStudentPass() }
        }
    }

    fun observePromotion() {
        // Only a SplitToolMobilePromotionScreenModel with a non-null id reloads the session. Null
        // values and other types are ignored.
        presenter.splitToolPromotion.observe(this) { splitToolMobilePromotionScreenModelLiveData ->
            if ((splitToolMobilePromotionScreenModelLiveData as? SplitToolMobilePromotionScreenModel)?.id != null) {
                presenter.reloadSession()
            }
        }
    }

    /**
     * Makes sure the recycler is set up, then submits the list. If the chooser dialog is showing,
     * it receives the presenter's filtered profiles, not the list passed in here.
     */
    fun submitProfileList(epoxyList: List<RecyclerViewProfileData>) {
        setupProfilesRecycler()
        profileAdapter.submitList(epoxyList)
        val chooserDialog = profileChooserDialog
        if (chooserDialog?.isShowing.orFalse()) {
            val dialogPresenter = profileChooserDialog?.presenter
            (dialogPresenter as? ProfileEditDialog)?.updateProfileList(presenter.getFilteredProfiles())
        }
    }

    fun showLoginBlock() {
        binding.loggedOutSection.root.visible()
    }

    fun hideLoginBlock() {
        binding.loggedOutSection.root.gone()
    }

    fun startSnapLogin() {
        activityHelper.startLogin()
    }

    private fun onSharedButtonClicked() {
        // Without a student pass nothing happens. With one, the share is tracked and the creator
        // opens, and its result arrives in studentPassLauncher.
        if (presenter.hasStudentPass()) {
            presenter.trackShareStudentPass()
            studentPassLauncher.launch(StudentPassCreatorActivity.createIntent(this))
        }
    }

    private fun openJoinStudentPass() {
        joinGameLauncherHelper?.launch(
            JoinGameActivity.getIntent(this, openMode = JoinGameActivity.OpenMode.STUDENT_PASS)
        )
    }

    private fun setupJoinGameLauncher() {
        // Each join-game result is routed to onJoinGameResult.
        val launcherHelper = JoinGameActivityResultLauncherHelper(this, this)
        joinGameLauncherHelper = launcherHelper
        launcherHelper.setOnResultReceived { data -> onJoinGameResult(data) }
    }

    private fun onUpsellClicked() {
        // An upgradable standard subscription opens the upgrade flow with source "student-pass"
        // and the pass's product. Otherwise, any open dialog is closed first and a PlatformDialog
        // is shown for the platform of the most premium subscription, which may be null.
        if (presenter.accountManager.canUpgradeStandardSubscription()) {
            SubscriptionFlowHelper.openUpgradeFlow(
                this,
                "student-pass",
                Feature.STUDENT_PASS,
                presenter.studentPassManager.studentPassInfo?.product
            )
        } else {
            dismissDialogs()
            val platform = presenter.accountManager.mostPremiumStandardSubscription?.platform
            val platformDialog = PlatformDialog(this, { dismissDialogs() }, platform)
            upgradeDialog = platformDialog
            platformDialog.present()
        }
    }

    private fun onJoinGameResult(data: JoinGameActivityData?) {
        // Only StudentPassData with a non-blank id rebuilds the section with animation. Anything
        // else leaves it unchanged.
        if (data != null && data is StudentPassData) {
            if (!data.studentPassId.isBlank()) {
                updateStudentPassSection(presenter.buildStudentPassCards(), true, data.studentPassId)
            }
        }
    }

    /**
     * Example: a non-empty list with animate true and id "p1" shows the cards, switches to the
     * new-pass text and opens StudentPassBottomSheet for "p1" with its flag true, whereas
     * showStudentPass passes false. An empty list hides the recycler and shows the
     * first-activation text.
     */
    private fun updateStudentPassSection(
        studentPasses: List<RecyclerViewActiveStudentPassCardData>,
        animate: Boolean = false,
        studentPassId: String = ""
    ) {
        dismissProgressDialog()
        binding.rvActiveStudentPass.isVisible = studentPasses.isNotEmpty()

        if (studentPasses.isNotEmpty()) {
            binding.layoutActivateStudentPass.text.text = getString(R.string.profile_activate_new_student_pass_text)
            studentPassAdapter.submitList(studentPasses)
            if (animate && !studentPassId.isBlank()) {
                StudentPassBottomSheet.show(supportFragmentManager, studentPassId, true)
            }
        } else {
            binding.layoutActivateStudentPass.text.text = getString(R.string.profile_activate_student_pass_text)
        }
    }

    internal fun showStudentPass(studentPass: RecyclerViewActiveStudentPassCardData) {
        StudentPassBottomSheet.show(supportFragmentManager, studentPass.id, false)
    }

    private fun dismissDialogs() {
        upgradeDialog?.dismiss()
        upgradeDialog = null
    }

    private fun dismissSheet() {
        bottomSheet?.dismiss()
        bottomSheet = null
    }

    /**
     * Stores the chosen workspace, redraws the strip from the presenter's items, then refreshes
     * the rest of the profile UI.
     */
    private fun selectWorkspace(workspaceId: String) {
        presenter.workspaceManager.setSelectedWorkSpace(workspaceId)
        profileAdapter.submitList(presenter.getProfileItems())
        presenter.refreshProfileUi()
    }

    private fun closeIfQuameRelShown() {
        // Reads the current state value once; an unclicked or missing event does nothing.
        val content = quameRelManager.state.value.onUiEvent
        if (content?.quameRelClicked == true) {
            // Postponed until resumed so the back press runs against a resumed activity. Setting
            // reopen pending lets onQuameRelShown open the overview again.
            lifecycleScope.launchWhenResumed {
                onBackPressed()
                quameRelManager.setVisible(true)
            }
        }
    }

    private fun hasDismissableOverlay(): Boolean {
        // && binds tighter than ||. The result is true when the dialog exists and is visible, or
        // when the helper's touch-feedback flag is set.
        return ::dialog.isInitialized && dialog.isVisible || activityHelper.isBounceTouchFeedback
    }

    private fun closeOverlay() {
        if (::dialog.isInitialized) {
            dialog.close()
        }
        activityHelper.close()
    }

    internal fun getSkinDrawable(appIcon: AppIcon): Drawable? {
        // DEFAULT maps to the bundled standard icon drawable. Every other icon supplies its own
        // drawable.
        return when (appIcon) {
            AppIcon.DEFAULT -> ContextCompat.getDrawable(this, R.drawable.app_icon_standard)
            else -> appIcon.getDrawable(this)
        }
    }

    /**
     * In right-to-left layouts the value is negated, for example 120 becomes -120.
     */
    private fun mirrorIfRtl(value: Int): Int {
        return if (isRtl()) -value else value
    }

    /**
     * Example: first item at x 40, list marginStart 16 and width 80 gives a center of 40+16+40 =
     * 96, minus 16 = 80. The margin cancels out, leaving x plus half the item width.
     */
    private fun computeHintXOffset(view: View): Int {
        val firstProfile = binding.rvProfiles[0]
        val profileX = mirrorIfRtl(firstProfile.getRelativeScreenPosition(view).x)
        val profileCenter = profileX + binding.rvProfiles.marginStart + firstProfile.width / 2
        return profileCenter - binding.rvProfiles.marginStart
    }

    /**
     * Returns the first item's bottom edge in the given view's coordinates. For example, y 200 and
     * height 90 give 290.
     */
    private fun getFirstProfileBottom(view: View): Int {
        val firstProfile = binding.rvProfiles[0]
        return firstProfile.getRelativeScreenPosition(view).y + firstProfile.height
    }

    /**
     * Shows the workspace dialog. onSuccess runs only from the dialog's success callback.
     */
    private fun runWithParentalGate(action: KidsDialogs.KidsDialogFollowUp, onSuccess: () -> Unit) {
        KidsDialogs.showWorkspaceDialog(
            this,
            workspaceManager = presenter.workspaceManager,
            onSuccess = { onSuccess.invoke() }
        )
    }

    private fun openEditProfile(profileId: String) {
        // Makes onResume reload the session after the editor closes. The edit mode tells the
        // editor whether a young student or a kids profile is active.
        pendingRefresh = true
        val youngStudentOrSelectedKidsProfile = presenter.workspaceManager.isYoungStudentOrSelectedKidsProfile()
        KidsEditProfileActivity.start(
            this,
            profileId,
            KidsProfileViewModel.ProfileEditMode.Profile(youngStudentOrSelectedKidsProfile)
        )
    }

    /**
     * Returns true to consume a long press on the selected profile, which opens its editor. Long
     * presses on other profiles are not consumed.
     */
    internal fun handleProfileLongPress(profile: RecyclerViewProfileData): Boolean {
        if (profile.isSelected) {
            openEditProfile(profile.id)
            return true
        }
        return false
    }

    internal fun onProfileClicked(profile: RecyclerViewProfileData) {
        val id = profile.id
        // The sentinel id marks the add-child item. With a family it opens the kids profile
        // creator; without one it opens the upgrade flow for kids profiles.
        if (id == "EPOXY_ADD_CHILD_ID") {
            if (presenter.hasUserFamily()) {
                kidsCreatorLaunched = true
                KidsProfileCreatorActivity.start(this, AddProfileViewModel.LaunchMode.AddProfile)
            } else {
                val data = SubscriptionFlowData("Kids-Profile", feature = Feature.CREATE_N_KIDS_PROFILE)
                SubscriptionFlowHelper.openUpgradeFlow(this, data, UnlockType.UNLEASH_YOUR_KIDS, true)
            }
        } else if (!id.isBlank()) {
            // Blank ids are ignored. first throws NoSuchElementException if no workspace profile
            // has this id.
            val workspaceProfile = presenter.workspaceManager.workspaceProfileList.first { it.id == id }
            // Switching from a kids profile to a non-kids workspace requires the parental gate.
            // Every other switch applies at once.
            if (!workspaceProfile.isKidsWorkspace() && presenter.workspaceManager.isSelectedKidsProfile()) {
                runWithParentalGate(KidsDialogs.KidsDialogFollowUp.SWITCH_TO_ADULT_PROFILE) { selectWorkspace(id) }
            } else {
                selectWorkspace(id)
            }
        }
    }

    private fun setupSelectors() {
        binding.profileGameCharacterCard.setOnSafeClick {
            CharacterSelectSheet.show(supportFragmentManager)
        }
        binding.skinsSelector.root.setOnSafeClick {
            SkinSelectionActivity.launch(
                this,
                settingsLauncher,
                ThemeSelectionViewModel.SheetState.Skins("Settings"),
                presenter.navigationGlobalStorage
            )
        }
        binding.appIconSelector.title.text = getString(R.string.skins_profile_select_app_skin_button)
        binding.appIconSelector.icon.setBackgroundResource(R.drawable.shape_rounded_corners_10dp)
        binding.appIconSelector.icon.setAllPadding(0)
        binding.appIconSelector.icon.clipToOutline = true
        // Gives the icon a 4dp raised look.
        binding.appIconSelector.icon.elevation = 4.dpToPx.toFloat()
        // With parent clipping off, the icon's elevation shadow can draw outside its own bounds.
        binding.appIconSelector.root.clipToPadding = false
        binding.appIconSelector.root.clipChildren = false
        // Logs the app-icon screen opening with source "Settings" before showing the dialog.
        binding.appIconSelector.root.setOnSafeClick {
            presenter.analytics.sendEvent(
                Analytics.EventType.OPEN_APP_ICON_SCREEN,
                mapOf("started_from" to "Settings")
            )
            AppIconsDialog().show(supportFragmentManager, AppIconsDialog::class.java.canonicalName)
        }
    }

    private fun fadeOutView(view: View) {
        // Fades to transparent over 300 ms, then sets GONE so the overlay stops catching touches.
        view.animate().setDuration(300L).alpha(0.0f).withEndAction { view.visibility = View.GONE }.start()
    }

    /**
     * Draws a copy of the given profile inside the hint overlay: title only, the profile's text
     * color and no padding around the avatar.
     */
    private fun bindHintProfile(profileBinding: ConstraintProfileBinding, profile: RecyclerViewProfileData) {
        profileBinding.subtitle.gone()
        profileBinding.title.visible()
        profileBinding.title.text = profile.profileName
        profileBinding.title.setTextColor(profileBinding.root.getColorCompat(profile.textColor))
        WorkspaceProfileItemFactory.bindProfileView(profileBinding.profile, profile)
        val padding = 0.dpToPxRounded
        profileBinding.profile.setPadding(padding, padding, padding, padding)
    }

    private fun clampToEdgeMargin(margin: Int): Int {
        // Keeps a left margin of at least 4dp. For example, center 30 minus half of 80 is -10,
        // which is raised to 4dp.
        return margin.coerceAtLeast(4.dpToPxRounded)
    }

    /**
     * Stacks the hint below the first profile. Example: a bottom of 290 and arrow height 40 place
     * the arrow top at 290+60 = 350 and the message top at 350+60 = 410. Each piece is centered on
     * the profile's center and clamped to the edge.
     */
    private fun positionProfileHint() {
        val firstProfileBottom = getFirstProfileBottom(binding.changeProfileHintArrowView)
        val arrowTopMargin = firstProfileBottom + (binding.changeProfileHintArrowView.height * 1.5).toInt()
        val profileCenter = computeHintXOffset(binding.profileView.root)
        binding.changeProfileHintArrowView.setMarginsPx(
            clampToEdgeMargin(profileCenter - binding.changeProfileHintArrowView.width / 2),
            arrowTopMargin,
            0,
            0
        )

        val messageTopMargin = arrowTopMargin + (binding.changeProfileHintArrowView.height * 1.5).toInt()
        binding.changeProfileHintMessageView.setMarginsPx(
            clampToEdgeMargin(profileCenter - binding.changeProfileHintMessageView.width / 2),
            messageTopMargin,
            0,
            0
        )

        val profileRoot = binding.profileView.root
        // Subtracting the item height from its bottom gives the first profile's top, so the copy
        // sits exactly over the real item.
        val profileTopMargin = getFirstProfileBottom(binding.profileView.root) - binding.rvProfiles[0].height
        profileRoot.setMarginsPx(
            clampToEdgeMargin(profileCenter - binding.rvProfiles[0].width / 2),
            profileTopMargin,
            0,
            0
        )
    }

    private fun showHintOverlay() {
        val hintOverlay = binding.hintOverlay
        // Positioning waits 500 ms, the same delay as the fade start, so views are measured before
        // their widths and heights are used.
        binding.rvProfiles.postDelayed({ positionProfileHint() }, 500L)

        // Throws NoSuchElementException if the presenter has no profile items.
        val firstProfile = presenter.getProfileItems().first()
        bindHintProfile(binding.profileView, firstProfile)
        hintOverlay.visibility = View.VISIBLE
        // The tap-to-dismiss listener is attached only after the fade-in ends, so early taps do
        // nothing.
        hintOverlay.animate().setDuration(300L).setStartDelay(500L).alpha(1.0f).withEndAction {
            hintOverlay.setOnClickListener { fadeOutView(hintOverlay) }
        }.start()

        binding.changeProfileHintArrowView.animateHintView(false)
    }

    private fun updateStudentPassVisibility() {
        val userStudent = presenter.accountManager.isUserStudent
        // Only students and young students see the section. For everyone else, the activation
        // click is removed and the container is hidden.
        if (!userStudent && !presenter.accountManager.isUserYoungStudent) {
            binding.layoutActivateStudentPass.root.clearClickListener()
            binding.studentPassContainer.gone()
        } else {
            setupCreateStudentPassClick()
            binding.studentPassContainer.visible()
        }
    }

    private fun openFamilyAppsOverview() {
        KidsDialogs.showWorkspaceDialog(
            this,
            workspaceManager = presenter.workspaceManager,
            onSuccess = { WelveNiaActivity.launch(this, ScreenTransition.DEFAULT) }
        )
        // The analytics event is sent as soon as the dialog is shown, whether or not the gate
        // later succeeds.
        presenter.analytics.sendOpenFamilyAppsOverviewEvent("Profile page")
    }

    private fun updateWelveNiaVisibility() {
        // When available, the card is bound to account-derived data and the current skins.
        // Otherwise it is hidden.
        val showFamilyApps = FamilyAppsHelper.isFamilyAppsAvailable(presenter.accountManager, true)
        if (showFamilyApps) {
            binding.learningAppCollectionCard.visible()
            binding.learningAppCollectionCard.bind(
                FamilyAppsHelper.buildFamilyAppsCard(presenter.accountManager),
                skinsApplicator
            )
            binding.learningAppCollectionCard.setOnItemClickListener { openFamilyAppsOverview() }
        } else {
            binding.learningAppCollectionCard.gone()
        }
    }

    private fun observeGameCharacter() {
        lifecycleScope.launch {
            presenter.gameCharacterFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { character -> character?.let { setGameCharacter(it.data) } }
        }
    }

    private fun observeSelectorVisibility() {
        lifecycleScope.launch {
            presenter.selectorVisibilityFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { (showCharacter, showSkin) -> setGameCharacterVisibility(showCharacter, showSkin) }
        }
    }

    private fun observeProfileItems() {
        lifecycleScope.launch {
            // drop(1) skips the flow's first value, so only later emissions rebuild the recycler
            // here; the initial list comes through presenter.refreshWorkspaceProfiles() in onCreate.
            presenter.profileItemsFlow
                .flowWithLifecycle(lifecycle)
                .drop(1)
                .collectLatest { profiles -> submitProfileList(profiles) }
        }
    }

    /**
     * The first flag controls the skins selector row and its separator, the second the app-icon
     * row and its separator.
     */
    fun setGameCharacterVisibility(showCharacter: Boolean, showSkin: Boolean) {
        binding.skinsSelector.root.isVisible = showCharacter
        binding.profileGameCharacterCardSeparator.isVisible = showCharacter
        binding.appIconSelector.root.isVisible = showSkin
        binding.profileSkinsSelectorSeparator.isVisible = showSkin
    }

    fun resetSubscriptionPlans() {
        binding.subscriptionPlans.clearPlanViews()
    }

    fun hideBanner() {
        binding.contentSubscriptionPlan.root.gone()
    }

    fun setupBottomSheetPlans() {
        // Each selected plan opens the upgrade for that plan's product.
        ProfileViewUtil.showSubscriptionPlans(binding.subscriptionPlans) { subscriptionProduct ->
            presenter.openUpgrade(subscriptionProduct.details.product)
        }
    }

    fun hideEditButton() {
        binding.profileTopLayout.edit.gone()
    }

    fun showEditButton() {
        binding.profileTopLayout.edit.visible()
    }

    fun setAssignedRenvoriaCount(count: Int) {
        binding.challengesPlayed.type.text = getString(R.string.profile_assigned_renvoria)
        binding.challengesPlayed.value.text = "%d".formatLocalized(count)
    }

    fun showSubscriptionBanner(inventoryItemId: String, product: Product, userType: UserType) {
        val banner = binding.contentSubscriptionPlan
        banner.contentSubscriptionLogo.setImageResource(product.getLogo(userType))
        banner.contentSubscriptionLogo.contentDescription = product.getString(resources, userType)
        banner.contentSubscriptionText.text = resources.getString(R.string.content_subscription_profile_banner_text)
        // The click opens the content upgrade for the given inventory item id.
        banner.root.visible().setOnSafeClick {
            presenter.openContentUpgrade(inventoryItemId)
        }
    }

    fun setKahootsCreatedCount(count: Int) {
        binding.createdKahoots.value.text = "%d".formatLocalized(count)
        binding.createdKahoots.type.text = getString(R.string.profile_kahoots_created)
    }

    fun setKahootsHostedCount(count: Int) {
        binding.hostedKahoots.type.text = getString(R.string.profile_kahoots_hosted)
        binding.hostedKahoots.value.text = "%d".formatLocalized(count)
    }

    fun setLivePlayedCount(count: Int) {
        binding.livePlayed.type.text = getString(R.string.profile_kahoots_live_played)
        binding.livePlayed.value.text = "%d".formatLocalized(count)
    }

    fun setKahootsPlayedCount(count: Int) {
        binding.playedKahoots.type.text = getString(R.string.profile_kahoots_played)
        binding.playedKahoots.value.text = "%d".formatLocalized(count)
    }

    fun setGameCharacter(data: RenvoriaGameCharacterUiData) {
        binding.profileGameCharacterCard.bindData(data)
    }

    /**
     * Empties the strip, then notifies the presenter.
     */
    fun clearProfileList() {
        profileAdapter.submitList(emptyList())
        presenter.onProfilesCleared()
    }

    /**
     * Passing true hides the purchased, created/hosted and statistics blocks; false shows them.
     */
    fun setPurchasedVisible(isVisible: Boolean) {
        binding.llPurchasedSection.isVisible = !isVisible
        binding.createdHostedBlock.isVisible = !isVisible
        binding.statsBlock.isVisible = !isVisible
    }

    companion object
}
