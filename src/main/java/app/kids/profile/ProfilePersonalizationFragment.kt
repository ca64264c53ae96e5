/*
 * Shows an onboarding explanation and reports whether the user chose to personalize, as a Boolean
 * fragment result that a caller receives through setResultListener. The "let's go" button posts
 * true at once. The later button posts false. When the fragment was created with insertProfile
 * set, the later button first runs a KidsQuizController with a default child name, age 0 and an
 * empty avatar, and posts false only from that controller's completion callback.
 */
package app.kids.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import abtesting.SplitTool
import app.api.setOnSafeClickListenerFlagged
import app.learningpath2.KidsQuizController
import app.ui.binding.OnboardingExplanationBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import org.jetbrains.annotations.NonNls

class ProfilePersonalizationFragment : BaseBindingFragment<OnboardingExplanationBinding>() {

    /**
     * Lazy because requireContext and activityReference need an attached fragment; it is built on
     * the first later click that inserts a profile and is reused after that.
     */
    private val helper by lazy {
        KidsQuizController(
            name = requireContext().getString(R.string.kids_onoboarding_default_child_name),
            age = 0,
            avatar = "",
            answers = emptyArray(),
            fragment = this,
            activity = activityReference
        ) {
            // The split-test config is refreshed before the false result is posted.
            SplitTool.manager.refreshConfig(activityReference)
            sendResult(false)
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OnboardingExplanationBinding.inflate(inflater, container, false)

    override fun enableDependencyInjection() = false

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        viewBinding.toolbar.setOnBackButtonClicked {
            activityReference.onBackPressed()
        }
        viewBinding.toolbar.setSubtitle(null)
        viewBinding.laterButton.setOnSafeClickListenerFlagged { _ ->
            if (arguments?.getBoolean(EXTRA_INSERT_PROFILE) == true) {
                helper.start()
            } else {
                sendResult(false)
            }
        }
        viewBinding.letsGoButton.setOnSafeClickListenerFlagged {
            sendResult(true)
        }
    }

    private fun sendResult(personalizationResult: Boolean) {
        // While the fragment is detached the result is dropped and no listener is called.
        if (activity != null) {
            setFragmentResult(
                RESULT_KEY,
                bundleOf(EXTRA_PERSONALIZATION_RESULT to personalizationResult)
            )
        }
    }

    companion object {
        @NonNls
        private const val EXTRA_PERSONALIZATION_RESULT = "personalization_result"

        @NonNls
        private const val EXTRA_INSERT_PROFILE = "insert_profile"

        /**
         * Class-qualified, so it resolves to
         * app.kids.profile.ProfilePersonalizationFragment_option_result.
         */
        @NonNls
        private val RESULT_KEY = "${ProfilePersonalizationFragment::class.java.name}_option_result"

        fun newInstance(insertProfile: Boolean) = ProfilePersonalizationFragment().apply {
            arguments = bundleOf(EXTRA_INSERT_PROFILE to insertProfile)
        }

        fun setResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            onPersonalizationResultProvided: (Boolean) -> Unit
        ) {
            val action = { requestKey: String, result: Bundle ->
                if (requestKey == RESULT_KEY) {
                    // A bundle lacking the flag reads as false.
                    onPersonalizationResultProvided(result.getBoolean(EXTRA_PERSONALIZATION_RESULT))
                }
            }
            fragmentManager.setFragmentResultListener(RESULT_KEY, lifecycleOwner, action)
        }
    }
}
