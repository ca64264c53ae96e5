/*
 * Shows the details of one collection item as a list whose rows all come from the view model, and
 * lets the user expand sections, open questions, start a game or close the screen. On first
 * creation it selects the item whose id is stored in its arguments. After that, each user action
 * rebuilds the adapter's list from view-model items, keeping only HomeCardItem entries. The close
 * button's width plus its end margin is sent to the view model once the button has a valid layout,
 * both at setup and after each configuration change. Play launches the game activity and finishes
 * the host activity, and close sends action code 100 to the host BaseActivity.
 */
package no.ixbevan.renvoria.android.kids.feature.renvoria.details.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import app.android.addInsetListener
import app.android.setBottomMargin
import app.android.setLinearLayoutManager
import app.android.setSafeClickListener
import app.kids.factories.KidsRenvoriaSelectViewModel
import app.kids2.KidsAudioObserver
import app.ui.binding.KidsRenvoriaDetailsBinding
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.kids.feature.game.view.QuizGamesGameActivity
import velrefen.RenvoriaDetailsAdapter
import velrefen.RecyclerViewRenvoriaQuestionData
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import app.recyclerview.RecyclerViewTitleAndTextData
import app.home.HomeCardItem

class RenvoriaDetailsFragment : BaseBindingFragment<KidsRenvoriaDetailsBinding>() {

    /**
     * The view model is scoped to this fragment, so its selection survives recreation, which is
     * why arguments are applied only when no saved state exists.
     */
    private val viewModel: KidsRenvoriaSelectViewModel by viewModels {
        viewModelFactory
    }
    /**
     * Both adapter callbacks lead back here, and each one replaces the whole list through
     * submitList.
     */
    private val adapter = RenvoriaDetailsAdapter(::onExpandButtonSelected, ::onQuestionSelected)

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): KidsRenvoriaDetailsBinding =
        KidsRenvoriaDetailsBinding.inflate(inflater, container, false)

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // The item is selected before the list is set up, because setupRecyclerView may submit
        // answer items right away when the close button is already laid out.
        initializeFromArguments(savedInstanceState)
        setupRecyclerView()
        initializeCloseButton()
        setupPlayButton()
        setupInsetsListener()
    }

    private fun initializeFromArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // If there are no arguments, or the key is missing, the id is 0.
            val id = arguments?.getInt(PARAM_STORAGE_ID) ?: 0
            viewModel.selectCollectionItem(id)
        }
    }

    private fun initializeCloseButton() {
        viewBinding.ivClose.setOnClickListener(::onCloseClicked)
    }

    private fun setupPlayButton() {
        viewBinding.btnPlay.setSafeClickListener(onSafeClick = ::onPlayClicked)
    }

    private fun onPlayClicked(view: View) {
        // The game starts at the position the view model has selected, and the host activity then
        // finishes, so Back does not return to this screen.
        QuizGamesGameActivity.launch(activityReference, viewModel.getSelectedPosition())
        activityReference.finish()
    }

    private fun setupRecyclerView() {
        viewBinding.rvRenvoriaDetails.setLinearLayoutManager().adapter = adapter
        updateCloseButtonMargin()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The listener removes itself after the first layout that follows the change, so the
        // margin is recomputed once for each configuration change.
        viewBinding.ivClose.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v?.removeOnLayoutChangeListener(this)
                updateCloseButtonMargin()
            }
        })
    }

    private fun onExpandButtonSelected(item: Any) {
        // The adapter must pass only RecyclerViewTitleAndTextData here, or the cast throws
        // ClassCastException.
        val data = item as RecyclerViewTitleAndTextData
        // This inverts the tapped row's state: a row in collapse mode asks for the expanded list,
        // and an expanded row asks for the collapsed one.
        val expandedState = !data.isCollapseMode
        adapter.submitList(viewModel.getQuestionItems(expandedState).filterIsInstance<HomeCardItem>())
    }

    private fun onQuestionSelected(event: RecyclerViewRenvoriaQuestionData) {
        adapter.submitList(
            if (event.isExpanded) {
                // A tap on the open question closes it: no question id is expanded.
                viewModel.getExpandedItems("")
            } else {
                viewModel.getExpandedItems(event.id)
            }.filterIsInstance<HomeCardItem>(),
        )
    }

    private fun updateCloseButtonMargin() {
        val button = viewBinding.ivClose
        // The width can be read now only if the button has been laid out and has no layout
        // pending. Otherwise the measurement waits for the next layout pass.
        if (ViewCompat.isLaidOut(button) && !button.isLayoutRequested) {
            updateMinimumWidth(button)
        } else {
            button.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener detaches on its first call, so the width is sent once for each
                    // time this is deferred.
                    view?.removeOnLayoutChangeListener(this)
                    view?.let {
                        updateMinimumWidth(it)
                    }
                }
            })
        }
    }

    // Passes the close button's width plus its end margin to the list so items leave room for it
    private fun updateMinimumWidth(view: View) {
        val marginLayout = view.layoutParams as? ViewGroup.MarginLayoutParams
        val marginWidth = marginLayout?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
        // For example, a button 48 px wide with a 16 px end margin gives 64. Without margin
        // params, only the width counts.
        val minWidth = marginWidth + view.width

        viewModel.toggleItem(minWidth)
        // The list is refreshed right after the view model gets the width, so the rows reflect it.
        adapter.submitList(viewModel.getAnswerItems().filterIsInstance<HomeCardItem>())
    }

    private fun setupInsetsListener() {
        viewBinding.root.addInsetListener { _, _, bottom ->
            val currentBottom = (viewBinding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            // The margin is set only when it actually differs, which avoids repeated layout passes
            // each time insets are dispatched.
            if (currentBottom != bottom) {
                viewBinding.root.setBottomMargin(bottom)
            }
        }
    }

    private fun onCloseClicked(view: View) {
        // The back-press sound plays before the close request is sent.
        KidsAudioObserver.playBackPress()
        requestActivityClose()
    }

    private fun requestActivityClose() {
        (activityReference as BaseActivity).sendActionToActivity(100)
    }

    companion object {
        private const val PARAM_STORAGE_ID = "PARAM_STORAGE_ID"

        /**
         * The id stored under PARAM_STORAGE_ID is what initializeFromArguments reads on first
         * creation.
         */
        fun create(id: Int) = RenvoriaDetailsFragment().apply {
            arguments = bundleOf(PARAM_STORAGE_ID to id)
        }
    }
}
