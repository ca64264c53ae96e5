/*
 * Shows a loading animation while a new kids profile is handled, then reports the resulting
 * profile id to whoever registered for it. newInstance packs name, age, avatar and quiz answers
 * into the arguments, and the lazily built KidsQuizController reads them back and is started from
 * initializeViews. When that controller calls onInsertionHandled with an id, the fragment
 * refreshes the split config and asks a fresh LearningPathController to stop the animation. Once
 * the animation ends, it publishes the id as a fragment result under RESULT_KEY. A parent must
 * call registerResultListener on the same FragmentManager to receive it.
 */
package app.kids.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import abtesting.SplitTool
import app.velnono.VelnoNoViewModel
import app.velnono.LottieVisibilityViewModel
import app.learningpath.AnswerOption
import app.learningpath2.KidsQuizController
import app.learningpath2.LearningPathController
import app.quiz.AnswerCategory
import app.ui.binding.KidsProfileCreationAnimationBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

class ProfileCreationLoadingFragment : BaseBindingFragment<KidsProfileCreationAnimationBinding>() {

    override fun enableDependencyInjection(): Boolean = false

    private val viewModel by viewModels<LottieVisibilityViewModel>()

    /**
     * Built on first access, which is the presenter.name read in initializeViews, so the arguments
     * bundle must already be set by then.
     */
    private val presenter by lazy { buildPresenter() }

    companion object {

        private const val PROFILE_NAME_KEY = "NAME"
        private const val PROFILE_AGE_KEY = "AGE"
        private const val PROFILE_AVATAR_KEY = "AVATAR"
        private const val PROFILE_ANSWERS_KEY = "ANSWERS"
        private const val PROFILE_ID_FRAGMENT_RESULT_KEY = "profile_id"

        /**
         * Derived from the fully qualified class name, so the key is tied to this fragment class;
         * sendProfileResult and registerResultListener share it.
         */
        private val RESULT_KEY = "${ProfileCreationLoadingFragment::class.java.name}_name_result"

        fun newInstance(
            name: String,
            age: Int,
            avatar: String,
            answers: List<Pair<AnswerCategory, AnswerOption>>
        ): ProfileCreationLoadingFragment {
            return ProfileCreationLoadingFragment().apply {
                // Answer pairs are stored as an array of VelnoNoData rather than as the list of
                // Pairs, so that buildPresenter can read them back with getParcelableArray.
                arguments = bundleOf(
                    PROFILE_NAME_KEY to name,
                    PROFILE_AGE_KEY to age,
                    PROFILE_AVATAR_KEY to avatar,
                    PROFILE_ANSWERS_KEY to answers.map {
                        VelnoNoViewModel.VelnoNoData(
                            question = it.first,
                            skillLevel = it.second
                        )
                    }.toTypedArray()
                )
            }
        }

        fun registerResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            insertionResult: (id: String?) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(
                RESULT_KEY,
                lifecycleOwner
            ) { requestKey, result ->
                if (requestKey == RESULT_KEY) {
                    // If the result bundle has no profile id entry, getString yields null and the
                    // callback receives null.
                    insertionResult(result.getString(PROFILE_ID_FRAGMENT_RESULT_KEY))
                }
            }
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) = KidsProfileCreationAnimationBinding.inflate(inflater, container, false)

    override fun initializeViews(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        message.text = getString(R.string.learning_path__onborading_loading_message, presenter.name)
        presenter.start()
    }

    private fun buildPresenter(): KidsQuizController {
        // Missing arguments fall back to an empty name and avatar and to age 0 instead of failing.
        val name = arguments?.getString(PROFILE_NAME_KEY) ?: ""
        val avatar = arguments?.getString(PROFILE_AVATAR_KEY) ?: ""
        val age = arguments?.getInt(PROFILE_AGE_KEY, 0) ?: 0
        // Elements of any other type are dropped by filterIsInstance, and an absent array becomes
        // an empty one.
        val answers = arguments?.getParcelableArray(PROFILE_ANSWERS_KEY)
            ?.filterIsInstance<VelnoNoViewModel.VelnoNoData>()?.toTypedArray()
            ?: emptyArray()
        return KidsQuizController(
            name = name,
            avatar = avatar,
            age = age,
            answers = answers,
            fragment = this,
            activity = activityReference,
            onInsertionHandled = ::onProfileNameSubmitted
        )
    }

    /**
     * Runs when the quiz controller reports an id: the split config is refreshed before the
     * animation is stopped, and the id is only sent on once the animation ends.
     */
    private fun onProfileNameSubmitted(id: String) {
        SplitTool.manager.refreshConfig(activityReference)
        createPresenter(id).stopAnimation()
    }

    /**
     * Builds a fresh controller per call; the profile id only reaches listeners through onAnimationEnded,
     * after the animation stops.
     */
    private fun createPresenter(profileId: String): LearningPathController =
        LearningPathController(
            viewBinding = viewBinding,
            lifecycle = lifecycle,
            lifecycleScope = lifecycleScope,
            animationViewModel = viewModel,
            onAnimationEnded = { sendProfileResult(profileId) }
        )

    private fun sendProfileResult(profileId: String) {
        setFragmentResult(
            RESULT_KEY,
            bundleOf(PROFILE_ID_FRAGMENT_RESULT_KEY to profileId)
        )
    }
}
