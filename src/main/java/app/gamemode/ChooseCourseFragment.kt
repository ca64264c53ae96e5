/*
 * Shows a bottom sheet that loads one course, lists its activity sections, and turns a tapped
 * activity into a launch request. The course id and a host flag come from the arguments. The
 * shared course view model's UI state drives the list, the loader and an error dialog with retry.
 * Tapped activities go to the launch view model, and each of its one-shot state fields is mapped,
 * de-duplicated and handled by its own collector. After acting, those handlers mostly call a hide
 * or clear method on the view model, and one RenvoriaDialog field is shared by the challenge flow,
 * login prompt and info dialog.
 */
package app.gamemode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPxRounded
import app.android.makeVisible
import app.android.setShown
import app.challenge.dialogs.ChallengeFlowNavigator
import app.challenge.dialogs.CreateMode
import rk.ResourceItem
import app.course.viewmodel.CourseDetailViewModel
import app.course.viewmodel.CourseLaunchViewModel
import app.courses2.CourseInstanceAdapter
import dagger.android.support.AndroidSupportInjection
import app.host.search.WebPageActivity
import app.ui.binding.ChooseActivityBinding
import com.renvoria.kids.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.SpacingItemDecoration
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment

class ChooseCourseFragment : BaseBottomSheetFragment<ChooseActivityBinding>() {

    companion object {
        /**
         * The argument keys written here must match the keys read back in initializeViews.
         * Otherwise the course id arrives as null and the host flag as false.
         */
        fun newInstance(courseId: String, isHostLiveGameClicked: Boolean): ChooseCourseFragment {
            return ChooseCourseFragment().apply {
                arguments = Bundle().apply {
                    putString("course_id", courseId)
                    putBoolean("is_host_live_game_clicked", isHostLiveGameClicked)
                }
            }
        }
    }

    /**
     * Set by AndroidSupportInjection in onAttach, and used to build both activity-scoped view
     * models, so neither view model may be read before injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in setViewBinding and read later by the list and loader code, which relies on the
     * inflation having happened first.
     */
    private lateinit var binding: ChooseActivityBinding
    /**
     * One dialog is held across challenge mode, the login prompt and its retry. The info dialog
     * replaces whatever is held.
     */
    private var dialog: RenvoriaDialog? = null
    /**
     * Null until initializeViews runs, so the safe calls in startGameFlow and observeCheckout
     * silently do nothing before then.
     */
    private var purchaseHelper: ChallengeFlowNavigator? = null


    /**
     * Scoped to the host activity, so course state outlives this sheet and is shared with other
     * screens of that activity.
     */
    private val courseViewModel: CourseDetailViewModel by activityViewModels { viewModelFactory }

    private val gameViewModel: CourseLaunchViewModel by activityViewModels { viewModelFactory }

    override fun getBottomSheetBackground(context: Context): Int =
        ContextCompat.getColor(context, R.color.gray0)

    override fun getHeaderData(): HeaderData = HeaderData.TextHeader(getString(R.string.choose_course_activity))

    /**
     * Course loading starts before the collectors are launched, and each collector reads only the
     * latest state once the sheet reaches STARTED.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        val courseId = arguments?.getString("course_id")
        courseViewModel.loadCourseDetails(courseId)

        // getBoolean already yields false for a missing key. The elvis covers the case where
        // arguments itself is null.
        val isHostLiveGameClicked =
            arguments?.getBoolean("is_host_live_game_clicked") ?: false
        purchaseHelper = ChallengeFlowNavigator(requireActivity())

        observeCourses(isHostLiveGameClicked)
        observeLoadingState()
        observeCourseContent(courseId)

        binding.itemList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val spacing = 4.dpToPxRounded()
        binding.itemList.addItemDecoration(SpacingItemDecoration(spacing))

        observePurchaseState()
        observeNavigation()
        observeGameSelection()
        observeAvailability()
        observeUpgradeFlow()
    }

    /**
     * A null or empty list leaves the RecyclerView untouched. Any other emission builds a fresh
     * adapter, so click handlers always see the current host flag.
     */
    private fun showCourseList(list: List<List<ResourceItem>>?, isGhostHosted: Boolean) {
        if (!list.isNullOrEmpty()) {
            // Only sections that contain at least one renvoria are shown
            val newList: MutableList<List<ResourceItem>> = mutableListOf()
            for (item in list) {
                // A section made only of non-renvoria items is dropped here, so an empty list after
                // filtering shows an empty list view instead of no list at all.
                if (item.any { it.courseContent.isRenvoria() }) {
                    newList.add(item)
                }
            }

            // makeVisible returns the view it showed, which is cast back to RecyclerView to attach
            // the adapter.
            val recyclerView = binding.itemList.makeVisible() as RecyclerView
            val courseInstanceAdapter = CourseInstanceAdapter(true)

            // When every section was filtered out, the adapter gets no list and the visible
            // RecyclerView shows no rows.
            if (newList.isNotEmpty()) {
                courseInstanceAdapter.submitList(newList)
            }

            courseInstanceAdapter.onItemClick = { courseInstanceContentData, itemData, startGame ->
                handleCourseClick(isGhostHosted, courseInstanceContentData, itemData, startGame)
            }
            recyclerView.adapter = courseInstanceAdapter

        }
    }

