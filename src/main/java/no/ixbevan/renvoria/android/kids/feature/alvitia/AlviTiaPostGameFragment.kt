/*
 * Shows the screen after a level ends: a horizontal list of level cards, artwork and an animation
 * for the level's learning app, and a round button that plays the app or pulses as a download
 * prompt. State comes from a PuzzleLevelViewModel shared with the host activity. Its item flow
 * fills the adapter, and its LiveData events drive the locked message, the button style and
 * navigation. The read-aloud bar is built lazily and also handed to the DailyMissionsController as
 * a function, so both paths share one bar. Teardown in onDestroyView stops the pulse loop and
 * frees sound.
 */
package no.ixbevan.renvoria.android.kids.feature.alvitia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.setPadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeCardItem
import com.renvoria.kids.R
import app.ui.binding.AlviTiaPostGameBinding
import app.ui.binding.KidsReadAloudBinding
import app.api.addCutoffToMarginTop
import app.api.loadAnimationAsset
import app.api.loadImageResource
import app.api.setOnSafeClickListener
import kotlinx.coroutines.flow.collectLatest
import app.reaction.DailyMissionsController
import app.reaction.DailyMissionsViewModel
import app.reaction.KidsDialogs
import app.reaction.KidsDialogs.KidsDialogAction
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.common.BaseActivity
import app.readaloud.ReadAloudBarController
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
import app.lantetec.AlviTiaAdapter
import app.lantetec.AlviTiaFooterData
import app.lantetec.RecyclerViewAlviTiaItemData
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import app.readaloud.audio.ReadAloudAudioProvider
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import app.audio2.SoundManager
import app.collection.ItemStatus
import app.android.dpToPxRounded
import app.android.getContextColor
import app.ui.isTablet
import app.ui.setPaddingEnd

class AlviTiaPostGameFragment : BaseBindingFragment<AlviTiaPostGameBinding>() {

    /**
     * Scoped to the host activity, so this fragment reads the same level state the game screen
     * used.
     */
    private val viewModel: PuzzleLevelViewModel by activityViewModels()
    /**
     * Scoped to this fragment and built through viewModelFactory, so it is recreated along with
     * the fragment.
     */
    private val dailyMissionsViewModel: DailyMissionsViewModel by viewModels { viewModelFactory }
    private val soundManager = SoundManager(AppEdition.RENVORIA_KIDS)
    /**
     * Null until first needed and cleared in onDestroyView, so each new view gets a bar inflated
     * into its own root.
     */
    private var readAloudHelper: ReadAloudBarController? = null
    private var dailyMissionsController: DailyMissionsController? = null

    /**
     * Created with the fragment rather than the view, so the same adapter is reattached if the
     * view is recreated.
     */
    private val adapter = AlviTiaAdapter(
        ::onAlviTiaItemSelected,
        ::onAlviTiaFooterSelected
    )

