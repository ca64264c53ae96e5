/*
 * Runs the avatar selection screen for a kids profile. It connects a grid of avatars to a
 * KidsAvatarViewModel that is kept in the fragment's ViewModelStore. Taps go from the adapter to
 * selectAvatar. Each UI state the view model emits is rendered, and then its one-off effect runs:
 * a sound plus a feedback banner, delivering the chosen avatar, a toast or the upgrade flow. After
 * each effect, the matching view model method is called. bindAdapter starts this cycle and release
 * ends it.
 */
package app.learningpath2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.android.setGridLayoutManager
import app.api.showToast
import app.audio2.SoundManager
import app.velnono.KidsAvatarViewModel
import app.quiz.ProfileProgressValue
import app.ui.isTablet
import app.ui.binding.KidsCreateProfileChooseAvatarBinding
import avatar.RecyclerViewAvatarData
import avatar.AvatarListAdapter
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.ui.core.BaseResultFragment
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

class KidsAvatarPicker(
    progress: ProfileProgressValue?,
    val avatarIndex: Int?,
    val showLabel: Boolean,
    private val fragment: BaseResultFragment,
    private val activity: AppCompatActivity,
    private val viewBinding: KidsCreateProfileChooseAvatarBinding,
    private val avatarResult: (String) -> Unit
) {

    /**
     * The adapter reports each tapped avatar back through onAvatarSelected, which forwards only
     * the avatar id to the view model.
     */
    private val avatarAdapter =
        AvatarListAdapter(::onAvatarSelected)

    /**
     * The pick sound is preloaded at construction so the first selection does not wait for it to
     * load.
     */
    private val soundPlayer =
        SoundManager().apply {
            preloadSounds(
                listOf(GameSound.ANSWERPICKED)
            )
        }
    private val feedbackAnimator = AnswerFeedbackAnimator()

    private val owner = lazy(LazyThreadSafetyMode.NONE) {
        fragment as ViewModelStoreOwner
    }

    /**
     * The factory runs only when the fragment's store has no KidsAvatarViewModel yet. On later
     * lookups, including after a configuration change, the stored instance is returned and this
     * picker's avatarIndex and progress are not applied again.
     */
    private val viewModelLazy = fragment.createViewModelLazy(
        viewModelClass = KidsAvatarViewModel::class,
        storeProducer = { owner.value.viewModelStore },
        extrasProducer = {
            (owner.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = {
            GenericViewModelFactory {
                KidsAvatarViewModel(avatarIndex, progress)
            }
        }
    )

    private fun requireViewModel() = viewModelLazy.value

    private fun collectUiState() {
        // flowWithLifecycle pauses collection while the fragment's view is below STARTED, and
        // collectLatest cancels an unfinished handler when a newer state arrives.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            requireViewModel().uiStateFlow
                .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
                .collectLatest { state ->
                    renderState(state.uiData)

                    // Each effect branch calls back into the view model afterwards so it can leave
                    // that state. A state left in place would run its effect again if it were
                    // emitted again, for example when collection restarts.
                    when (state) {
                        is KidsAvatarViewModel.UiState.Default -> {
                            // nothing
                        }
                        is KidsAvatarViewModel.UiState.ShowingAnswerFeedback -> {
                            soundPlayer.playEffect(GameSound.ANSWERPICKED)

                            feedbackAnimator.showAnswerFeedback(
                                viewBinding.answerFeedbackContainer,
                                fragment.requireContext()
                            )
                            // The view model is asked for the delayed move as soon as the banner
                            // is shown. Any pending move is cancelled again in release.
                            requireViewModel().startDelayedMove()
                        }

                        is KidsAvatarViewModel.UiState.ProvideResults -> {
                            // The selected avatar string goes to the caller. onFinalized then
                            // tells the view model the result has been delivered.
                            avatarResult.invoke(state.selectedAvatar)
                            requireViewModel().onFinalized()

                        }

                        is KidsAvatarViewModel.UiState.ShowNetworkError -> {
                            val context = fragment.requireContext()
                            context.showToast(
                                context.getString(R.string.no_internet_connection)
                            )
                            requireViewModel().hideNetworkError()
                        }

                        is KidsAvatarViewModel.UiState.ShowUpgradeFlow -> {
                            SubscriptionFlowHelper.openUpgradeFlow(
                                activity,
                                "Kids-Avatars",
                                Feature.SELECT_PREMIUM_AVATAR
                            )
                            requireViewModel().dismissUpgradeFlow()
                        }
                    }
                }
        }
    }


    private fun updateSpanCount(avatars: List<RecyclerViewAvatarData>) {
        // Three columns are used only on a tablet with more than two avatars. For example, a
        // tablet with 5 avatars gets 3 columns, while a tablet with 2 avatars or any phone gets 2.
        val newSpanCount = if (isTablet(activity) && avatars.size > 2) 3 else 2
        if (spanCount == null || spanCount != newSpanCount) {
            spanCount = newSpanCount
            viewBinding.avatarRecycler.setGridLayoutManager(newSpanCount)
        }
    }

    /**
     * This stays null until the first render. It is then used so the grid layout manager is
     * replaced only when the column count actually changes.
     */
    private var spanCount: Int? = null

    private fun onAvatarSelected(avatar: RecyclerViewAvatarData) {
        requireViewModel().selectAvatar(avatar.id)
    }

    private fun renderState(uiData: KidsAvatarViewModel.UiData) {
        viewBinding.toolbar.setProgress(uiData.progress)
        updateSpanCount(uiData.avatars)
        avatarAdapter.submitList(uiData.avatars)


    }

    /**
     * The adapter is attached before collection starts, so the first submitted list has a
     * RecyclerView to fill. Collection uses the fragment's viewLifecycleOwner, so this must be
     * called once the view exists. Each call launches another collector.
     */
    fun bindAdapter() {
        viewBinding.avatarRecycler.adapter = avatarAdapter
        collectUiState()
    }

    /**
     * This cancels any move still scheduled by startDelayedMove and frees the preloaded sounds.
     */
    fun release() {
        requireViewModel().cancelDelayedMove()
        soundPlayer.release()
    }
}
