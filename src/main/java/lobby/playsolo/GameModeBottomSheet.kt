/*
 * Shows a bottom sheet that lists solo play modes for one quiz. The sheet's arguments carry a quiz
 * id, two timestamps and an analytics position, which are passed to StudyViewModel. The view
 * model's document flow fills a PlaySoloAdapter while the view is started. Each tap is routed by
 * GameMode: an unavailable item opens a modal not-supported dialog, classic play posts a fragment
 * result and dismisses the sheet, and the other modes call into the view model.
 * PlaySoloEventHandler watches the view model and can launch the account screen, and it shares
 * pendingDialog with this fragment through two lambdas.
 */
package lobby.playsolo

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.android.DimensionUtils
import app.android.setSafeClickListener
import app.challenge.dialogs.ChallengeFlowNavigator
import app.ui.binding.PlaySoloModeBinding
import com.renvoria.kids.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.SpacingItemDecoration
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeFragment
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment

class GameModeBottomSheet : BaseBottomSheetFragment<PlaySoloModeBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: PlaySoloModeBinding
    private var helper: ChallengeFlowNavigator? = null
    private var adapter: PlaySoloAdapter? = null

    private var pendingDialog: RenvoriaDialog? = null

    private var notSupportedDialog: RenvoriaDialog? = null

    /**
     * The handler reads and writes pendingDialog only through these lambdas, so the fragment holds
     * the reference while the handler decides when to replace it.
     */
    private val dialogDelegate =
        PlaySoloEventHandler(
            getMainRenvoriaDialog = { pendingDialog },
            setMainRenvoriaDialog = { pendingDialog = it },
        )
    /**
     * Resolved lazily on first access in initializeViews, which runs after onAttach has injected
     * viewModelFactory; reading it earlier would hit an uninitialized lateinit.
     */
    private val viewModel: StudyViewModel by viewModels { viewModelFactory }

    /**
     * The inflated binding is also kept in binding, which initializeViews and every click handler
     * read afterwards.
     */
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PlaySoloModeBinding.inflate(inflater).also { binding = it }

    override fun getBottomSheetBackground(context: Context): Int =
        ContextCompat.getColor(context, R.color.gray0)

    override fun showHelperButton(text: String?): Boolean = false

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Without a context this returns at once, leaving helper, adapter and flow collection
        // unset.
        context ?: return
        binding.helpButton.setSafeClickListener { showGameModeDialog(it) }
        helper = ChallengeFlowNavigator(requireActivity())
        // The list decoration, adapter, flow collection and handler observation all run only when
        // arguments exist, so a sheet built without newInstance shows an empty list.
        arguments?.let { args ->
            val quizId = args.getString("GAME_MODE_QUIZ_ID")
            // getLong returns 0 for a missing key, the same value newInstance stores for a null
            // timestamp.
            val lastEdited = args.getLong("GAME_MODE_QUIZ_LAST_EDITED")
            val modified = args.getLong("GAME_MODE_QUIZ_MODIFIED")
            val analyticsPosition = args.getString("ANALYTICS_POSITION")
            // With no quiz id no session is set, but the list and observers are still wired up.
            if (quizId != null) {
                viewModel.setQuizSession(
                    quizId = quizId,
                    sessionId = lastEdited,
                    playDate = modified,
                    source = analyticsPosition,
                )
            }
            binding.gameModeList.addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPxRounded(SPACING_DP)))
            adapter = createAdapter().also { binding.gameModeList.adapter = it }
            collectFlows()
            dialogDelegate.observeViewModel(
                viewModel = viewModel,
                viewLifecycleOwner = viewLifecycleOwner,
                startAccountActivity = { isGuest, gameUrl ->
                    startAccountActivity(isGuest, gameUrl)
                },
                requireActivity = { requireActivity() },
                loadingAnimationWrapper = binding.loadingAnimationWrapper,
            )
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before anything can
        // read the viewModels delegate.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onBackButtonClicked() {
        // Closes the not-supported dialog only while it is visible, then always falls through to
        // the base back handling.
        notSupportedDialog?.apply {
            if (isVisible) {
                close(true)
            }
        }
        super.onBackButtonClicked()
    }

    private fun createAdapter(): PlaySoloAdapter =
        PlaySoloAdapter(
            onItemClick = { gameModeItem -> handleGameModeSelected(gameModeItem as PlaySoloItemUiData) },
        )

    private fun handleGameModeSelected(gameModeItem: PlaySoloItemUiData) {
        // Only the game-mode subtype carries an availability flag; other item types skip this
        // check and go straight to the type switch.
        if (gameModeItem is PlaySoloGameModeItemUiData) {
            if (!gameModeItem.isGameAvailable) {
                showNotSupportedDialog()
                return
            }
        }

        // For example, an item of type GAME_MODE_TALLEST_TOWER forwards that same mode to
        // onGameModeSelected. Types that are not listed do nothing.
        when (gameModeItem.type) {
            GameMode.GAME_MODE_FLASHCARD -> viewModel.onFlashcardsClicked()
            GameMode.GAME_MODE_SMART_PRACTICE -> viewModel.onSmartPracticeClicked()
            GameMode.GAME_MODE_TEST_YOURSELF -> viewModel.onTestYourselfClicked(requireActivity())
            // Classic play is not started here; the request is handed to the parent through a
            // fragment result.
            GameMode.GAME_MODE_CLASSIC -> startSingleGame()
            GameMode.GAME_MODE_TALLEST_TOWER -> viewModel.onGameModeSelected(GameMode.GAME_MODE_TALLEST_TOWER)
            GameMode.GAME_MODE_CHILL_ART -> viewModel.onGameModeSelected(GameMode.GAME_MODE_CHILL_ART)
            GameMode.GAME_MODE_TREASURE_TROVE -> viewModel.onGameModeSelected(GameMode.GAME_MODE_TREASURE_TROVE)
            GameMode.GAME_MODE_COLOR_KINGDOM -> viewModel.onGameModeSelected(GameMode.GAME_MODE_COLOR_KINGDOM)
            GameMode.GAME_MODE_SUBMARINE_SQUAD -> viewModel.onGameModeSelected(GameMode.GAME_MODE_SUBMARINE_SQUAD)
            GameMode.GAME_MODE_LOST_PYRAMID -> viewModel.onGameModeSelected(GameMode.GAME_MODE_LOST_PYRAMID)
            else -> {} // Ignore unsupported game modes
        }
    }

    private fun showGameModeDialog(targetView: View) {
        // Shown as a child dialog tagged with GameModeFragment's canonical name, and it receives
        // this sheet's canonical name as the caller.
        GameModeFragment
            .newInstance(
                callerClassCanonicalName = GameModeBottomSheet::class.java.canonicalName,
            ).show(childFragmentManager, GameModeFragment::class.java.canonicalName)
    }

    private fun showNotSupportedDialog() {
        val renvoriaNotSupportedDialog = RenvoriaDialog(requireActivity())
        renvoriaNotSupportedDialog.init(
            getString(R.string.renvoria_not_supported_title),
            getString(R.string.learner_experience_renvoria_not_supported_description),
            RenvoriaDialog.DialogType.GENERIC,
        )
        // Closing the dialog this way routes to onBackButtonClicked, which also runs the base back
        // handling.
        renvoriaNotSupportedDialog.setOnCloseRunnable { onBackButtonClicked() }
        renvoriaNotSupportedDialog.setCloseButtonVisibility(View.GONE)
        renvoriaNotSupportedDialog.setModal(true)
        renvoriaNotSupportedDialog.addButton(
            getText(R.string.got_it),
            R.color.colorText2,
            R.color.blue2,
        ) {
            renvoriaNotSupportedDialog.close()
        }
        renvoriaNotSupportedDialog.present(false)
        renvoriaNotSupportedDialog.setButtonsSideMargin(
            DimensionUtils.dpToPxRounded(
                24,
            ),
        )
        renvoriaNotSupportedDialog.setButtonsBottomMargin(
            DimensionUtils.dpToPxRounded(24),
        )
        renvoriaNotSupportedDialog.show()
        // Kept so onBackButtonClicked can close it while it is visible; each call replaces the
        // previous reference.
        notSupportedDialog = renvoriaNotSupportedDialog
    }

    private fun startAccountActivity(
        isGuest: Boolean,
        gameUrl: String,
    ) {
        // The sheet is dismissed first. The account screen is launched only if the fragment is
        // still added and has an activity.
        dismissAllowingStateLoss()
        if (activity == null || !isAdded) {
            return
        }
        // The cast requires the host activity to be an AppCompatActivity.
        AccountActivity.startActivity(requireActivity() as AppCompatActivity, isGuest, gameUrl)
    }

    private fun startSingleGame() {
        // A listener registered for REQUEST_BUNDLE_KEY in the parent fragment manager receives the
        // START_NEW_SINGLE_GAME flag before the sheet is dismissed.
        setFragmentResult(
            "REQUEST_BUNDLE_KEY",
            bundleOf("START_NEW_SINGLE_GAME" to true),
        )
        dismiss()
    }

    private fun collectFlows() {
        // Collection is tied to the view lifecycle: repeatOnLifecycle stops below STARTED and
        // restarts on return, and collectLatest drops handling of a list once a newer one arrives.
        lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getRenvoriaDocumentFlow().collectLatest { modeItems ->
                    adapter?.let {
                        it.submitList(modeItems)
                    }
                }
            }
        }
    }

    companion object {
        private const val SPACING_DP = 8

        /**
         * Returns null when activity is null or the user is a guest, so callers must handle
         * getting no sheet. Null timestamps are stored as 0L.
         */
        fun newInstance(
            activity: Activity?,
            isGuest: Boolean,
            quizId: String?,
            lastEdited: Long?,
            modified: Long?,
            analyticsPosition: String?,
        ) = if (activity != null && !isGuest) {
            GameModeBottomSheet().apply {
                arguments =
                    Bundle().apply {
                        putString("GAME_MODE_QUIZ_ID", quizId)
                        putLong("GAME_MODE_QUIZ_LAST_EDITED", lastEdited ?: 0L)
                        putLong("GAME_MODE_QUIZ_MODIFIED", modified ?: 0L)
                        putString("ANALYTICS_POSITION", analyticsPosition)
                    }
            }
        } else {
            null
        }
    }
}
