/*
 * Drives a bottom-sheet screen where the user types or picks a query, chooses quick actions,
 * example topics or formats, and then reviews and selects generated questions. User input goes one
 * way: each listener forwards to ZendaRioViewModel, which emits a full uiState snapshot that
 * renderState applies to every section, plus one-off events for the keyboard, the upgrade flow and
 * mode changes. Keyboard handling has two paths: an insets handler pads the container, and a
 * global-layout observer reports keyboard visibility back to the view model. That visibility
 * drives queryState.expanded, which the expand and collapse animators turn into field height
 * changes. The sheet is pinned open, cannot be cancelled, and routes back presses through the view
 * model.
 */
package jalrarel

import jalrarel.ZendaRioInfoType
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import transitions.FadeTransition
import transitions.SlideAnimator
import app.android.applyDimmedState
import app.android.clipboardText
import app.android.disableView
import app.android.dpToPxRounded
import app.android.enableView
import app.android.formatWith
import app.android.getImeBottomInset
import app.android.setSafeClickListener
import app.api.isNotArabic
import app.api.addTextValueListener
import app.api.closeSheet
import app.api.isKeyboardVisible
import app.api.observeKeyboardWithGlobalLayout
import app.api.setPaddingOrCurrent
import app.api.showKeyboard
import decoration.DirectionalSpacingDecoration
import decoration.UniformSpacingDecoration
import app.device.ScreenUtils
import app.insets2.InsetsAnimationCallback
import app.transition.beginTransitionWith
import app.ui.animateLayoutParams
import app.ui.animateToWrapContentHeight
import app.ui.addTransitionEndCallback
import app.ui.isTablet
import app.ui.applyLayerColors
import app.ui.setBounceTouchFeedback
import app.ui.setLayoutHeight
import app.ui.setMarginBottom
import app.ui.setPaddingEnd
import app.ui.setPaddingTop
import app.ui.setTextColorRes

import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition
import no.ixbevan.renvoria.android.common.RenvoriaEditText
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

import app.cymetec.ui.FormatListAdapter
import app.cymetec.ui.QuickAction
import app.cymetec.ui.QuickActionListAdapter
import app.cymetec.ui.TopicListAdapter
import app.cymetec.ui.StatefulCymeTecFormat
import app.ui.binding.ZendaRioBinding

/**
 * Hooks into BaseBottomSheetDialog through the overrides setViewBinding, initializeViews and
 * supportDI; every widget below is reached through viewBinding.
 */
class ZendaRioBottomSheet : BaseBottomSheetDialog<ZendaRioBinding>() {

    /**
     * Read once from the "CREATOR_MODE" argument, falling back to CreationOption.CreatorOption
     * when it is absent. Later mode switches arrive as UpdateMode events and are passed as
     * parameters, so this value stays the starting mode; onConfigurationChanged still uses it.
     */
    private val creatorMode: CreationOption by lazy {
        requireArguments().getParcelable<CreationOption>("CREATOR_MODE")
            ?: CreationOption.CreatorOption
    }

    /**
     * The factory passes creatorMode into the view model, so the first access here also resolves
     * the lazy argument read.
     */
    private val viewModel: ZendaRioViewModel by viewModels {
        GenericViewModelFactory {
            ZendaRioViewModel(creatorMode)
        }
    }

    /**
     * Field-injected because supportDI returns true; reading it before injection throws, since it
     * is lateinit.
     */
    @Inject
    lateinit var aiToolsUtil: AiToolsUtil

    /**
     * Built in updateResults the first time and again whenever a state arrives with an empty
     * results list.
     */
    private var resultsAdapter: ZendaRioResultsAdapter? = null
    /**
     * After updateQueryEditText runs, at most one of the two animators is non-null: starting one
     * cancels and clears the other. A non-null value also marks that direction as already started,
     * so repeated renders with the same expanded flag do not restart the animation.
     */
    private var expandAnimator: ValueAnimator? = null
    private var collapseAnimator: ValueAnimator? = null
    /**
     * Holds only the latest handler created by applyKeyboardPadding.
     */
    private var keyboardCallback: InsetsAnimationCallback? = null

    /**
     * A null dialog gives null, but a dialog that is not a BottomSheetDialog makes the cast throw.
     * Because the value is lazy, a null read before the dialog exists stays cached.
     */
    private val behavior: BottomSheetBehavior<FrameLayout>? by lazy {
        (dialog as BottomSheetDialog?)?.behavior
    }

