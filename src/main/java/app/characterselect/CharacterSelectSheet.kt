/*
 * Shows a bottom sheet where the player picks a character, with two tabs over one pager and a live
 * avatar preview, and reports picks and the final confirmation to CharacterViewModel.
 * initializeViews wires the views, then subscribes to the view model's options, preview and events
 * before asking it to load characters. Loaded options feed the pager adapter, preview changes
 * redraw the avatar, and a Confirmed event dismisses the sheet. A load error with code 1002 starts
 * watching NetworkMonitor so the view model is resumed when connectivity returns. The watch is
 * dropped once options arrive as data.
 */
package app.characterselect

import app.character.adapter.CharacterSelectorAdapter
import app.character.AvatarPreviewState
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.core.view.get
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvoria.kids.R
import app.ui.binding.BottomSheetSelectCharacterBinding
import app.device.NetworkMonitor
import app.home.HomeCardItem
import app.device.ScreenUtils
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.getContextColor
import app.android.setSafeClickListener
import app.api.observeWhen
import app.api.error.RetrofitError
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import app.ui.widgets.CornerRadii
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundWithRadius
import app.ui.setBounceTouchFeedback
import app.ui.setLayoutHeight
import game.character.select.CharacterEvent
import game.character.select.CharacterViewModel
import game.character.select.OptionsState
import app.android.DimensionUtils.dpToPx
import app.android.DimensionUtils.dpToPxRounded
import javax.inject.Inject

class CharacterSelectSheet : BaseBottomSheetDialog<BottomSheetSelectCharacterBinding>() {

    /**
     * Lazy, so the first read is cached for the sheet's lifetime; it must happen once the dialog
     * exists, or it stays null and every behavior call below is skipped.
     */
    private val behavior by lazy { dialog?.let { it as BottomSheetDialog }?.behavior }

    /**
     * Holds the content height from ScreenUtils, which also becomes the root view's height.
     */
    private var peekHeight: Int = 0
    /**
     * Kept so configureBottomSheet can remove the previous callback before it registers a new one.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private lateinit var _activityReference: AppCompatActivity
    val activityReference: AppCompatActivity
        get() = _activityReference

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<CharacterViewModel> { viewModelFactory }
    /**
     * Offset in pixels from the top that the expanded sheet keeps; it is copied into the behavior
     * on each configure.
     */
    private var expandedOffset = dpToPxRounded(56)
    private val characterAdapter = CharacterSelectorAdapter()

