/*
 * Runs a multi-step kids profile setup inside one fragment container, driven by an
 * AddProfileViewModel. The activity collects the view model's uiState, and each OnboardingEffect
 * either swaps in the fragment for that step, finishes, or routes onward once setup is done. Each
 * step fragment reports its input through a fragment result listener that forwards the value to
 * the view model, so data goes from fragment to view model and back to the screen as the next
 * effect. A looping background track starts when the activity is built and follows its pause,
 * resume and destroy callbacks.
 */
package no.ixbevan.renvoria.android.kids.feature.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.audio2.SoundManager
import app.ui.binding.ActivityFragmentContainerBinding
import cards.RefreshableScreen
import app.api.startWithBackStack
import app.velnono.AddProfileViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import app.onboarding.OnboardingEffect
import app.onboarding.PostOnboardingAction
import app.kids.profile.AvatarSelectionFragment
import app.kids.profile.NameAgeInputFragment
import app.kids.profile.OnboardingQuestionFragment
import app.kids.profile.ProfileCreationLoadingFragment
import app.kids.profile.ProfileNameFragment
import app.kids.profile.ProfilePersonalizationFragment
import app.android.isDarkMode
import app.android.setNavigationBarColor
import app.android.setStatusBarColor

/**
 * Shows one step fragment at a time in the shared container layout; the view model decides which
 * step comes next.
 */
class KidsProfileCreatorActivity : BaseBindingActivity<ActivityFragmentContainerBinding>() {

    /**
     * The factory reads the launch intent's extras only when the view model is first created, so
     * start() must have filled them before then.
     */
    private val viewModel by viewModels<AddProfileViewModel>(factoryProducer = {
        createViewModelFactoryProvider()
    })

    /**
     * The music starts as soon as the activity object is built, before onCreate, looping at half
     * volume until it is paused or released below.
     */
    private val audioPlayer = SoundManager().apply {
        playSound(
            GameSound.QUESTION_ANSWERLONG_MUSIC,
            loop = true,
            normalVolume = 0.5f,
        )
    }

    /**
     * Sets up window colours, starts rendering effects and registers result listeners. This runs
     * again after recreation, so listeners are re-attached for the new instance.
     */
    override fun initializeViews(savedInstanceState: Bundle?) {
        setEdgeToEdge()
        // The status and navigation bars get light styling in light mode and dark styling in dark
        // mode, both following isDarkMode().
        with(viewBinding.root) {
            setStatusBarColor(
                window = window,
                isLight = !isDarkMode(),
            )
            setNavigationBarColor(
                window = window,
                isLight = !isDarkMode(),
            )
        }

        // flowWithLifecycle defaults to the STARTED state, so effects arriving while the activity
        // is stopped are collected only after it starts again. collectLatest cancels an unfinished
        // handler when a newer state arrives.
        lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(lifecycle)
                .collectLatest { handleEvent(it) }
        }

