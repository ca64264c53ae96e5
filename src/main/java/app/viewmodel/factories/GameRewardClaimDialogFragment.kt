/*
 * Shows a full-screen reveal of a game reward (character, accessory, app icon or skin) whose data
 * the view model takes out of navigation storage using the id passed in the arguments.
 * initializeViews dismisses the dialog at once when no character is found. Otherwise it binds the
 * image or character view, sets texts by reward type and closes an open onboarding reward dialog.
 * The reveal is a chain of animations: blur fade-in, a pause, scale up and back, then a rotation
 * wobble while the radial lines, title, description and button fade in. The button dismisses the
 * dialog and, for app icons or skins, opens the icon picker, an update prompt or skin selection.
 */
package app.viewmodel.factories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.appicon.AppIconsDialog
import com.renvoria.kids.R
import app.ui.binding.GameRewardClaimBinding
import app.android.isNotNullOrBlank
import app.android.hide
import app.android.makeVisible
import app.android.orFalse
import extensions.toIntOrNull
import kotlinx.coroutines.delay
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.feature.skins.icons.AppIcon
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.ui.components.character.AccessoryUiData
import no.ixbevan.renvoria.android.ui.components.character.CharacterRewardType
import no.ixbevan.renvoria.android.ui.components.character.IdleAnimation
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment
import no.ixbevan.renvoria.android.ui.core.BaseDialogFragment
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import app.skin.SkinSelectionActivity
import app.skin.ThemeSelectionViewModel

class GameRewardClaimDialogFragment : BaseBindingDialogFragment<GameRewardClaimBinding>() {

    /**
     * The factory reads every constructor value from the arguments, so a missing DATA_ID becomes 0
     * and a missing static flag becomes false.
     */
    private val viewModel: GameRewardClaimViewModel by viewModels {
        GenericViewModelFactory {
            GameRewardClaimViewModel(
                arguments?.getInt(DATA_ID) ?: 0,
                arguments?.getBoolean(IS_STATIC_IMAGE).orFalse(),
                arguments?.getInt(BACKGROUND_COLOR).toIntOrNull()
            )
        }
    }

    companion object {
        private const val DATA_ID = "data_id"
        private const val IS_STATIC_IMAGE = "is_static_image"
        private const val BACKGROUND_COLOR = "background_color"

        /**
         * Values go into the arguments bundle rather than fields so they survive fragment
         * recreation and reach the view model factory.
         */
        fun newInstance(
            dataId: Int,
            isStaticImage: Boolean,
            backgroundColor: Int
        ): GameRewardClaimDialogFragment = GameRewardClaimDialogFragment().apply {
            arguments = bundleOf(
                DATA_ID to dataId,
                IS_STATIC_IMAGE to isStaticImage,
                BACKGROUND_COLOR to backgroundColor
            )
        }
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started; skin selection is launched through it.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): GameRewardClaimBinding =
        GameRewardClaimBinding.inflate(inflater)

    override fun getTheme() = R.style.Theme_Base_GameRewardClaimDialogFragment

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        val characterData = viewModel.character

        // The character is null when storage held nothing for the id or held an item of another
        // type, so there is nothing to show.
        if (characterData == null) {
            dismissAllowingStateLoss()
            return
        }

