/*
 * Collects an avatar choice for a new kids profile, then hands the created profile's id back to
 * whichever screen registered a listener. For each new view, initializeViews builds a
 * KidsAvatarPicker from the fragment arguments. The picker's callback builds a KidsQuizController
 * from the stored name and age and starts it, and the controller's completion reports to
 * TeaserViewModel. The fragment collects the view model's uiState to show or hide the teaser panel
 * and, on ProvideResults, posts a fragment result under nameResultKey and marks it consumed.
 * Callers create the fragment through newInstance so the argument keys match, and listen through
 * setResultListener.
 */
package app.kids.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import abtesting.SplitTool
import app.api.setOnSafeClickListenerFlagged
import app.android.isPackageInstalled
import app.velnono.TeaserViewModel
import app.learningpath2.KidsAvatarPicker
import app.learningpath2.KidsQuizController
import app.quiz.ProfileProgressValue
import app.reaction.KidsDialogs
import app.reaction.KidsScreen
import app.ui.binding.KidsCreateProfileChooseAvatarBinding
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AgeGateHelper
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import org.jetbrains.annotations.NonNls

class ProfileNameFragment : BaseBindingFragment<KidsCreateProfileChooseAvatarBinding>() {

    /**
     * Built in initializeViews because it reads arguments and viewBinding, which exist only once
     * the view is being set up.
     */
    private lateinit var progressItem: KidsAvatarPicker
    /**
     * Assigned only inside the picker's callback, so it stays uninitialized until the user
     * finishes choosing, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var helper: KidsQuizController
    private val viewModel by viewModels<TeaserViewModel>()

    /**
     * Reads the progress value and the back-button flag from the arguments; a missing argument
     * bundle gives a null progress value and no back button. The trailing lambda receives the
     * picker's chosen string and starts a new KidsQuizController with it, replacing any earlier
     * helper.
     */
    private fun createProgressItem(): KidsAvatarPicker {
        val progressValue =
            arguments?.getParcelable<ProfileProgressValue>(ARG_PROGRESS_VALUE) as? ProfileProgressValue
        val showBackButton = arguments?.getBoolean(ARG_SHOW_BACK_BUTTON) ?: false
        return KidsAvatarPicker(
            progressValue,
            R.string.kids_create_profile_choose_avatar_title,
            showBackButton,
            this,
            requireBaseActivity(),
            viewBinding
        ) {
            helper = createHelper(it)
            helper.start()
        }
    }

    /**
     * The picker's string becomes the avatar, while name and age come from the arguments, falling
     * back to an empty name and age 0 when absent. On completion the controller first refreshes
     * the split-test config, then passes its result and whether the RENVORIA_KIDS package is
     * installed to the view model.
     */
    private fun createHelper(profileName: String) =
        KidsQuizController(
            name = arguments?.getString(ARG_NAME).orEmpty(),
            age = arguments?.getInt(ARG_AGE, 0) ?: 0,
            avatar = profileName,
            answers = emptyArray(),
            fragment = this,
            activity = activityReference
        ) {
            SplitTool.manager.refreshConfig(activityReference)
            viewModel.onProfileSelected(it, isPackageInstalled(LearningApp.RENVORIA_KIDS.packageName, requireContext().packageManager))
        }

    /**
     * Throws ClassCastException if the hosting activity is not a BaseActivity.
     */
    private fun requireBaseActivity(): BaseActivity = activityReference as BaseActivity

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        KidsCreateProfileChooseAvatarBinding.inflate(inflater, container, false)

    override fun enableDependencyInjection() = false

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        viewBinding.toolbar.setOnBackButtonClicked {
            requireBaseActivity().onBackPressed()
        }
        // Must run after progressItem exists; it is built here from the arguments for each view.
        progressItem = createProgressItem()
        viewBinding.toolbar.setUp(progressItem.avatarIndex, progressItem.showLabel)
        progressItem.bindAdapter()