    companion object {
        // A null uid is stored as 0, and readCollectionArgument turns 0 back into null, so
        // show(fm, 7) gives playerId 7 while show(fm) and show(fm, 0) both give null. The instance
        // is returned even when showing is skipped because the manager has saved its state or is
        // destroyed.
        fun show(supportFragmentManager: FragmentManager, uid: Int? = null): CharacterSelectSheet = CharacterSelectSheet().also {
            val args = Bundle()
            args.putInt("collectionList", uid ?: 0)
            it.arguments = args
            if (!supportFragmentManager.isStateSaved && !supportFragmentManager.isDestroyed) {
                it.show(supportFragmentManager, CharacterSelectSheet::class.java.canonicalName)
            }
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) = BottomSheetSelectCharacterBinding.inflate(inflater, container, false)

    override fun getTheme(): Int = R.style.Theme_BottomSheet_GameCharacter

    override fun supportDI(): Boolean = true

    /**
     * The order matters: the argument reaches the view model before loadCharacters runs. The pager
     * gets its adapter before the tabs are attached, since TabLayoutMediator needs an adapter at
     * attach time. All observers are registered before the load starts. Without an activity the
     * sheet dismisses itself at once.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        if (activity != null) {
            this._activityReference = activity as AppCompatActivity
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            readCollectionArgument()
            applyRoundedBackground()
            setupCloseButton()
            configureBottomSheet()
            setupCharacterPager()
            setupTabs()
            observeCharacters()
            observeCharacterCard()
            observeState()
            viewModel.loadCharacters()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Recalculates peek height
        configureBottomSheet()
    }

    private fun dismissSheet() {
        dismissAllowingStateLoss()
    }

    /**
     * Stores the content height in the field as well as returning it.
     */
    private fun computePeekHeight(context: Context): Int {
        peekHeight = ScreenUtils.getContentHeight(context)
        return peekHeight
    }

    private fun showError(errorState: RetrofitError?) {
        // A null error shows nothing.
        errorState?.let {
            // 1002: no network connection
            if (it.statusCode == 1002) {
                addConnectionObserver()
                RenvoriaDialog.showGenericNoInternet(activityReference, { retryLoad() }, null)
            } else {
                RenvoriaDialog.showGenericErrorDialog(activityReference, it.statusCode.toString())
            }
        }
    }

    private fun readCollectionArgument() {
        val playerId = arguments?.getInt("collectionList") ?: 0
        // Zero means no player was passed, so the view model gets null instead.
        viewModel.playerId = if (playerId == 0) null else playerId
    }

    /**
     * Waits for layout so the background is drawn on a measured view, with only the top two
     * corners rounded by 24dp.
     */
    private fun applyRoundedBackground() = viewBinding.clContentLayout.doOnLayout { view ->
        view.setBackgroundWithRadius(
            backgroundShape = ShapeType.CIRCLE,
            color = viewBinding.root.getContextColor(R.color.colorBackground),
            cornerRadius = CornerRadii(
                topLeft = dpToPx(24),
                topRight = dpToPx(24),
                bottomRight = 0f,
                bottomLeft = 0f
            )
        )
    }

    private fun setupCloseButton() {
        // Any dismissal of the dialog requests a confirmation with closeAfterSave false, while the
        // close button passes true. The close button does not close the sheet by itself; it closes
        // only when the view model emits Confirmed.
        dialog?.setOnDismissListener {
            viewModel.confirmSelection(closeAfterSave = false)
        }
        viewBinding.ivClose.apply {
            setBounceTouchFeedback()
            setSafeClickListener {
                viewModel.confirmSelection(closeAfterSave = true)
            }
        }
    }

    private fun setupTabs() {
        // Position 0 gets the first tab title, and every other position gets the second.
        TabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.viewPagerCharacter,
            true,
            true
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text =
                if (position == 0) tab.view.context.getString(
                    R.string.game_character_select_bottom_sheet_tab_one
                )
                else tab.view.context.getString(R.string.game_character_select_bottom_sheet_tab_two)
        }.attach()
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only the second tab, position 1, asks the view model for a preview refresh with
                // true; any other tab, or a null tab, passes false.
                viewModel.refreshPreview(tab != null && tab.position == 1)
            }
        })
    }

    private fun setupCharacterPager() {
        viewBinding.viewPagerCharacter.apply {
            adapter = characterAdapter
            (get(0) as? RecyclerView)?.itemAnimator = null
        }
        characterAdapter.apply {
            setOnCharacterSelectedListener { model ->
                viewModel.onCharacterSelected(model)
            }
        }
    }

    private fun configureBottomSheet() {
        // Inside apply, peekHeight and expandedOffset resolve to the behavior's own properties.
        // That is why the sheet's offset has to be named through this@CharacterSelectSheet.
        behavior?.apply {
            isFitToContents = true
            skipCollapsed = true
            peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            isHideable = true
            maxWidth = 0
            expandedOffset = this@CharacterSelectSheet.expandedOffset
        }
        // Outside apply, this assignment targets the sheet's field, not the behavior.
        peekHeight = computePeekHeight(viewBinding.root.context)
        // Runs again on every configuration change, so the previous callback is removed first.
        sheetCallback?.let { behavior?.removeBottomSheetCallback(it) }
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging or swiping the sheet fully hidden dismisses the fragment; skipCollapsed
                // means it never stops in a collapsed state on the way down.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }.also { sheetCallback = it })
        // Fixes the root view's height at the content height, so the sheet's size follows the
        // screen measurement and is redone on rotation.
        viewBinding.root.setLayoutHeight(peekHeight)
    }

    private fun observeState() {
        viewModel.events.observe(
            this,
            Observer { handleEvents(it) }
        )
    }

    private fun observeCharacters() {
        viewModel.options.observeWhen(this) { optionsState ->
            when (optionsState) {
                is OptionsState.Loading -> {
                    // The Loading state can carry a list too, and it is shown right away.
                    characterAdapter.submitList(optionsState.value as List<HomeCardItem>?)
                }

                is OptionsState.Data -> {
                    characterAdapter.submitList(optionsState.value as List<HomeCardItem>?)
                    // Options have arrived, so the watch started after a connection error is no
                    // longer needed.
                    NetworkMonitor.getNetworkStatus().removeObserver(connectionObserver)
                }
                is OptionsState.Error -> showError(optionsState.error)
                null -> Unit
            }
        }
    }

    /**
     * Reacts only to a true status, meaning connectivity is back, by calling onResume on the view
     * model; false values are ignored.
     */
    private val connectionObserver = Observer<Boolean> {
        if (it) {
            viewModel.onResume()
        }
    }

    private fun addConnectionObserver() {
        // Bound to the sheet's lifecycle, so the observation also ends when the sheet is
        // destroyed.
        NetworkMonitor.getNetworkStatus().observe(this, connectionObserver)
    }

    private fun retryLoad() {
        viewModel.loadCharacters()
    }

    private fun observeCharacterCard() {
        viewModel.preview.observeWhen(this) {
            it?.let {
                val config = resources.configuration
                // Dark mode and landscape are read from the current configuration each time a
                // preview arrives. If createCharacter returns null, the avatar view keeps whatever
                // it last showed.
                AvatarPreviewState.createCharacter(
                    it.selectedAvatar,
                    it.selectedAccessory,
                    it.idleAnimation,
                    isDarkMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
                    isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                )?.let { data -> viewBinding.gameCharacterView.setDataAndShow(data) }
            }
        }
    }

    /**
     * Only Confirmed has an effect; every other event is ignored.
     */
    private fun handleEvents(event: CharacterEvent) = when (event) {
        is CharacterEvent.Confirmed -> dismissSheet()
        else -> Unit
    }
}