    /**
     * Only the content and the host flag reach the view model. What happens next comes back
     * through the launch state flows.
     */
    private fun handleCourseClick(
        isHostLiveGameClicked: Boolean,
        courseInstanceContentData: CourseInstanceContentData,
        itemData: InventoryItemData?,
        startGame: Boolean
    ) {
        gameViewModel.launchCourse(courseInstanceContentData, isHostLiveGameClicked)
    }

    /**
     * A training game together with isDefault opens the game dialog directly; every other case
     * opens challenge mode. For example, autoCreate true with a null renvoriaGame still goes to
     * challenge mode with the ghost flag.
     */
    private fun startGameFlow(
        renvoria: Renvoria,
        isDefault: Boolean,
        trainingGame: RenvoriaGame?,
        isGhostHosted: Boolean
    ) {
        // The same dialog instance is reused across challenge flows and the checkout prompt, so it
        // is created only while the field is empty (showUnavailableDialog clears it).
        if (dialog == null) {
            dialog = RenvoriaDialog(requireActivity())
        }

        if (trainingGame != null && isDefault) {
            purchaseHelper?.showGameDialog(renvoriaDocument = renvoria, game = trainingGame)
        } else {
            purchaseHelper?.showChallengeMode(dialog, renvoria, CreateMode.Default(isGhostHosted))
        }

        // Reporting the selection as handled lets showChallengeDialog change. Because of
        // distinctUntilChanged, an equal selection emitted later can then reach the collector
        // again.
        gameViewModel.hideChallengeDialog()
    }

    /**
     * With a null helper no prompt appears, but the stub-account request is still cleared in the
     * view model.
     */
    private fun observeCheckout(helper: ChallengeFlowNavigator?) {
        helper?.let {
            it.showLoginPrompt(
                dialog,
                { success, errorCode -> handlePurchaseResult(it, success, errorCode) },
                { dismissPurchase(it) }
            )
        }
        gameViewModel.hideCreateStubAccountDialog()
    }

    /**
     * A successful login resets the game as account-created and closes the sheet. A failure shows
     * a try-again dialog with the error code, whose action reopens the prompt through
     * retryPurchase.
     */
    private fun handlePurchaseResult(helper: ChallengeFlowNavigator, success: Boolean, errorCode: Int) {
        if (success) {
            helper.closeDialog()
            gameViewModel.resetGame(isAccountCreated = true)
            // dismissAllowingStateLoss does not throw if the callback arrives after the fragment
            // state has been saved.
            dismissAllowingStateLoss()
        } else {
            helper.showTryAgain(dialog, errorCode) { retryPurchase(helper) }
        }
    }

    private fun retryPurchase(helper: ChallengeFlowNavigator) {
        observeCheckout(helper)
    }

    private fun dismissPurchase(helper: ChallengeFlowNavigator) {
        helper.closeDialog()
        dismissAllowingStateLoss()
    }