        // flowWithLifecycle stops collection while the view is below STARTED and restarts it
        // afterwards, so a state the flow still holds can reach this collector again; clearing
        // results after delivery keeps one profile id from being posted twice.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { uiState ->
                    showTeaser(uiState.isShowingTeaser())
                    when (uiState) {
                        is TeaserViewModel.TeaserUiState.Idle -> Unit
                        is TeaserViewModel.TeaserUiState.ProvideResults -> {
                            // Hand the created profile to the listener, then clear the state
                            setFragmentResult(nameResultKey, bundleOf(ARG_PROFILE_ID to uiState.profileId))
                            viewModel.markResultsConsumed()
                        }
                    }
                }
        }
    }

    /**
     * Only the panel's visibility follows the flag; the benefits content and both button listeners
     * are set either way, so they are ready whenever the panel appears.
     */
    private fun showTeaser(show: Boolean) {
        viewBinding.apply {
            teaserViewGroup.visibility = if (show) View.VISIBLE else View.GONE
            benefitsLayout.apply {
                title.text = getString(R.string.learning_path_kids_value_proposition_title)
                childSafeDesc.visibility = View.VISIBLE
                childSafeIcon.visibility = View.VISIBLE
                childSafeTitle.visibility = View.VISIBLE
                newWeeklyLearningGamesDesc.visibility = View.VISIBLE
                newWeeklyLearningGamesIcon.visibility = View.VISIBLE
                newWeeklyLearningGamesTitle.visibility = View.VISIBLE
            }
            maybeLaterButton.setOnSafeClickListenerFlagged {
                // The close event carries no parameters, and declining resolves the teaser with
                // false.
                viewModel.analytics.sendEvent(Analytics.EventType.CLOSE_KIDS_VALUE_PROPOSITION, HashMap())
                viewModel.onTeaserConfirmed(false)
            }
            downloadButton.setOnSafeClickListenerFlagged {
                // Opening the kids app and confirming with true both happen inside the callback
                // given to the age gate, not directly on click.
                AgeGateHelper.showAgeGateIfNeeded(
                    activityReference,
                    KidsDialogs.KidsDialogAction.DOWNLOAD_FAMILY_APP
                ) {
                    FamilyAppsHelper.openApp(
                        LearningApp.RENVORIA_KIDS,
                        requireActivity() as AppCompatActivity,
                        viewModel.analytics,
                        KidsScreen.ONBOARDING.analyticsName
                    )
                    viewModel.onTeaserConfirmed(true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases what the picker holds on the old binding; progressItem is created again for
        // each new view.
        progressItem.release()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, for example when the user comes back after the kids app was
        // opened.
        viewModel.onResume()
    }

    companion object {
        @NonNls
        private const val ARG_NAME = "NAME"
        @NonNls
        private const val ARG_AGE = "AGE"
        @NonNls
        private const val ARG_PROGRESS_VALUE = "PROGRESS_VALUE"

        @NonNls
        private const val ARG_SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON"

        @NonNls
        private const val ARG_PROFILE_ID = "profile_id"

        @NonNls
        private const val RESULT_KEY = "name_result"

        /**
         * Qualified with the class name, giving app.kids.profile.ProfileNameFragment_name_result,
         * so it cannot collide with another fragment's key that uses the same suffix.
         */
        @NonNls
        private val nameResultKey = "${ProfileNameFragment::class.java.name}_$RESULT_KEY"

        /**
         * The argument keys written here are the ones createProgressItem and createHelper read
         * back; progressValue may be null, and the picker then receives null.
         */
        fun newInstance(
            progressValue: ProfileProgressValue?,
            name: String,
            age: Int,
            showBackButton: Boolean
        ): ProfileNameFragment {
            return ProfileNameFragment().apply {
                arguments = bundleOf(
                    ARG_NAME to name,
                    ARG_AGE to age,
                    ARG_PROGRESS_VALUE to progressValue,
                    ARG_SHOW_BACK_BUTTON to showBackButton
                )
            }
        }

        fun setResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            insertionResult: (String?) -> Unit
        ){
            // Acts only on the key this listener was registered for; the callback gets null when
            // the bundle holds no String under profile_id.
            val action: (requestKey: String, bundle: Bundle) -> Unit = el@{ requestKey, bundle ->
                if(requestKey != nameResultKey){
                    return@el
                }

                insertionResult(bundle.getString(ARG_PROFILE_ID))
            }

            // The FragmentManager delivers to this action only while lifecycleOwner is at least
            // STARTED, and registering again for the same key replaces the earlier listener.
            fragmentManager.setFragmentResultListener(nameResultKey, lifecycleOwner, action)
        }
    }
}