    override fun enableDependencyInjection(): Boolean = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): AlviTiaPostGameBinding {
        // Inflated without a parent, so the container argument is not used.
        val binding = AlviTiaPostGameBinding.inflate(inflater)
        binding.levels.apply {
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@AlviTiaPostGameFragment.adapter
        }

        // On tablets the animation is hidden and constraints are rewritten before the binding is
        // returned, ahead of any content binding.
        val isTablet = isTablet(requireContext())
        binding.animationView.isGone = isTablet
        if (isTablet) {
            applyTabletLayout(binding)
        }

        return binding
    }

    /**
     * Observers start after the static content is bound, and the missions controller is created
     * last because it takes views and helpers that must already be set up.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        setupClickListeners()
        viewBinding.kidsPostGameCommonElements.closeButton.addCutoffToMarginTop()
        bindLevelContent()
        observeViewModel()
        setupDailyMissionsController()
    }

    override fun onDestroyView() {
        soundManager.release()
        // Cancelling the animator also drops its end action, which otherwise would keep
        // rescheduling the pulse after the view is gone.
        viewBinding.downloadButton.animate().cancel()
        readAloudHelper?.dismiss()
        readAloudHelper = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun setupClickListeners() {
        viewBinding.kidsPostGameCommonElements.closeButton.setOnClickListener {
            viewModel.onQuitLevel()
        }
        viewBinding.downloadButton.setOnSafeClickListener {
            viewModel.requestLevelRetry()
        }
    }

    private fun setupDailyMissionsController() {
        dailyMissionsController = DailyMissionsController(
            requireActivity() as BaseActivity,
            dailyMissionsViewModel,
            viewBinding.root,
            viewBinding.kidsPostGameCommonElements,
            viewBinding.dailyMissions,
            listOf(viewBinding.backgroundImage, viewBinding.animationView, viewBinding.downloadButton, viewBinding.levels, viewBinding.appLogo),
            ::getReadAloudHelper,
            { soundManager },
            viewModel.getLevelType()
        )
    }

    private fun ensureReadAloudHelper() {
        // Returns without building when detached, because requireContext would throw;
        // getReadAloudHelper then yields null.
        if (readAloudHelper != null || !isAdded) return
        // attachToParent is true, so the bar is added on top of the post-game layout.
        val readAloudBinding = KidsReadAloudBinding.inflate(layoutInflater, viewBinding.root, true)
        readAloudBinding.readAloudContainer.background = null
        readAloudHelper = ReadAloudBarController(
            requireContext(),
            lifecycle,
            readAloudBinding,
            soundManager,
            viewModel.readAloudRepository
        )
    }

    private fun getReadAloudHelper(): ReadAloudBarController? {
        ensureReadAloudHelper()
        return readAloudHelper
    }

    private fun bindLevelContent() {
        val app = viewModel.getLevelType()
        val thumbnail = FamilyAppsHelper.getThumbnailRes(app)
        viewBinding.backgroundImage.loadImageResource(thumbnail)
        viewBinding.animationView.loadAnimationAsset(FamilyAppsHelper.getAnimationPath(app))
        viewBinding.appLogo.loadImageResource(app.logo)
    }

    private fun observeViewModel() {
        // Collection pauses while the view is stopped, and collectLatest drops work for a list
        // once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.alviTiaItems.collectLatest { items ->
                adapter.submitList(items)
                scrollToOpenItem(items)
            }
        }
        viewModel.lockedEvent.observe(viewLifecycleOwner) {
            onLockedEvent()
        }
        viewModel.isInstalled.observe(viewLifecycleOwner) {
            onInstalledStateChanged(it)
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            onNavigationEvent(it)
        }
    }

    private fun scrollToOpenItem(items: List<HomeCardItem>) {
        val layoutManager = viewBinding.levels.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // Scrolls only when nothing is visible yet, as on first layout, so later list updates do
        // not move a list the child has scrolled.
        if (firstVisible != RecyclerView.NO_POSITION) return
        // The first card whose level status is OPEN becomes the scroll target.
        val targetIndex = items.indexOfFirst { (it as? RecyclerViewAlviTiaItemData)?.data?.levelStatus == ItemStatus.OPEN }
        layoutManager.scrollToPosition(targetIndex)
    }

    private fun onLockedEvent() {
        // The 0L is passed as the third argument to show with the locked audio and message.
        getReadAloudHelper()?.show(
            ReadAloudAudioProvider.INSTANCE.noomsPuzzlesLockedAudio(),
            getString(R.string.nooms_puzzle_locked_message),
            0L
        )
    }

    private fun onInstalledStateChanged(isInstalled: Boolean) {
        // Installed apps get a static green play button; otherwise a yellow download icon with
        // wider end padding that pulses.
        if (isInstalled) {
            setDownloadButtonStyle(R.color.kids_green_3, R.drawable.ic_kids_play, 16)
            viewBinding.downloadButton.apply {
                animate().cancel()
                scaleX = 1f
                scaleY = 1f
            }
        } else {
            setDownloadButtonStyle(R.color.kids_yellow_2, R.drawable.ic_kids_download, 24)
            pulseDownloadButton()
        }
    }

    private fun onNavigationEvent(event: AlviTiaEvent) {
        when (event) {
            is AlviTiaEvent.FinishEvent -> finish()
            is AlviTiaEvent.AnotherAlviTiaLevel -> {
                // The current screen is finished before the next level is started with the event's
                // levelInfo.
                finish()
                AlviTiaActivity.start(requireContext(), event.levelInfo)
            }

            is AlviTiaEvent.OpenApp -> launchFamilyApp(event.app)

            is AlviTiaEvent.Launchpad -> {
                finish()
                SolveRelActivity.startActivityFor(requireActivity(), event.app)
            }

            // This is the post-game screen already.
            AlviTiaEvent.PostGameEvent -> Unit
        }
    }

    private fun setDownloadButtonStyle(colorResId: Int, iconResId: Int, endPaddingDp: Int) {
        // Tablets halve the end padding before it is converted to pixels, e.g. 24 dp becomes 12 dp
        // and 16 dp becomes 8 dp.
        val paddingEnd = (if (isTablet(requireActivity())) endPaddingDp / 2 else endPaddingDp).dpToPxRounded()
        viewBinding.downloadButton.apply {
            setBackgroundShape(ShapeType.CIRCLE, getContextColor(colorResId))
            setImageResource(iconResId)
            setPaddingEnd(paddingEnd)
        }
    }

    private fun pulseDownloadButton() {
        // Each run aims at 1.2 when scaleX is 1 and at 1 otherwise, and the end action calls this
        // method again, so the button swells and shrinks in 500 ms steps until the animator is
        // cancelled.
        viewBinding.downloadButton.animate()
            .scaleX(if (viewBinding.downloadButton.scaleX == 1f) 1.2f else 1f)
            .scaleY(if (viewBinding.downloadButton.scaleX == 1f) 1.2f else 1f)
            .setDuration(500)
            .withEndAction { pulseDownloadButton() }
    }

    private fun onAlviTiaItemSelected(item: RecyclerViewAlviTiaItemData) {
        viewModel.onEpoxyItemClicked(item)
    }

    private fun onAlviTiaFooterSelected(item: AlviTiaFooterData) {
        // The footer item's data is ignored; any footer tap asks for a retry like the download
        // button.
        viewModel.requestLevelRetry()
    }

    private fun launchFamilyApp(app: LearningApp) {
        // Assumes the host is an AppCompatActivity; the cast throws otherwise.
        val activity = requireActivity() as AppCompatActivity
        val launch = {
            FamilyAppsHelper.openApp(
                app,
                activity,
                viewModel.analytics,
                "Quiz Games",
                viewModel.userFamilyManager.selectedProfileId
            )
        }
        // An installed app opens at once; otherwise the account dialog is shown and the same
        // launch lambda runs from its callback.
        if (app.isInstalled(viewModel.accountManager)) {
            launch()
        } else {
            KidsDialogs.showAccountDialog(
                activity,
                soundManager,
                KidsDialogAction.DOWNLOAD_FAMILY_APP,
                viewModel.accountManager
            ) {
                launch()
            }
        }
    }

    private companion object {
        const val SUNBURST_SCALE_FACTOR = 2.0f
        const val ROUNDED_PADDING = 12
        const val ANIMATION_BLOCK_HEIGHT = 120
        const val CLOSE_BUTTON_CUTOFF = 20
    }

    /**
     * Tablet only: the download button moves under the logo as a 44 dp square, the level list is
     * capped at 120 dp, and the sunburst is doubled in size.
     */
    private fun applyTabletLayout(postGameBinding: AlviTiaPostGameBinding) = with(postGameBinding) {
        // Padding is set on all four sides, before setDownloadButtonStyle later overrides the end
        // padding.
        downloadButton.setPadding(ROUNDED_PADDING.dpToPxRounded())

        ConstraintSet().apply {
            // Copies the current constraints of the root, so only the changes below differ from
            // the XML layout.
            clone(root)

            val downloadButtonViewId = downloadButton.id
            val buttonTotalSize = 44.dpToPxRounded()
            // The bottom constraint is cleared so the button hangs from the logo's bottom instead
            // of being stretched between two anchors.
            clear(downloadButtonViewId, ConstraintSet.BOTTOM)
            connect(downloadButtonViewId, ConstraintSet.TOP, appLogo.id, ConstraintSet.BOTTOM)
            constrainWidth(downloadButtonViewId, buttonTotalSize)
            constrainHeight(downloadButtonViewId, buttonTotalSize)
            setHorizontalBias(downloadButtonViewId, 0.5f)

            setMargin(
                appLogo.id,
                ConstraintSet.BOTTOM,
                CLOSE_BUTTON_CUTOFF.dpToPxRounded()
            )

            constrainHeight(levels.id, ANIMATION_BLOCK_HEIGHT.dpToPxRounded())

            // Nothing above changes the layout until the copied set is applied back to the root
            // here.
            applyTo(root)
        }

        kidsPostGameCommonElements.sunburst.apply {
            scaleX = SUNBURST_SCALE_FACTOR
            scaleY = SUNBURST_SCALE_FACTOR
        }
    }
}
