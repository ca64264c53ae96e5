/*
 * Shows a full-screen reward onboarding card built from a serialized fragment argument, and on
 * "claim" hands off either to the reward dialog or to a login flow. initializeViews runs
 * injection, insets, argument reading, tag styling, data binding and click wiring in that fixed
 * order. readArguments fills rewardData, which bindRewardData reads later. Complete data also
 * marks the onboarding as shown. Logged-in users, stub users included, go straight to
 * GameRewardDialogFragment. Otherwise a login dialog opens: success expands the section and adds
 * the reward dialog, and failure opens an error dialog whose retry reopens the login.
 */
package app.viewmodel.factories

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.android.addInsetListener
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.orFalse
import app.android.setSafeClickListener
import app.api.loadImageWithListener
import app.api.setTopMarginPx
import app.character.factories.ElveNixViewModel
import app.ui.binding.SeasonRewardOnboardingBinding
import app.ui.setBounceTouchFeedback
import app.ui.setMarginBottom
import app.ui.widgets.ShapeType
import app.ui.widgets.applyShape
import com.renvoria.kids.R
import dialogs.AccountLoginDialog
import dialogs.ElveNixSource
import dialogs.StubUserErrorDialog
import dagger.android.support.AndroidSupportInjection
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.RenvoriaPosition
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment
import javax.inject.Inject

class GameRewardOnboardingDialogFragment : BaseBindingDialogFragment<SeasonRewardOnboardingBinding>() {

    /**
     * Used to record that the onboarding was shown and to expand the section after a successful
     * stub login.
     */
    @Inject
    lateinit var elveNixManager: ElveNixViewModel
    @Inject
    lateinit var accountManager: AccountManager

    /**
     * Null when the argument is absent or of another type; it is set once in readArguments.
     */
    private var rewardData: ElveNixViewModel.GameRewardOnboardingData? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): SeasonRewardOnboardingBinding =
        SeasonRewardOnboardingBinding.inflate(inflater, container, false)

    override fun getTheme(): Int = R.style.Theme_Base_GameRewardOnboardingDialogFragment

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart so the dialog's window exists; the theme style also serves
        // as the window animation style.
        dialog?.window?.setWindowAnimations(R.style.Theme_Base_GameRewardOnboardingDialogFragment)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Injection must run first, because the later steps read elveNixManager and
        // accountManager.
        AndroidSupportInjection.inject(this)
        setupInsets()
        readArguments()
        setupTagView()
        bindRewardData()
        setupClickListeners()
    }

    private fun readArguments() {
        @Suppress("DEPRECATION")
        val data = arguments?.getSerializable("ARG_DATA")
        // The safe cast yields null instead of throwing when the stored value has a different
        // type.
        rewardData = data as? ElveNixViewModel.GameRewardOnboardingData

        // Close right away when the passed data is missing or incomplete
        if (rewardData?.isComplete().orFalse().not()) {
            dismissAllowingStateLoss()
        } else {
            // The name says header text, but this only marks the onboarding for this id as shown;
            // a null id becomes "".
            updateHeaderText(rewardData?.id.orEmpty())
        }
    }

    private fun setupClickListeners() {
        viewBinding.closeImage.setBounceTouchFeedback()
        viewBinding.closeImage.setOnClickListener {
            dismissAllowingStateLoss()
        }
        viewBinding.btnClaim.setSafeClickListener {
            if (accountManager.isUserOrStubUserLoggedIn()) {
                // When the fragment is detached, activity is null and nothing is shown.
                activity?.supportFragmentManager?.let { manager ->
                    GameRewardDialogFragment.newInstance().show(manager, GameRewardDialogFragment.getTag())
                }
            } else {
                showElveNixDialog()
            }
        }
    }

    private fun setupTagView() {
        // The tag is drawn as a circle with a white stroke 24dp wide.
        viewBinding.tagText.applyShape(
            shapeType = ShapeType.CIRCLE,
            strokeColor = Color.WHITE,
            strokeWidth = 24.dpToPx(),
        )
    }

    private fun bindRewardData() {
        // With a null rewardData nothing is bound and the layout keeps its defaults.
        rewardData?.let { data ->
            viewBinding.backgroundImage.loadImageWithListener(data.backgroundImage)
            viewBinding.illustrationImage.loadImageWithListener(data.image)
            viewBinding.titleText.text = data.title
            // The tag text takes the reward's titleColor; the title text keeps its layout color.
            viewBinding.tagText.setTextColor(data.titleColor)
        }
    }

    private fun updateHeaderText(rewardId: String) {
        elveNixManager.markSeasonOnboardingShown(rewardId)
    }

    private fun showElveNixDialog() {
        val dialog = RenvoriaDialog(activity)
        dialog.showWithPresenter(
            AccountLoginDialog(
                dialog,
                RenvoriaPosition.GAME_REWARDS,
                ElveNixSource.GAME_REWARDS,
                stubAccountCallback = { loginState, statusCode ->
                    dialog.close()
                    if (loginState) {
                        // The fragment is added with commitAllowingStateLoss because this callback
                        // can arrive after the host's state has been saved.
                        elveNixManager.expandSection()
                        activity?.supportFragmentManager?.let { manager ->
                            manager.beginTransaction()
                                ?.add(
                                    GameRewardDialogFragment.newInstance(),
                                    GameRewardDialogFragment.getTag(),
                                )
                                ?.commitAllowingStateLoss()
                        }
                    } else {
                        // Failure shows the status code. Its retry reopens this login dialog, so
                        // the two can alternate until a login succeeds or the user leaves.
                        showErrorDialog(statusCode)
                    }
                },
                loginCallback = {
                    dialog.close()
                },
            ),
        )
    }

    private fun showErrorDialog(status: Int) {
        val dialog = RenvoriaDialog(activity)
        dialog.showWithPresenter(
            StubUserErrorDialog(dialog, status) {
                // The error dialog is closed before the login reopens, so only one dialog is shown
                // at a time.
                dialog.close()
                showElveNixDialog()
            },
        )
    }

    private fun setupInsets() {
        // Offsets follow the system insets. For example, a top inset of 48px on a 2x screen puts
        // the close button and tag at 48 + 32 = 80px.
        viewBinding.root.addInsetListener { _, topInset, bottomInset ->
            viewBinding.closeImage.setTopMarginPx(topInset + 16.dpToPxRounded())
            viewBinding.tagText.setTopMarginPx(topInset + 16.dpToPxRounded())
            viewBinding.btnClaim.setMarginBottom(bottomInset + 32.dpToPxRounded())
        }
    }

    companion object {

        /**
         * The simple class name is exposed through getTagName for use as a fragment tag.
         */
        private val TAG = GameRewardOnboardingDialogFragment::class.java.simpleName

        fun getTagName(): String = TAG
    }
}