    // region Initialization

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ZendaRioBinding.inflate(inflater)

    /**
     * API 30 (R) and newer get the theme variant meant for custom keyboard handling; older
     * versions get the plain sheet theme.
     */
    override fun getTheme() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            R.style.CustomBottomSheetDialogThemeWithCustomKeyboardHandling
        } else {
            R.style.CustomBottomSheetDialogTheme
        }

    /**
     * Padding setup waits for the first layout so root window insets can be read. The adapters are
     * installed before observeState starts collecting, so the first rendered state can reach
     * quickActionsList through its adapter cast.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        view.doOnLayout { applyKeyboardPadding(view) }

        initializeClickListeners()
        setupResults()
        setupQuickActions()
        setupExampleTopics()
        observeKeyboard()
        observeState()

        with(viewBinding) {
            backButton.setBounceTouchFeedback()
            infoButton.setBounceTouchFeedback()
            selectedQuestionsPanelAddButton.setBounceTouchFeedback()

            selectedQuestionsPanel.setPaddingOrCurrent(right = null)
        }

        // The text returned under "OPEN_NOTES_SCANNER" is submitted as a topic directly. A missing
        // key yields an empty string, which is submitted as it is.
        setFragmentResultListener("OPEN_NOTES_SCANNER") { _, bundle ->
            onGenerationTextReceived(bundle.getString("TEXT_FOR_HUB_GENERATION", ""))
        }
    }

    /**
     * After a rotation or resize, the insets handler is rebuilt on the next layout, and the
     * container height is recomputed from newConfig for the mode read from the arguments.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.doOnLayout { laidOutView -> applyKeyboardPadding(laidOutView) }
        applyConfiguration(creatorMode, newConfig)
    }

    // endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // keyboardCallback is detached but not cleared; a later applyKeyboardPadding would detach
        // it again before replacing it.
        keyboardCallback?.detach()
    }

    // region Lifecycle

    override fun onStart() {
        super.onStart()
        // Start and stop are forwarded after super, so the view model mirrors the fragment's
        // visible period.
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet cannot be dragged to hidden or collapsed, and it opens fully expanded.
        behavior?.apply {
            isHideable = false
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        dialog?.apply {
            // Outside touches and the system cancel path are both turned off, so the sheet closes
            // only through view-model-driven actions.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        // The back callback is registered only when the dialog is a ComponentDialog. It does the
        // same as the back button: it hides the keyboard, clears focus, then calls onBackClicked.
        if (dialog is ComponentDialog) {
            (dialog as ComponentDialog).onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressedHide()
                    viewModel.onBackClicked()
                }
            })
        }

        setupQueryEditText()
    }

    override fun supportDI() = true

    /**
     * Pads the container from the bottom while the keyboard is shown,
     * offset by the IME inset that is already applied when this runs.
     */
    private fun applyKeyboardPadding(view: View) {
        // Insets that are not yet available count as 0. For example, if the keyboard is already
        // open with a 300 px IME bottom inset when this runs, the handler gets -300; with no
        // keyboard it gets 0.
        val rootWindowInsets = ViewCompat.getRootWindowInsets(view)
        val bottomInset = rootWindowInsets?.getImeBottomInset() ?: 0
        // Without a View parent, the method returns before touching keyboardCallback, so any
        // earlier handler stays attached.
        val parentView = viewBinding.root.parent as? View ?: return
        val skin = InsetsAnimationCallback(
            parentView,
            viewBinding.container,
            -bottomInset,
            InsetsAnimationCallback.AnimationMode.PADDING_BOTTOM
        )
        // The old handler is detached before the new one attaches, so two handlers never pad the
        // same container at once.
        keyboardCallback?.detach()
        skin.attach()
        // Each call here, including after every configuration change, detaches the previous
        // handler and attaches a new one; only the latest is kept for release in onDestroyView.
        keyboardCallback = skin
    }

    /**
     * newConfig defaults to the current resources configuration, which is what onModeChanged
     * relies on since it passes only the mode.
     */
    private fun applyConfiguration(
        creatorMode: CreationOption,
        newConfig: Configuration = viewBinding.root.context.resources.configuration
    ) {
        // Holds only when the mode has isZendaRio and the context is known to be a phone. With a
        // detached fragment, context is null and `null == false` is false, so the else branch
        // runs. For example, on a tablet in that mode the height is taken from the configuration
        // instead of being fixed to MATCH_PARENT.
        val freezeHeight = creatorMode.isZendaRio && context?.isTablet() == false
        if (freezeHeight) {
            val container = viewBinding.container
            container.setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            closeSheet()
        } else {
            val currentView = view
            if (currentView != null) {
                // The height is set after the next layout pass, computed from the new
                // configuration and the display density. If there is no view, nothing changes.
                currentView.doOnLayout { _ ->
                    val screenHeight = ScreenUtils.getContentHeightFromConfig(
                        newConfig,
                        resources.displayMetrics.density
                    )
                    viewBinding.container.setLayoutHeight(screenHeight)
                }
            }
        }
    }

    // endregion

    private fun onGenerationTextReceived(text: String) {
        // Unlike onTopicChosen, this does not write the text into the query field; only the view
        // model receives it.
        viewModel.submitTopic(text)
    }

    // region Observers

    private fun observeKeyboard() {
        // Keyboard visibility becomes the view model's generator focus, which comes back as
        // queryState.expanded and drives the field animation in updateQueryEditText.
        viewBinding.root.observeKeyboardWithGlobalLayout { isVisible ->
            onQueryExpandedChanged(isVisible)
        }
    }

    private fun observeState() {
        // Both collectors live in the view lifecycle scope, but flowWithLifecycle uses the
        // fragment's lifecycle. With the default minimum state of STARTED, collection pauses below
        // STARTED and resumes after it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.flowWithLifecycle(lifecycle).collectLatest { event ->
                when (event) {
                    is ZendaRioEvent.HideKeyboard -> hideKeyboard()
                    is ZendaRioEvent.ShowKeyboard -> showKeyboardIfHidden()
                    is ZendaRioEvent.OpenUpgradeFlow -> openUpgradeFlow()
                    is ZendaRioEvent.UpdateMode -> onModeChanged(event.mode)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission re-renders the whole sheet, so no section depends on an earlier state
            // having been seen.
            viewModel.uiState.flowWithLifecycle(lifecycle).collectLatest { state ->
                renderState(state)
            }
        }
    }

    // endregion

    // region State update

    private fun renderState(state: ZendaRioFragmentUiData) {
        // Each section is set from this snapshot alone, including resets such as hiding the loader
        // or restoring the margin. Skipping a field here would leave whatever an earlier state
        // showed.
        with(viewBinding) {
            clearButton.isGone = !state.clearButtonVisible

            headerTextView.text = getText(state.mode.pageTitleResId)
            // setOptionalText hides the description when the mode has no description resource.
            descriptionTextView.setOptionalText(state.mode.descriptionResId)

            updateQueryEditText(state)

            updateQueryCounter(state)

            backButtonIcon.setImageResource(
                if (state.backActionEnabled) {
                    R.drawable.ic_arrow_left
                } else {
                    R.drawable.ic_close_bold
                }
            )

            exampleTopicsTextView.isGone = !state.exampleTopicsVisible
            exampleTopics.isGone = !state.exampleTopicsVisible

            updateUpgradePlan(state)
            updateResults(state)
            updateSelectedPanel(state)
            updateFooter(state)

            // Formats reach the list only in topic-source modes. If updateFormatsList has not
            // installed a FormatListAdapter, submitFormats does nothing.
            if (state.mode.isTopicSource && state.formats != null) {
                submitFormats(state.formats, state.resultsVisible, state.isGeneratingResults)
            }

            loaderContainer.isGone = !state.loaderVisible

            // Quick actions show only with no results, an empty query and a collapsed field. For
            // example, typing a single "a" hides them, and clearing it shows them again with the
            // latest list.
            val showQuickActions = !state.resultsVisible && state.query.isEmpty() && !state.queryState.expanded
            quickActionsList.isGone = !showQuickActions
            if (showQuickActions) {
                val quickActionsAdapter = quickActionsList.adapter as? QuickActionListAdapter
                quickActionsAdapter?.submitList(state.quickActions)
            }

            // When interactions are enabled, the info button is still disabled while results are
            // shown or being generated. When they are disabled, all four controls are disabled
            // together.
            if (state.interactionsEnabled) {
                if (state.resultsVisible || state.isGeneratingResults) {
                    viewBinding.infoButton.disableView()
                } else {
                    viewBinding.infoButton.enableView()
                }
                viewBinding.queryEditText.enableView()
                viewBinding.clearButton.enableView()
                viewBinding.scrollView.enableView()
            } else {
                viewBinding.infoButton.disableView()
                viewBinding.queryEditText.disableView()
                viewBinding.clearButton.disableView()
                viewBinding.scrollView.disableView()
            }

            // Extra space below the scroll content while results are shown
            val paddingForGenerateButton = if (state.resultsVisible) {
                resources.getDimensionPixelSize(R.dimen.ai_creator_additional_scroll_space_height)
            } else {
                resources.getDimensionPixelSize(R.dimen.library_optional_padding)
            }
            // The margin is set on every render, so leaving the results view restores the smaller
            // optional padding.
            scrollViewContent.setMarginBottom(paddingForGenerateButton)
        }
    }

    private fun updateQueryEditText(state: ZendaRioFragmentUiData) {
        with(viewBinding) {
            // With results shown and at least one question selected, every touch on the field is
            // consumed and reported through onQueryTouched, so the text cannot be edited.
            // Otherwise the scroll-aware listener is reinstalled. The listener is replaced on
            // every render.
            if (state.resultsVisible && state.selectedQuestionsCount > 0) {
                queryEditText.setOnTouchListener { view, event ->
                    onQueryTouched(view, event)
                    return@setOnTouchListener true
                }
            } else {
                setupQueryTouchHandling(queryEditText)
            }
            queryEditText.run {
                // Expanding allows 12 lines and animates to the expanded height dimension,
                // switching to top gravity as it starts. Both animators start null, so if the
                // first state is collapsed, a collapse animation still runs once.
                if (state.queryState.expanded && expandAnimator == null) {
                    collapseAnimator?.cancel()
                    collapseAnimator = null

                    maxLines = 12
                    expandAnimator = animateLayoutParams(
                        resources.getDimensionPixelSize(R.dimen.ai_creator_query_edit_text_height_expanded),
                        onStart = {
                            expandQueryEdit(this)
                        }
                    )
                } else if (!state.queryState.expanded && collapseAnimator == null) {
                    expandAnimator?.cancel()
                    expandAnimator = null

                    // Collapsing allows 2 lines and animates to wrap-content height. The cursor
                    // moves to the end when the animation starts, and centered gravity is restored
                    // only when it ends.
                    maxLines = 2
                    collapseAnimator = animateToWrapContentHeight(
                        onStart = {
                            moveCursorToEnd(this)
                        },
                        onEnd = {
                            collapseQueryEdit(this)
                        }
                    )
                }
            }
            queryEditText.isGone = !state.queryViewVisible
            queryEditTextStartIcon.isGone = !state.queryViewVisible

            if (state.queryViewVisible) {
                // Max length comes from state on each render; the end padding is 48 dp only while
                // the clear button is visible.
                queryEditText.setMaxLength(state.queryState.maxLength)
                queryEditText.setPaddingEnd(if (state.clearButtonVisible) 48.dpToPxRounded() else 0)
                // The field text is replaced and the cursor moved to the end only when the state
                // query is empty but the field still shows different text, meaning the view model
                // has just cleared the query.
                if (state.query != queryEditText.text?.toString() && state.query.isEmpty()) {
                    queryEditText.setText(state.query)
                    queryEditText.text?.let { queryEditText.setSelection(it.length) }
                }
            }

            // Background layers are recolored by priority. Generating or showing results gives
            // gray1 with yellow1, taking precedence over the enabled flag. An enabled field gives
            // gray1 with gray4, and anything else gives gray1 on both layers.
            val background = queryEditText.background
            val backgroundContext = queryEditText.context
            if (state.isGeneratingResults || state.resultsVisible) {
                background.applyLayerColors(backgroundContext, R.color.gray1, R.color.yellow1)
            } else if (state.queryState.enabled) {
                background.applyLayerColors(backgroundContext, R.color.gray1, R.color.gray4)
            } else {
                background.applyLayerColors(backgroundContext, R.color.gray1, R.color.gray1)
            }
        }
    }

    private fun updateQueryCounter(state: ZendaRioFragmentUiData) {
        // limitReachedText is updated only while the counter is visible, so it keeps its previous
        // visibility when the counter is hidden.
        viewBinding.queryEditTextCounter.isGone = !state.queryState.counterVisible
        // Query length indicator
        if (state.queryState.counterVisible) {
            // The limit counts as reached only when the length equals maxLength exactly and the
            // query is not empty. For example, with maxLength 200, a 200-character query turns the
            // counter red and shows the label; 199 characters shows gray4 and hides it.
            val reachedLengthLimit = state.query.isNotEmpty() &&
                    state.query.length == state.queryState.maxLength
            viewBinding.limitReachedText.isGone = !reachedLengthLimit
            if (reachedLengthLimit) {
                viewBinding.queryEditTextCounter.setTextColorRes(R.color.red2)
            } else {
                viewBinding.queryEditTextCounter.setTextColorRes(R.color.gray4)
            }
            // The fraction string gets the length first and the maximum second, for example 12 and
            // 200.
            viewBinding.queryEditTextCounter.text = getString(R.string.fraction).formatWith(
                state.query.length,
                state.queryState.maxLength
            )
        }
    }

    private fun updateUpgradePlan(state: ZendaRioFragmentUiData) {
        // A non-null free-searches count is what shows the upgrade container; the label click
        // listener is set again on each such render.
        val hasFreeSearchesCount = state.freeSearchesCount != null
        viewBinding.upgradePlanContainer.isGone = !hasFreeSearchesCount
        if (hasFreeSearchesCount) {
            viewBinding.freeSearchesLabel.text = getString(R.string.ai_creator_free_searches_tries_left, state.freeSearchesCount)
            viewBinding.getUnlimitedAccessLabel.text = HtmlCompat.fromHtml(
                getString(R.string.ai_creator_get_unlimited_access),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            viewBinding.getUnlimitedAccessLabel.setSafeClickListener { view -> onUnlimitedAccessClicked(view) }
        }
    }

    private fun updateSelectedPanel(state: ZendaRioFragmentUiData) {
        with(viewBinding) {
            // The panel slides in while results are shown or being generated. Its header reads the
            // generating text during generation; otherwise it shows the plural count of selected
            // questions.
            if (state.resultsVisible || state.isGeneratingResults) {
                selectedQuestionsPanelSelectedCountTextView.text = if (state.isGeneratingResults) {
                    resources.getString(R.string.ai_creator_header_questions_generating)
                } else {
                    resources.getQuantityString(
                        R.plurals.ai_creator_header_questions_selected,
                        state.selectedQuestionsCount,
                        state.selectedQuestionsCount
                    )
                }
                SlideAnimator.slideIn(
                    selectedQuestionsPanel,
                    SlideAnimator.SlideDirection.UP,
                    selectedQuestionsPanel.height,
                    fade = true
                )
                // The loader shows only while generating. During generation the add button is
                // dimmed and its text is blanked. Afterwards it is enabled only when at least one
                // question is selected. For example, zero selected gives a dimmed button labelled
                // with the add text.
                selectedQuestionsPanelAddButtonLoader.isGone = !state.isGeneratingResults

                // Add button
                if (state.isGeneratingResults) {
                    selectedQuestionsPanelAddButton.applyDimmedState(clearClickListener = false)
                    selectedQuestionsPanelAddButton.text = ""
                } else {
                    if (state.selectedQuestionsCount > 0) {
                        selectedQuestionsPanelAddButton.enableView()
                    } else {
                        selectedQuestionsPanelAddButton.applyDimmedState(clearClickListener = false)
                    }
                    selectedQuestionsPanelAddButton.text = getText(R.string.ai_creator_button_add)
                }
            } else {
                // Outside results and generation, the panel slides down and ends as GONE.
                SlideAnimator.slideOut(
                    selectedQuestionsPanel,
                    SlideAnimator.SlideDirection.DOWN,
                    selectedQuestionsPanel.height,
                    fade = true,
                    visibility = View.GONE
                )
            }
        }
    }

    private fun updateFooter(state: ZendaRioFragmentUiData) {
        // The footer swaps between two string and link pairs depending only on whether results are
        // visible.
        if (state.resultsVisible) {
            viewBinding.footer.setLinkText(
                R.string.ai_creator_info_dialog_desc_review_before_hosting,
                R.string.learn_more,
                R.color.colorGray4,
                "https://support.example/hc/articles/ai-tools"
            )
        } else {
            viewBinding.footer.setLinkText(
                R.string.ai_hub_footer,
                R.string.acceptable_use_policy,
                R.color.colorGray4,
                "https://trust.example/acceptable-use-policy/index.html"
            )
        }
    }

    private fun updateFormatsList(creatorMode: CreationOption) {
        viewBinding.formatsList.run {
            // Topic-source modes get a formats adapter through setupFormats, which keeps an
            // existing one. Other modes drop the adapter, so submitFormats' cast yields null and
            // skips, and the list is hidden.
            val isShowingFormats = creatorMode.isTopicSource
            if (isShowingFormats) {
                setupFormats()
            } else {
                adapter = null
            }
            isVisible = isShowingFormats
        }
    }

    /**
     * Runs for UpdateMode events. The creatorMode property is not changed, so
     * onConfigurationChanged keeps using the argument mode.
     */
    private fun onModeChanged(creatorMode: CreationOption) {
        applyConfiguration(creatorMode)
        updateFormatsList(creatorMode)
    }

    // endregion

    // region Events

    private fun onBackPressedHide() {
        hideKeyboard()
    }

    private fun onClearClicked(view: View) {
        viewModel.onClearQuery()
    }

    private fun onInfoClicked(view: View) {
        hideKeyboard()
        viewModel.showInfoDialog(ZendaRioInfoType.REVIEW_BEFORE_HOSTING)
    }

    private fun onAddClicked(view: View) {
        hideKeyboard()
        viewModel.confirmSelection()
    }

    private fun onUnlimitedAccessClicked(view: View) {
        viewModel.onUpsellDismissed()
    }

    private fun onBackClicked(view: View) {
        hideKeyboard()
        viewModel.onBackClicked()
    }

    private fun onQueryChanged(editText: RenvoriaEditText, query: String) {
        // Every text change sends the view model the query, the current clipboard text and whether
        // the field has focus.
        val clipboardText = editText.context.clipboardText
        viewModel.updateQuery(query, clipboardText, viewBinding.queryEditText.isFocused)
    }

    private fun onQueryFocusChanged(hasFocus: Boolean) {
        viewModel.onQueryFocusChanged(hasFocus)
    }

    private fun onQueryFocusGained() {
        // Focus that arrives when the view model reports no result animation is dropped at once:
        // the keyboard is hidden and focus is cleared.
        if (!viewModel.shouldAnimateResults()) {
            hideKeyboard()
        }
    }

    private fun onQueryExpandedChanged(isVisible: Boolean) {
        viewModel.setGeneratorFocus(isVisible)
    }

    private fun onSearchSubmitted() {
        hideKeyboard()
        viewModel.onSearchSubmitted()
    }

    // endregion

    private fun onTopicChosen(selectedText: String) {
        // The field text is replaced and the keyboard hidden only when the view model accepts the
        // topic; a rejected topic leaves the field unchanged.
        val selectedTopicAccepted = viewModel.selectTopic(selectedText)
        if (selectedTopicAccepted) {
            viewBinding.queryEditText.setText(selectedText)
            hideKeyboard()
        }
    }

    private fun onQuickActionSelected(action: QuickAction) {
        viewModel.onActionSelected(action)
    }

    private fun onQuestionSelected(index: Int, isSelected: Boolean) {
        viewModel.onQuestionSelected(index, isSelected)
    }

    private fun onFormatSelected(format: Int?) {
        viewModel.onFormatSelected(format)
    }

    private fun onUpgradeRequested() {
        // Both the helper's fallback and the activity result end in onUpgradeFlowResult; the
        // ActivityResult content is not read.
        viewModel.onUpgradeFlowResult()
    }

    private fun onUpgradeResult(result: ActivityResult) {
        viewModel.onUpgradeFlowResult()
    }

    private fun onQueryTouched(edituView: View, e: MotionEvent) : Boolean {
        viewModel.onQueryTouched()
        return true
    }

    private fun openUpgradeFlow() {
        // Nothing happens when the fragment has no activity. The launcher handed to the helper is
        // the one registered at construction time.
        activity?.let { activity ->
            SubscriptionFlowHelper.openUpgradeFlow(
                activity = activity,
                position = CreateRenvoriaPosition.AI_CREATOR.getValue(),
                feature = Feature.QUICK_CREATE,
                callback = upgradeLauncher,
                fallback = {
                    onUpgradeRequested()
                }
            )
        }
    }

    private fun onResultsToggleClicked(view: View) {
        hideKeyboard()
        viewModel.onRegenerateClicked()
    }

    private fun onResultClicked(item: GeneratedQuestionItem) {
        hideKeyboard()
        viewModel.onResultItemClicked(item)
    }

    private fun onResultLongClicked(item: GeneratedQuestionItem) {
        hideKeyboard()
        viewModel.onResultItemSelected(item)
    }


    /**
     * Used as the expand animation's start hook, so the text is top-aligned with 12 dp top padding
     * while the height grows.
     */
    private fun expandQueryEdit(editText: RenvoriaEditText) {
        with(editText) {
            gravity = Gravity.TOP
            setPaddingTop(12.dpToPxRounded())
        }
    }

    private fun moveCursorToEnd(editText: RenvoriaEditText) {
        with(editText) {
            text?.let {
                setSelection(it.length)
            }
        }
    }

    /**
     * Used as the collapse animation's end hook, so centering and zero top padding apply only once
     * wrap-content height is reached.
     */
    private fun collapseQueryEdit(editText: RenvoriaEditText) {
        with(editText) {
            gravity = Gravity.CENTER_VERTICAL
            setPaddingTop(0.dpToPxRounded())
        }
    }

    private fun updateResults(state: ZendaRioFragmentUiData) {
        with(viewBinding) {
            // The header, toggle button and list all follow resultsVisible. The toggle's enabled
            // flag, text and color come from state on every render.
            resultsHeaderTextView.isVisible = state.resultsVisible
            // Toggle button
            resultsToggleAllButton.run {
                if (state.toggleAllButtonEnabled) enableView() else disableView()
                isVisible = state.resultsVisible
                setText(state.toggleAllButtonTextStringResId)
                setTextColor(ContextCompat.getColor(context, state.toggleAllButtonTextColorResId))
            }

            resultsRecyclerView.isVisible = state.resultsVisible
            // Setup adapter
            if (resultsAdapter == null || state.results.isEmpty()) {
                val adapter = ZendaRioResultsAdapter(
                    onItemClicked = ::onResultClicked,
                    onItemToggleButtonClicked = ::onResultLongClicked
                )
                resultsAdapter = adapter
                viewBinding.resultsRecyclerView.setAdapter(adapter)
            }
            resultsAdapter?.submitList(state.results)
        }
    }

    private fun setupResults() {
        with (viewBinding.resultsRecyclerView) {
            // The 8 dp spacing decoration takes its direction from isNotArabic(). A null
            // itemAnimator turns off change animations when lists are resubmitted on each render.
            val spacing = 8.dpToPxRounded()
            addItemDecoration(
                DirectionalSpacingDecoration(spacing) {
                    isNotArabic()
                }
            )
            itemAnimator = null
        }
    }

    private fun setupQuickActions() {
        with(viewBinding.quickActionsList) {
            // Installed once here. renderState later finds it through a cast and submits the quick
            // action list.
            adapter = QuickActionListAdapter(::onQuickActionSelected)
            val spacing = 8.dpToPxRounded()
            addItemDecoration(UniformSpacingDecoration(spacing))
        }
    }

    private fun setupQueryEditText() {
        with(viewBinding.queryEditText) {
            // Only IME_ACTION_GO is handled, by submitting the search; other actions return false
            // so default editor handling applies. setRawInputType sets a plain text class without
            // replacing the key listener. A null transformationMethod shows the text unmasked.
            imeOptions = EditorInfo.IME_ACTION_GO
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            startInputWithMode("", this@ZendaRioBottomSheet.viewBinding.root, { }, false)
            setShowHintWhenFocused(true)
            transformationMethod = null
            setupQueryTouchHandling(this)

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onSearchSubmitted()
                    true
                } else {
                    false
                }
            }
            // Text edits, focus changes and focus gains each go to their own forwarding method.
            addTextValueListener { query -> onQueryChanged(this, query) }
            setOnFocusChangeListener { _, hasFocus -> onQueryFocusChanged(hasFocus) }
            setOnFocusGainedRunnable(::onQueryFocusGained)
        }
    }

    /**
     * Keeps the sheet from taking over touches while the focused query field
     * is scrolled, and hands scroll events back to the parent.
     */
    private fun setupQueryTouchHandling(editText: EditText) {
        // Returning false lets the EditText handle the touch normally. An unfocused field never
        // blocks the parent. For ACTION_SCROLL, interception is allowed again and the event is
        // consumed.
        editText.setOnTouchListener { view, event ->
            if (view.hasFocus()) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    private fun setupExampleTopics() {
        with(viewBinding.exampleTopics) {
            // The topics are read once from getSuggestedTopics when the view is set up; later
            // state changes only show or hide this list.
            addItemDecoration(UniformSpacingDecoration(4.dpToPxRounded()))
            val adapter = TopicListAdapter(::onTopicChosen)
            adapter.submitList(viewModel.getSuggestedTopics())
            setAdapter(adapter)
        }
    }

    private fun setupFormats() {
        viewBinding.formatsList.apply {
            // The adapter is created only when none is installed. The decoration is added only
            // when none exists yet, so switching modes back and forth does not stack spacing:
            // after updateFormatsList drops the adapter, the new adapter reuses the original 2 dp
            // decoration.
            if (adapter == null) {
                adapter = FormatListAdapter(::onQuestionSelected, ::onFormatSelected) { position ->
                    scrollToItemWhenLaidOut(viewBinding.formatsList, position)
                }
                if (itemDecorationCount == 0) {
                    addItemDecoration(UniformSpacingDecoration(2.dpToPxRounded()))
                }
            }
        }
    }

    private fun submitFormats(items: List<StatefulCymeTecFormat>, isShowingResults: Boolean, isGeneratingResults: Boolean) {
        (viewBinding.formatsList.adapter as? FormatListAdapter)?.apply {
            // The format rows' inner buttons are enabled only while results are shown or being
            // generated.
            setInnerButtonsEnabled(isShowingResults || isGeneratingResults)
            submitList(items)
        }
    }

    private fun RecyclerView.scrollToItemWhenLaidOut(
        recyclerView: RecyclerView,
        position: Int
    ) {
        // The fade transition is started on the formats list. When it ends, within this lifecycle,
        // the scroll to the tapped position runs.
        val transition = FadeTransition()
            .addTransitionEndCallback(lifecycleScope, lifecycle) {
                scrollWhenLaidOut(recyclerView, position)
            }
        viewBinding.formatsList.beginTransitionWith(transition)
    }

    private fun RecyclerView.scrollWhenLaidOut(
        recyclerView: RecyclerView,
        position: Int
    ) {
        // When the list is laid out with no pending layout request, the scroll happens now.
        // Otherwise a one-shot layout listener removes itself on the first layout change and then
        // scrolls, so it fires only once.
        if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
            recyclerView.smoothScrollToPosition(position)
        } else {
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    recyclerView.smoothScrollToPosition(position)
                }
            })
        }
    }

    private fun hideKeyboard() {
        with(viewBinding.queryEditText) {
            // Clearing focus after dismissing the keyboard also triggers the focus listener, so
            // the view model receives onQueryFocusChanged(false).
            dismissKeyboard()
            clearFocus()
        }
    }

    private fun showKeyboardIfHidden() {
        // Uses `== false`, so the keyboard is requested only when visibility is reported as false.
        if (viewBinding.queryEditText.isKeyboardVisible() == false) {
            viewBinding.queryEditText.showKeyboard()
        }
    }

    private fun initializeClickListeners() {
        with(viewBinding) {
            backButton.setSafeClickListener { view -> onBackClicked(view) }
            infoButton.setSafeClickListener { view -> onInfoClicked(view) }
            clearButton.setSafeClickListener { view -> onClearClicked(view) }
            resultsToggleAllButton.setSafeClickListener { view -> onResultsToggleClicked(view) }
            selectedQuestionsPanelAddButton.setSafeClickListener { view -> onAddClicked(view) }
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * created, before it reaches STARTED, as the Activity Result API requires.
     */
    private val upgradeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onUpgradeResult(result)
        }

    /**
     * A null resource id hides the view; a non-null id shows it with the fragment-resolved text.
     */
    private fun TextView.setOptionalText(id: Int?) {
        if (id != null) {
            isVisible = true
            text = this@ZendaRioBottomSheet.getText(id)
        } else {
            isGone = true
        }
    }

    companion object
}
