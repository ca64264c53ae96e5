/*
 * Runs the kids-profile edit flow as a single fragment container whose screen is chosen by effects
 * from KidsProfileViewModel. The launcher passes a profile id and edit mode as intent extras,
 * which the view model factory reads back. A lifecycle-bound collector maps each effect to a
 * fragment swap or to finishing, then reports back to the view model. Fragment results for age and
 * learning-path answers feed the view model, which emits the next effect, so the view model alone
 * decides the order of screens.
 */
package no.ixbevan.renvoria.android.kids.feature.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.android.isDarkMode
import app.android.setNavigationBarColor
import app.android.setStatusBarColor
import app.kids.profile.EditKidsProfileFragment
import app.kids.profile.LearningPathLoadingFragment
import app.kids.profile.NameAgeInputFragment
import app.kids.profile.OnboardingQuestionFragment
import app.velnono.KidsProfileViewModel
import app.velnono.KidsProfileViewModel.EditEffect
import app.learningpath.AnswerOption
import app.quiz.AnswerCategory
import app.ui.binding.ActivityFragmentContainerBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

class KidsEditProfileActivity : BaseBindingActivity<ActivityFragmentContainerBinding>() {

    companion object Launcher {

        /**
         * The extra keys written here must match the ones the view model factory reads.
         */
        fun start(context: Context, profileIdToEdit: String, editMode: KidsProfileViewModel.ProfileEditMode) {
            val intent = Intent(context, KidsEditProfileActivity::class.java).apply {
                putExtra("profile_id_to_edit", profileIdToEdit)
                putExtra("is_edit_mode", editMode)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The view model is created lazily on first access, so the intent extras are only read once
     * the activity has its intent.
     */
    private val viewModel: KidsProfileViewModel by viewModels { createViewModelFactory() }

    private fun ComponentActivity.createViewModelFactory() = GenericViewModelFactory {
        val profileIdToEdit = intent.getStringExtra("profile_id_to_edit").orEmpty()
        // A missing extra, or one that is not a ProfileEditMode, leaves editMode null, and the !!
        // below then throws, so the activity must be opened through start().
        val editMode = intent.getParcelableExtra<Parcelable>("is_edit_mode") as? KidsProfileViewModel.ProfileEditMode
        KidsProfileViewModel(profileIdToEdit, editMode!!)
    }

    private fun collectEvents() {
        lifecycleScope.launch {
            // With flowWithLifecycle, collection stops while the activity is below STARTED and
            // resumes afterwards. Because of collectLatest, a new effect cancels any handler that
            // is still running.
            viewModel.getMappedStateFlow().flowWithLifecycle(lifecycle)
                .collectLatest { event ->
                    when (event) {
                        EditEffect.Idle -> Unit
                        EditEffect.ShowEditProfileFragment -> {
                            // Every branch that acts on an effect calls the matching view model
                            // method right after it.
                            commitFragmentWithoutAnimation(EditKidsProfileFragment.createFragment())
                            viewModel.consumeEditProfile()
                        }

                        EditEffect.ShowAgeFragment -> {
                            showAgeScreen()
                            viewModel.consumeAgeQuestion()
                        }

                        is EditEffect.ShowLearningPathQuestion -> {
                            showDialogForEvent(event)
                            viewModel.consumeLearningPathQuestion()
                        }

                        // finish() only schedules destruction, so consumeFinalize still runs on
                        // this activity.
                        EditEffect.Finish -> {
                            finish()
                            viewModel.consumeFinalize()
                        }

                        EditEffect.ShowProfileEdition -> {
                            showCompletionFragment()
                            viewModel.consumeProfileEditionAnimation()
                        }
                    }
                }
        }
    }

    /**
     * Each listener is tied to this activity as lifecycle owner. Each one forwards a fragment
     * result to the view model and then asks for the next step, which comes back as a new effect.
     */
    private fun registerResultListeners() {
        NameAgeInputFragment.setAgeResultListener(supportFragmentManager, this) { age ->
            viewModel.setAge(age)
            viewModel.showAgeQuestion()
        }
        OnboardingQuestionFragment.setResultListener(
            supportFragmentManager,
            this
        ) { question: AnswerCategory, skill: AnswerOption ->
            viewModel.setLearningPath(question, skill)
            viewModel.answerLearningPathQuestion()
        }
        // The callback given here ends the edition animation in the view model.
        LearningPathLoadingFragment.show(supportFragmentManager, this) {
            viewModel.finishProfileEditionAnimation()
        }
    }

    /**
     * A null progress value is passed here and in the question screen.
     */
    private fun showAgeScreen() {
        commitFragmentWithoutAnimation(
            fragment = NameAgeInputFragment.newInstance(
                inputType = NameAgeInputFragment.InputType.AGE,
                progressValue = null,
            ),
        )
    }

    private fun showDialogForEvent(event: EditEffect.ShowLearningPathQuestion) {
        // The summary holds the avatar, the nickname and the age.
        val profileName = viewModel.nicknameState.second
        commitFragmentWithoutAnimation(
            fragment = OnboardingQuestionFragment.newInstance(
                question = event.question,
                name = profileName,
                progressValue = null
            ),
        )
    }

    private fun showCompletionFragment() {
        commitFragmentWithoutAnimation(
            fragment = LearningPathLoadingFragment.newInstance(),
        )
    }

    /**
     * Inflates the shared fragment-container layout that every screen in this flow is committed
     * into.
     */
    override fun setViewBinding(): ActivityFragmentContainerBinding = ActivityFragmentContainerBinding.inflate(layoutInflater)

    override fun initializeViews(savedInstanceState: Bundle?) {
        val topLevelView: LinearLayout = viewBinding.root

        // Bars are set to light when the app is not in dark mode.
        topLevelView.setStatusBarColor(window, isLight = !isDarkMode())
        topLevelView.setNavigationBarColor(window, isLight = !isDarkMode())

        // Effect collection starts before the result listeners are registered, and both are set up
        // only once the views exist.
        collectEvents()
        registerResultListeners()
    }

    override fun onBackPressed() {
        // super.onBackPressed() runs only when the view model has no earlier step to go back to.
        // Otherwise the back press restores that step and the activity stays open.
        val wasBackHandled = viewModel.consumePendingState()
        if (wasBackHandled) {
            super.onBackPressed()
        }
    }
}