    /**
     * collectLatest cancels the previous handler when a new state arrives, and every emission
     * rebuilds the list.
     */
    private fun observeCourses(isHostedGame: Boolean) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                courseViewModel.getUiStateFlow().collectLatest { state ->
                    showCourseList(state.courseItems as List<List<ResourceItem>>?, isHostedGame)
                }
            }
        }
    }

    /**
     * The hide call runs on every emission, so a value without shouldBeConsumed is also cleared.
     */
    private fun observeUpgradeFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                gameViewModel.state
                    .map { it.showCreateAccountOrSubscription }
                    .distinctUntilChanged()
                    .collectLatest { upgrade ->
                        if (upgrade.shouldBeConsumed) {
                            SubscriptionFlowHelper.openUpgradeFlow(requireActivity(), upgrade.position, upgrade.feature)
                        }
                        gameViewModel.hideCreateAccountOrSubscription()
                    }
            }
        }
    }

    /**
     * Only the showChallengeDialog slice is watched, so unrelated launch-state changes do not
     * restart the flow.
     */
    private fun observeGameSelection() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                gameViewModel.state
                    .map { it.showChallengeDialog }
                    .distinctUntilChanged()
                    .collectLatest { selection ->
                        val game = selection.renvoriaDocument
                        // A flow starts only when the selection is active and a renvoria is present.
                        if (selection.shouldBeConsumed && game != null) {
                            startGameFlow(
                                game,
                                selection.autoCreate,
                                selection.renvoriaGame,
                                selection.isGhostModeOn
                            )
                        }
                    }
            }
        }
    }

    /**
     * The error dialog appears once per change of onError to true. Retry reloads the same course
     * id, and cancel dismisses this sheet.
     */
    private fun observeCourseContent(courseId: String?) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                courseViewModel.getUiStateFlow()
                    .map { it.onError }
                    .distinctUntilChanged()
                    .collect { error ->
                        if (error) {
                            RenvoriaDialog.showGeneric(requireActivity(), { courseViewModel.loadCourseDetails(courseId) }, { dismiss() })
                        }
                    }
            }
        }
    }

    /**
     * Opening the activity also clears startHostActivity in the view model, so the same request is
     * not replayed on the next STARTED.
     */
    private fun observeNavigation() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                gameViewModel.state
                    .map { it.startHostActivity }
                    .distinctUntilChanged()
                    .collectLatest { navigation ->
                        if (navigation.shouldBeConsumed) {
                            openHomeActivity(requireContext())
                        }
                    }
            }
        }
    }

    /**
     * isWordCloudGameDisabled picks between the unsupported-word-cloud texts and the private-game
     * texts in showUnavailableDialog.
     */
    private fun observeAvailability() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                gameViewModel.state
                    .map { it.showInfoDialog }
                    .distinctUntilChanged()
                    .collectLatest { availability ->
                        if (availability.shouldBeConsumed) {
                            showUnavailableDialog(availability.isWordCloudGameDisabled)
                        }
                    }
            }
        }
    }

    /**
     * Only changes of isLoading reach the loader, so other course-state updates do not toggle it.
     */
    private fun observeLoadingState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                courseViewModel.getUiStateFlow()
                    .map { it.isLoading }
                    .distinctUntilChanged()
                    .collectLatest { isLoading ->
                        binding.loader.setShown(isLoading)
                    }
            }
        }
    }

    /**
     * A consumable stub-account state opens the login prompt using the helper created in
     * initializeViews.
     */
    private fun observePurchaseState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                gameViewModel.state
                    .map { it.showCreateStubAccountDialog }
                    .distinctUntilChanged()
                    .collectLatest { checkoutState ->
                        if (checkoutState.shouldBeConsumed) {
                            observeCheckout(purchaseHelper)
                        }
                    }
            }
        }
    }

    /**
     * Both title and message come from one flag, so the two texts always belong to the same case.
     */
    private fun showUnavailableDialog(isWordCloudDisabled: Boolean) {
        val title =
            getString(if (isWordCloudDisabled) R.string.renvoria_not_supported_title else R.string.renvoria_is_private)
        val message =
            getString(if (isWordCloudDisabled) R.string.host_disabled_wordcloud else R.string.host_game_private_message)

        // A held dialog (one left from a challenge flow, or an info dialog already closed) is closed
        // and the field cleared first, as GameModeSheet does, so that it does not block this one.
        dialog?.close()
        dialog = null
        if (dialog == null) {
            dialog = RenvoriaDialog(requireActivity()).apply {
                init(title, message, RenvoriaDialog.DialogType.INFO)
                addButton(this@ChooseCourseFragment.resources.getText(R.string.ok), R.color.white, R.color.blue2, ::onDialogCloseClick)
                setCloseButtonVisibility(View.GONE)
                present(false)
            }
        }

        // Clearing showInfoDialog lets a later equal availability state pass distinctUntilChanged
        // again.
        gameViewModel.hideInfoDialog()
    }

    /**
     * Closes the dialog but keeps the field set. startGameFlow then reuses that instance, and
     * showUnavailableDialog replaces it.
     */
    private fun onDialogCloseClick(v: View) {
        dialog?.close()
    }

    /**
     * The start request is cleared only after startActivity has been called.
     */
    private fun openHomeActivity(context: Context) {
        val intent = Intent(context, WebPageActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        gameViewModel.clearStartHostActivity()
    }

    /**
     * The same instance is returned to the base class and kept in the field, so both work on one
     * view tree.
     */
    override fun setViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ChooseActivityBinding {
        binding = ChooseActivityBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * Injection runs before super.onAttach so the factory is present before any view model
     * delegate is read.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