        bindCharacter(characterData)
        setupClickListeners()
        dismissOpenDialogs()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.Theme_Base_GameRewardClaimDialogFragment)
    }

    override fun onDestroyView() {
        getAnimatedView().animate().cancel()
        super.onDestroyView()
    }

    private fun dismissOpenDialogs() {
        // Only a fragment found under the onboarding dialog's tag that is a BaseDialogFragment is
        // dismissed, so this reveal does not sit under or beside it.
        val existingDialog = activity?.supportFragmentManager?.findFragmentByTag(GameRewardOnboardingDialogFragment.getTagName())
        if (existingDialog is BaseDialogFragment) {
            existingDialog.dismiss()
        }
    }

    private fun bindCharacter(characterData: RenvoriaGameCharacterUiData) {
        val characterName = characterData.characterName.orEmpty()
        val accessoryName = characterData.accessory?.name.orEmpty()
        // A static reward passes the character name to GlideHelper for the image view. Otherwise
        // the view gets a copy with animation off, idle expression none, and an accessory rebuilt
        // with the fixed id 100 only when its name is not blank.
        if (viewModel.isStaticImage) {
            GlideHelper.loadImage(characterName, viewBinding.itemImage)
        } else {
            viewBinding.characterView.setDataAndShow(
                RenvoriaGameCharacterUiData(
                    characterId = characterData.characterId,
                    characterName = characterName,
                    hasFace = characterData.hasFace,
                    accessory = if (accessoryName.isNotNullOrBlank()) AccessoryUiData(100, "accessory", accessoryName) else null,
                    animate = false,
                    expression = IdleAnimation.IDLE_NONE,
                )
            )
        }

        // Both views start hidden; scaleUpCharacter later makes only the one chosen by
        // getAnimatedView visible.
        viewBinding.itemImage.hide()
        viewBinding.characterView.hide()

        // For example, a CHARACTER_OR_ACCESSORY reward with an empty character name gets the
        // accessory subtitle.
        val subTitle = when (characterData.type) {
            CharacterRewardType.CHARACTER_OR_ACCESSORY -> {
                if (characterName.isNotEmpty()) {
                    R.string.game_reward_claim_fragment_sub_title_character
                } else {
                    R.string.game_reward_claim_fragment_sub_title_accessory
                }
            }

            CharacterRewardType.APP_ICON -> R.string.game_reward_claim_fragment_sub_title_app_icon
            CharacterRewardType.SKIN -> R.string.game_reward_claim_fragment_sub_title_skin
        }

        viewBinding.description.text = resources.getString(subTitle)

        // Only character or accessory rewards get the go-back label, since clicking the other
        // types opens another screen.
        val buttonTitle = when (characterData.type) {
            CharacterRewardType.CHARACTER_OR_ACCESSORY -> R.string.game_reward_claim_fragment_btn_go_back
            else -> R.string.game_rewards_view
        }

        viewBinding.claimButton.text = resources.getString(buttonTitle)

        // With a background colour, the overlay takes that colour at alpha 230 of 255, and the
        // character view is shrunk to zero scale and alpha so the scale-up grows it from nothing.
        viewModel.backgroundColor?.let { color ->
            viewBinding.apply {
                characterView.scaleX = 0f
                characterView.scaleY = 0f
                characterView.alpha = 0f

                blurView.setOverlayColor(ColorUtils.setAlphaComponent(color, 230))
            }
        }

        animateBlurThenPulse()
    }

    /**
     * The static flag picks the single view that every scale, wobble and cancel call targets.
     */
    private fun getAnimatedView(): View = if (viewModel.isStaticImage) {
        viewBinding.itemImage
    } else {
        viewBinding.characterView
    }

    private fun setupClickListeners() {
        viewBinding.claimButton.setOnClickListener { onContinueClicked() }
    }

    private fun onContinueClicked() {
        // The dialog dismisses itself before launching any follow-up screen, so the follow-up is
        // not shown under it.
        this.dismissAllowingStateLoss()
        val characterData = viewModel.character
        when (characterData?.type) {
            CharacterRewardType.APP_ICON -> {
                handleAppIconSelected(characterData.stringId.orEmpty())
            }
            CharacterRewardType.SKIN -> {
                SkinSelectionActivity.launch(
                    viewBinding.root.context,
                    resultLauncher,
                    ThemeSelectionViewModel.SheetState.Skins("Game Reward Season"),
                    viewModel.navigationGlobalStorage
                )
            }
            else -> {}
        }
    }

    private fun handleAppIconSelected(appIconId: String) {
        // A valid icon id logs the screen opening and shows the icon picker. Otherwise an update
        // prompt appears whose OK button opens the Play Store listing.
        if (AppIcon.isValid(appIconId)) {
            viewModel.analytics.sendEvent(
                Analytics.EventType.OPEN_APP_ICON_SCREEN,
                mapOf("started_from" to "Game Reward Season")
            )
            AppIconsDialog().show(requireActivity().supportFragmentManager, AppIconsDialog::class.java.canonicalName)
        } else {
            // AppStore dialog
            val hostActivity = requireActivity()
            val dialog = RenvoriaDialog(hostActivity)
            val title = dialog.context.resources.getString(R.string.rewards_update_app_title)
            val message = dialog.context.resources.getString(R.string.rewards_update_app_message)
            dialog.init(title, message, RenvoriaDialog.DialogType.PERSONAL_ACCOUNT_REQUIRED)
            dialog.setCloseButtonVisibility(View.GONE)
            dialog.addCancelButton { dialog.close() }
            dialog.addOkButton {
                dialog.close()
                FamilyAppsHelper.openInPlayStore(
                    app = LearningApp.RENVORIA,
                    activity = hostActivity as AppCompatActivity,
                    analytics = viewModel.analytics,
                    position = "Game Reward Season"
                )
            }
            dialog.show()
        }
    }

    private fun animateBlurThenPulse() {
        // Starts once the lifecycle has reached the scope's required state
        lifecycleScope.launchWhenStarted {
            viewBinding.blurView.makeVisible().animate()
                .alpha(1f)
                .setDuration(200)
                .start()
            // The 500 ms delay starts as the 200 ms blur fade begins, so the character grows 300
            // ms after the blur is fully visible.
            delay(500)
            scaleUpCharacter()
        }
    }

    private fun scaleUpCharacter() {
        // Scale-up and scale-down take 550 ms each, so the pulse peaks at 1.5 and settles at 1
        // after 1.1 s; each step starts the next from its end action.
        getAnimatedView().makeVisible()
            .animate()
            .alpha(1f)
            .scaleX(1.5f)
            .scaleY(1.5f)
            .setDuration(550)
            .withEndAction { scaleDownCharacter() }
            .start()
    }

    private fun scaleDownCharacter() {
        getAnimatedView().makeVisible()
            .animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(550)
            .withEndAction { onScaleAnimationDone() }
            .start()
    }

    /**
     * The wobble and the fade-ins start together once the pulse has finished.
     */
    private fun onScaleAnimationDone() {
        startRotationWobble()
        fadeInViews()
    }

    private fun fadeInViews() {
        val binding = viewBinding
        // Alpha is set to 0 right after making the view visible, so it fades in instead of
        // flashing at full opacity.
        binding.radialLineView.makeVisible().alpha = 0f
        binding.radialLineView.startAnimation(getAnimatedView())
        binding.radialLineView.animate()
            .alpha(1f)
            .setDuration(200)
            .withEndAction {
                fadeInContent(binding)
            }
            .start()
    }

    /**
     * The title fades in at once, while the description and button share a 150 ms start delay, so
     * they appear together just after it.
     */
    private fun fadeInContent(binding: GameRewardClaimBinding) {
        binding.title.makeVisible().animate()
            .alpha(1f)
            .setDuration(200)
            .start()
        binding.description.makeVisible().animate()
            .alpha(1f)
            .setDuration(200)
            .setStartDelay(150)
            .start()
        binding.claimButton.makeVisible().animate()
            .alpha(1f)
            .setDuration(200)
            .setStartDelay(150)
            .start()
    }

    private fun startRotationWobble() {
        // The first animation tilts from 0 to -8 degrees about the view's centre over 500 ms. Its
        // end listener then swings between -8 and 8 degrees every second, reversing forever, so
        // the wobble continues from the tilted pose without a jump.
        RotateAnimation(
            0f, -8f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
            .apply { duration = 500 }
            .apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        RotateAnimation(
                            -8f, 8f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        )
                            .apply {
                                repeatCount = Animation.INFINITE
                                repeatMode = Animation.REVERSE
                                duration = 1000
                            }
                            .also { getAnimatedView().startAnimation(it) }
                    }
                })
            }
            .also { getAnimatedView().startAnimation(it) }
    }

    private fun handleActivityResult(result: ActivityResult) { }
}