        registerFragmentResults()
    }

    override fun setViewBinding() = ActivityFragmentContainerBinding.inflate(layoutInflater)

    /**
     * Back presses are ignored until the view model reports completion, so the user cannot leave
     * setup halfway by pressing back.
     */
    override fun onBackPressed() {
        if (viewModel.isComplete()) {
            super.onBackPressed()
        }
    }

    /**
     * Maps each effect to a screen action and then makes one view model call for it. Idle is the
     * only effect that does nothing.
     */
    private fun handleEvent(event: OnboardingEffect) {
        when(event) {
            OnboardingEffect.CancelOnboarding -> {
                finish()
                viewModel.next()
            }
            is OnboardingEffect.FinishOnboarding -> {
                handleNavigation(event)
                viewModel.back()
            }
            is OnboardingEffect.ShowAgeSelection -> {
                showAgeFragment(event)
                viewModel.confirm()
            }
            is OnboardingEffect.ShowAvatarSelection -> {
                showAvatarFragment(event)
                viewModel.skip()
            }
            is OnboardingEffect.ShowAvatarSelectionWithProfileInsertion -> {
                showProfileNameFragment(event)
                viewModel.onContinue()
            }
            is OnboardingEffect.ShowLearningPathQuestion -> {
                showQuestionFragment(event)
                viewModel.onBack()
            }
            is OnboardingEffect.ShowNameSelection -> {
                showNameFragment(event)
                viewModel.retry()
            }
            is OnboardingEffect.ShowPersonalizationOptIn -> {
                showPersonalizationFragment(event)
                viewModel.finish()
            }
            is OnboardingEffect.ShowProfileInsertion -> {
                showProfileCreationLoadingFragment(event)
                viewModel.onStart()
            }
            OnboardingEffect.Finish -> {
                finish()
                viewModel.back()
            }
            OnboardingEffect.Idle -> { /* no-op */ }
        }
    }

    /**
     * Each listener is bound to this activity's lifecycle, so results are handed over only while
     * it is active. NameAgeInputFragment has separate name and age listeners because one fragment
     * class serves both steps.
     */
    private fun registerFragmentResults() {
        ProfileNameFragment.setResultListener(
            fragmentManager = supportFragmentManager, lifecycleOwner = this,
        ) { name ->
            viewModel.onNameChanged(name)
        }

        NameAgeInputFragment.setNameResultListener(
            fragmentManager = supportFragmentManager, lifecycleOwner = this,
        ) { name ->
            viewModel.setName(name)
        }

        NameAgeInputFragment.setAgeResultListener(
            fragmentManager = supportFragmentManager, lifecycleOwner = this,
        ) { age ->
            viewModel.setAge(age)
        }

        AvatarSelectionFragment.setResultListener(
            fragmentManager = supportFragmentManager, lifecycleOwner = this,
        ) { avatar ->
            viewModel.selectAvatar(avatar)
        }

        // The first result argument, the question, is ignored; only the chosen answer goes to the
        // view model.
        OnboardingQuestionFragment.setResultListener(
            fragmentManager = supportFragmentManager, lifecycleOwner = this,
        ) { _, answer ->
            viewModel.selectSkin(answer)
        }

        ProfilePersonalizationFragment.setResultListener(
            fragmentManager = supportFragmentManager, lifecycleOwner = this,
        ) { termsAccepted ->
            viewModel.setTermsAccepted(termsAccepted)
        }

        // The loading fragment's result is an email that is stored on the view model.
        ProfileCreationLoadingFragment.registerResultListener(
            fragmentManager = supportFragmentManager, lifecycleOwner = this,
        ) { email ->
            viewModel.setEmail(email)
        }
    }

    /**
     * Picks where the user lands after setup from postOnboardingAction and then always finishes
     * this activity, so back does not return to setup. Any pending deeplink's data is passed on to
     * the launchpad or island screens.
     */
    private fun handleNavigation(event: OnboardingEffect.FinishOnboarding) {
        when (event.postOnboardingAction) {
            PostOnboardingAction.LAUNCHPAD -> {
                SolveRelActivity.startActivityFor(
                    context = this,
                    data = event.pendingDeeplink?.data,
                )
            }
            PostOnboardingAction.ISLANDS -> {
                IslandActivity.start(
                    activity = this,
                    showSubscriptionAfterStart = false,
                    profileId = event.profileId,
                    uri = event.pendingDeeplink?.data
                )
            }
            // The home intent is marked with a from_ob flag. When a deeplink is pending, the home
            // intent is given to the deeplink's startWithBackStack; otherwise the home screen is
            // started directly.
            PostOnboardingAction.HOME_ACTIVITY -> {
                val homeActivity = Intent(this, RefreshableScreen::class.java)
                homeActivity.putExtra("from_ob", true)
                if (event.pendingDeeplink != null) {
                    event.pendingDeeplink.startWithBackStack(
                        this, homeActivity
                    )
                } else {
                    startActivity(homeActivity)
                }
            }
        }
        finish()
    }

    /**
     * The age and name steps build the same fragment and differ only in inputType.
     */
    private fun showAgeFragment(event: OnboardingEffect.ShowAgeSelection) {
        commitFragmentWithoutAnimation(
            NameAgeInputFragment.newInstance(
                inputType = NameAgeInputFragment.InputType.AGE,
                progressValue = event.progressValue,
                titleResId = viewModel.getAge(),
                showBackButton = viewModel.canProceed(),
            ),
            false,
        )
    }

    private fun showNameFragment(event: OnboardingEffect.ShowNameSelection) {
        commitFragmentWithoutAnimation(
            NameAgeInputFragment.newInstance(
                inputType = NameAgeInputFragment.InputType.NAME,
                progressValue = event.progressValue,
                titleResId = viewModel.getAge(),
                showBackButton = viewModel.canProceed(),
            ),
            false,
        )
    }

    private fun showAvatarFragment(event: OnboardingEffect.ShowAvatarSelection) {
        commitFragmentWithoutAnimation(
            AvatarSelectionFragment.newInstance(
                progressValue = event.progressValue,
                showBackButton = viewModel.canProceed(),
            ),
            false,
        )
    }

    /**
     * This step shows the profile name fragment with the name and age carried by the effect.
     */
    private fun showProfileNameFragment(event: OnboardingEffect.ShowAvatarSelectionWithProfileInsertion) {
        commitFragmentWithoutAnimation(
            ProfileNameFragment.newInstance(
                progressValue = event.progressValue,
                name = event.name,
                age = event.age,
                showBackButton = viewModel.canProceed(),
            ),
            false,
        )
    }

    private fun showQuestionFragment(event: OnboardingEffect.ShowLearningPathQuestion) {
        commitFragmentWithoutAnimation(
            OnboardingQuestionFragment.newInstance(
                question = event.question,
                name = event.name,
                progressValue = event.progressValue,
            ),
            false,
        )
    }

    /**
     * insertProfileOnOptOut is passed straight through, so the fragment knows what to do if the
     * user declines personalization.
     */
    private fun showPersonalizationFragment(event: OnboardingEffect.ShowPersonalizationOptIn) {
        commitFragmentWithoutAnimation(
            ProfilePersonalizationFragment.newInstance(event.insertProfileOnOptOut),
            false,
        )
    }

    /**
     * Hands everything collected so far to the loading fragment, which reports back an email when
     * it finishes.
     */
    private fun showProfileCreationLoadingFragment(event: OnboardingEffect.ShowProfileInsertion) {
        commitFragmentWithoutAnimation(
            ProfileCreationLoadingFragment.newInstance(
                name = event.name,
                age = event.age,
                avatar = event.avatar,
                answers = event.answers,
            ),
            false,
        )
    }

    /**
     * The deeplink extra is optional and comes back null if it is missing. The launch mode is
     * required: if it is missing or not a LaunchMode, the safe cast gives null and the non-null
     * assertion throws when the view model is first used.
     */
    private fun createViewModelFactoryProvider(): ViewModelProvider.Factory {
        return GenericViewModelFactory {
            AddProfileViewModel(
                intent = IntentCompat.getParcelableExtra(
                    intent, PENDING_DEEPLINK, Intent::class.java,
                ),
                launchMode = (intent.getParcelableExtra<Parcelable>(
                    STARTED_FROM,
                ) as? AddProfileViewModel.LaunchMode)!!
            )
        }
    }

    /**
     * The player is released after the superclass teardown so that no sound resources outlive the
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioPlayer.release()
    }

    /**
     * Pausing and resuming together keep the music silent whenever the activity is in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        audioPlayer.pauseMusic()
    }

    override fun onResume() {
        super.onResume()
        audioPlayer.resumeMusic()
    }

    companion object {
        /**
         * These keys are private, so only start() can build a valid intent for this activity.
         */
        private const val STARTED_FROM = "started_from"
        private const val PENDING_DEEPLINK = "pending_deeplink"

        /**
         * The only builder of a valid intent here: the launch mode is always stored, and the
         * deeplink is stored only when one is given, so the view model gets null otherwise.
         */
        fun start(
            context: Context,
            launchMode: AddProfileViewModel.LaunchMode,
            deepLinkIntent: Intent? = null,
        ) {
            context.startActivity(Intent(context, KidsProfileCreatorActivity::class.java).apply {
                putExtra(STARTED_FROM, launchMode)
                if (deepLinkIntent != null) {
                    putExtra(PENDING_DEEPLINK, deepLinkIntent)
                }
            })
        }
    }
}
