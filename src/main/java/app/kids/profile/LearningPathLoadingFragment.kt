/*
 * Saves the kid profile as soon as the view is set up and shows a loading message that includes
 * the nickname. Save states come in through resultData and drive the host's progress dialog:
 * success stops the animation controller, and an error opens a dialog that either retries or
 * closes the activity. The controller gets sendEditionResult as its callback. That callback posts
 * a fragment result which the companion's show routes to the caller's editionResult.
 */
package app.kids.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.network.result.ApiResult
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import app.network.result.errorOrNull
import app.network.result.isError
import app.network.result.isLoading
import app.network.result.isSuccess
import app.ui.binding.KidsProfileCreationAnimationBinding
import com.renvoria.kids.R
import app.alerts.DialogBuilder
import app.velnono.KidsProfileViewModel
import app.velnono.LottieVisibilityViewModel
import app.learningpath2.LearningPathController
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

class LearningPathLoadingFragment : BaseBindingFragment<KidsProfileCreationAnimationBinding>() {

    private val sharedViewModel: KidsProfileViewModel by activityViewModels()

    private val learningPathViewModel: LottieVisibilityViewModel by viewModels()

    /**
     * The host activity must be a BaseActivity, or the cast throws on first access.
     */
    private val baseActivity: BaseActivity get() = activityReference as BaseActivity

    /**
     * Lazy, so the controller is built on first use (in practice the success branch) after
     * viewBinding exists.
     */
    private val renderer: LearningPathController by lazy { createRenderer() }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): KidsProfileCreationAnimationBinding {
        return KidsProfileCreationAnimationBinding.inflate(inflater, container, false)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // The second element of nicknameState fills the string's format argument.
        viewBinding.message.text = getString(R.string.learning_path__onborading_loading_message, sharedViewModel.nicknameState.second)
        observeState()
        // Starts the save. Its loading, success and error states reach handleState through the
        // observer registered just above.
        sharedViewModel.saveProfile(true)
    }

    private fun observeState() {
        // Observed with the view lifecycle as owner, so the observer is removed when the view
        // is destroyed.
        sharedViewModel.resultData.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    private fun handleState(state: ApiResult<UserFamilyProfileData>) {
        // A state that matches none of the three checks changes nothing.
        when {
            state.isLoading() -> baseActivity.showProgressDialog()
            state.isSuccess() -> {
                baseActivity.dismissProgressDialog()
                renderer.stopAnimation()
            }
            state.isError() -> {
                baseActivity.dismissProgressDialog()
                // The error code is passed on as the dialog's message resource, with 0 when there
                // is no error. Retry calls saveProfile again, so the states run through this
                // method once more.
                showErrorDialog(state.errorOrNull()?.errorCode ?: 0) { retryLoading() }
            }
        }
    }

    private fun showErrorDialog(messageRes: Int, retryAction: () -> Unit) {
        // Declining the retry finishes the host activity.
        DialogBuilder.showRetryError(activityReference, messageRes, { finishActivity() }, retryAction)
    }

    private fun finishActivity() {
        activityReference.finish()
    }

    private fun retryLoading() {
        sharedViewModel.saveProfile(true)
    }

    override fun enableDependencyInjection(): Boolean = false

    private fun createRenderer(): LearningPathController {
        return LearningPathController(viewBinding, lifecycle, lifecycleScope, learningPathViewModel, ::sendEditionResult)
    }

    private fun sendEditionResult() {
        // The bundle is empty, so only the key carries meaning.
        setFragmentResult(RESULT_KEY, bundleOf())
    }

    companion object {
        /**
         * Built from the class name, so every sender and listener uses the same key.
         */
        private val RESULT_KEY = LearningPathLoadingFragment::class.java.name + "_name_result"

        fun newInstance(): LearningPathLoadingFragment {
            return LearningPathLoadingFragment()
        }

        fun show(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, editionResult: () -> Unit) {
            // The listener stays active only while lifecycleOwner is started and is removed when
            // it is destroyed.
            fragmentManager.setFragmentResultListener(RESULT_KEY, lifecycleOwner, { requestKey, bundle ->
                handleResult(editionResult, requestKey, bundle)
            })
        }

        private fun handleResult(editionResult: () -> Unit, requestKey: String, bundle: Bundle) {
            if (requestKey == RESULT_KEY) {
                editionResult.invoke()
            }
        }
    }
}
