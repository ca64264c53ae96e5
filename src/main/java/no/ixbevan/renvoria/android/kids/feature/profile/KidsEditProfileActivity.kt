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
import app.velnono.KidsProfileViewModel.Event
import app.learningpath.AnswerOption
import app.quiz.AnswerCategory
import app.ui.binding.ActivityFragmentContainerBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

class KidsEditProfileActivity : BaseBindingActivity<ActivityFragmentContainerBinding>() {

    companion object Launcher {

        fun start(context: Context, profileIdToEdit: String, editMode: KidsProfileViewModel.ProfileEditMode) {
            val intent = Intent(context, KidsEditProfileActivity::class.java).apply {
                // These extra keys must match the ones read in createViewModelFactory.
                putExtra("profile_id_to_edit", profileIdToEdit)
                putExtra("is_edit_mode", editMode)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel: KidsProfileViewModel by viewModels { createViewModelFactory() }

    private fun ComponentActivity.createViewModelFactory() = GenericViewModelFactory {
        // A missing profile id becomes an empty string rather than null.
        val profileIdToEdit = intent.getStringExtra("profile_id_to_edit").orEmpty()
        // The edit mode is read as a plain Parcelable and then cast. A missing or different extra
        // becomes null here, and the !! below then throws.
        val editMode = intent.getParcelableExtra<Parcelable>("is_edit_mode") as? KidsProfileViewModel.ProfileEditMode
        KidsProfileViewModel(profileIdToEdit, editMode!!)
    }

    private fun collectEvents() {
        lifecycleScope.launch {
            // flowWithLifecycle only collects while the activity is at least STARTED, so events
            // sent while it is in the background are handled on return. collectLatest drops the
            // handling of an earlier event if a newer one arrives first.
            viewModel.events.flowWithLifecycle(lifecycle)
                .collectLatest { event ->
                    when (event) {
                        Event.Idle -> Unit
                        // Each branch shows its screen and then reports back to the view model, so
                        // the view model knows the event has been handled.
                        Event.ShowEditProfile -> {
                            commitFragmentWithoutAnimation(EditKidsProfileFragment.newInstance())
                            viewModel.onProfileEditorShown()
                        }

                        Event.ShowAgeScreen -> {
                            showAgeScreen()
                            viewModel.onAgeScreenShown()
                        }

                        is Event.ShowQuestion -> {
                            showDialogForEvent(event)
                            viewModel.onQuestionShown()
                        }

                        // finish() only schedules destruction, so onFinished still runs on this
                        // activity.
                        Event.Finish -> {
                            finish()
                            viewModel.onFinished()
                        }

                        Event.ShowCompletion -> {
                            showCompletionFragment()
                            viewModel.onCompletionShown()
                        }
                    }
                }
        }
    }

    private fun registerResultListeners() {
        // Fragment results are delivered only while this activity's lifecycle is active. Choosing
        // an age stores it and then moves the flow on.
        NameAgeInputFragment.setAgeResultListener(supportFragmentManager, this) { age ->
            viewModel.selectAge(age)
            viewModel.continueFromAge()
        }
        OnboardingQuestionFragment.setResultListener(
            supportFragmentManager,
            this
        ) { question: AnswerCategory, skill: AnswerOption ->
            viewModel.selectSkill(category = question, answerOption = skill)
            viewModel.continueFromSkill()
        }
        // The callback given here cancels the flow in the view model.
        LearningPathLoadingFragment.show(supportFragmentManager, this) {
            viewModel.cancel()
        }
    }

    private fun showAgeScreen() {
        // With allowStateLoss false, this commit is not allowed to happen after the activity state
        // has been saved.
        commitFragmentWithoutAnimation(
            fragment = NameAgeInputFragment.newInstance(
                inputType = NameAgeInputFragment.InputType.AGE,
                name = null,
                hideProfilePicker = true
            ),
            allowStateLoss = false
        )
    }

    private fun showDialogForEvent(event: Event.ShowQuestion) {
        val profileName = viewModel.profileName().e()
        commitFragmentWithoutAnimation(
            fragment = OnboardingQuestionFragment.newInstance(
                question = event.question,
                profileName = profileName,
                selectedAnswer = null
            ),
            allowStateLoss = false
        )
    }

    private fun showCompletionFragment() {
        commitFragmentWithoutAnimation(
            fragment = LearningPathLoadingFragment.newInstance(),
            allowStateLoss = false
        )
    }

    override fun setViewBinding(): ActivityFragmentContainerBinding = ActivityFragmentContainerBinding.inflate(layoutInflater)

    override fun initializeViews(savedInstanceState: Bundle?) {
        val topLevelView: LinearLayout = viewBinding.root

        topLevelView.setStatusBarColor(window, isLightStatusBar = !isDarkMode(this), edgeToEdge = false)
        topLevelView.setNavigationBarColor(window, isLightNavigationBar = !isDarkMode(this), edgeToEdge = false)

        // Collection starts before the result listeners are registered, and both happen during
        // view initialization.
        collectEvents()
        registerResultListeners()
    }

    override fun onBackPressed() {
        // super.onBackPressed() runs only when the view model agrees. Otherwise the back press is
        // consumed and the activity stays open.
        val wasBackHandled = viewModel.canGoBack()
        if (wasBackHandled) {
            super.onBackPressed()
        }
    }
}
