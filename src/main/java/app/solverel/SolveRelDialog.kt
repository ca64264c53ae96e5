/*
 * Shows a dialog built from one SolveRelBannersModel, which newInstance stores in the arguments.
 * initializeViews sizes the dialog by device type and fills its images, texts and colors from the
 * model, using resource colors when a model color is missing. It also wires a call-to-action
 * button and a close button. The button tracks the click, opens a workspace dialog and, when the
 * banner's familyApp matches a LearningApp, opens that app's store page. onDetach posts a close
 * result under the same keys that listenForClose watches, so the host learns when the dialog is
 * gone.
 */
package app.solverel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import app.android.dpToPxRounded
import app.android.setBackgroundTintRes
import app.android.setSafeClickListener
import app.api.loadImageWithListener
import app.device.ScreenUtils
import dagger.android.support.AndroidSupportInjection
import app.reaction.KidsDialogs
import app.reaction.KidsScreen
import app.ui.DeviceUtils
import app.ui.binding.SeasonalLaunchpadDialogBinding
import app.ui.parseColorOrNull
import com.renvoria.kids.R
import javax.inject.Inject
import kids.launchpad.SolveRelViewModel
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.restapi.models.SolveRelBannersModel
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment

class SolveRelDialog : BaseBindingDialogFragment<SeasonalLaunchpadDialogBinding>() {

    /**
     * Scoped to the host activity, so click tracking goes to the activity's view model instead of
     * one owned by this dialog.
     */
    private val viewModel: SolveRelViewModel by activityViewModels()

    /**
     * Both injected fields are filled in onAttach, which runs before initializeViews uses them.
     */
    @Inject lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject lateinit var analytics: Analytics

    override fun getTheme(): Int {
        return R.style.Theme_Base_NonFullscreenDialogFragmentWithBackground
    }

    override fun initializeViews(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Tapping outside the dialog or pressing back dismisses it, and either way onDetach still
        // posts the close result.
        hideSystemBars()
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
        // Read under the same key that newInstance writes.
        val model: SolveRelBannersModel? =
            arguments?.getParcelable("CURRENT_BANNER_DATA")
        // The family app the banner points to, matched by its universal link name
        val appMatch =
            model?.let { banner ->
                LearningApp.entries.firstOrNull { banner.familyApp == it.universalLinkName }
            }

        // With no banner, nothing below is bound and the dialog keeps its inflated layout
        // unfilled.
        if (model == null) return

        viewBinding.apply {
            // Tablets fill the screen minus 48 dp in height and 92 dp in width. Phones get a fixed
            // 284 dp height and the screen width minus 48 dp. For example, a 1080 px wide phone at
            // density 3 gets 1080 − 144 = 936 px width and 852 px height.
            if (context?.let { DeviceUtils.isTablet(it) } == true) {
                root.updateLayoutParams {
                    height = ScreenUtils.getScreenHeightPx(context?.resources) - 48.dpToPxRounded()
                    width = ScreenUtils.getScreenWidthPx(context?.resources) - 92.dpToPxRounded()
                }
            } else {
                root.updateLayoutParams {
                    height = 284.dpToPxRounded()
                    width = ScreenUtils.getScreenWidthPx(context?.resources) - 48.dpToPxRounded()
                }
            }
            backgroundImage.loadImageWithListener(model.dialogBackgroundImage)
            image.loadImageWithListener(model.dialogImage)
            title.text = model.title.orEmpty()
            // This fallback pattern repeats for every color: when parseColorOrNull gives null, the
            // listed resource color is used.
            title.setTextColor(model.titleColor.parseColorOrNull()
                ?: ContextCompat.getColor(activityReference, R.color.colorTextLight))
            description.text = model.description.orEmpty()
            description.setTextColor(model.descriptionColor.parseColorOrNull()
                ?: ContextCompat.getColor(activityReference, R.color.colorTextLight))
            button.text = model.buttonText.orEmpty()
            button.setTextColor(model.buttonTextColor.parseColorOrNull()
                ?: ContextCompat.getColor(activityReference, R.color.colorText1))
            button.buttonColor = model.buttonColor.parseColorOrNull()
                ?: ContextCompat.getColor(activityReference, R.color.white)
            // The click is tracked first. The store page is opened only inside the workspace
            // dialog's callback, and only when appMatch was found; without a match the click is
            // still tracked but no store page opens.
            button.setSafeClickListener {
                viewModel.trackCtaClick(model)
                activity?.let {
                    KidsDialogs.showWorkspaceDialog(it as AppCompatActivity, workspaceManager = workspaceManager) {
                        if (appMatch != null) {
                            FamilyAppsHelper.openInPlayStore(
                                appMatch,
                                (it as AppCompatActivity),
                                analytics,
                                KidsScreen.LAUNCHPAD_WHEEL.analyticsName,
                                utmSource = "launchpad",
                            )
                        }
                    }
                }
            }
            // dismissAllowingStateLoss lets the close button work even after the fragment's state
            // has been saved.
            ivClose.setSafeClickListener { dismissAllowingStateLoss() }
        }
    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SeasonalLaunchpadDialogBinding {
        // The rounded drawable supplies the outline that clipToOutline uses, so child images are
        // clipped to its corners.
        return SeasonalLaunchpadDialogBinding.inflate(inflater).apply {
            root.setBackgroundResource(R.drawable.shape_rounded_corners_8dp)
            root.setBackgroundTintRes(android.R.color.transparent)
            root.clipToOutline = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    /**
     * Runs on every detach, whichever way the dialog was closed, so the listener hears about every
     * close.
     */
    override fun onDetach() {
        super.onDetach()
        setFragmentResult(
            "CLOSE_FRAGMENT_RESULT",
            bundleOf("FRAGMENT_RESULT_CLOSE_BUNDLE" to true),
        )
    }

    companion object {

        /**
         * A null model is accepted, but the dialog then binds no content.
         */
        fun newInstance(model: SolveRelBannersModel?): SolveRelDialog {
            return SolveRelDialog().apply {
                arguments = bundleOf("CURRENT_BANNER_DATA" to model)
            }
        }

        fun listenForClose(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultCallback: () -> Unit,
        ) {
            // Fragment.setFragmentResult posts to the dialog's parent fragment manager, so this
            // listener must be registered on the manager the dialog is shown with. Results are
            // delivered only while lifecycleOwner is at least STARTED.
            fragmentManager.setFragmentResultListener(
                "CLOSE_FRAGMENT_RESULT",
                lifecycleOwner,
            ) { requestKey, bundle ->
                when (requestKey) {
                    "CLOSE_FRAGMENT_RESULT" -> {
                        // getBoolean returns false when the key is absent, so a result without the
                        // flag does not trigger the callback.
                        if (bundle.getBoolean("FRAGMENT_RESULT_CLOSE_BUNDLE")) {
                            resultCallback.invoke()
                        }
                    }
                }
            }
        }
    }
}
