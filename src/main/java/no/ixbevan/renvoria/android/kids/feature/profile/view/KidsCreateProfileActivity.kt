/*
 * Runs the kid-profile create and edit flow. Callers build the launch Intent through createIntent
 * or start. The activity copies those extras into a create view model, and for edit-type flows
 * also into an edit view model, then commits the first step fragment chosen by the flow type.
 * readIntentExtras must run before showInitialFragment, because the fragment choice reads the flow
 * type it has just stored. Two SoundPlayer instances follow the lifecycle: both pause on every
 * pause, resume only in the onboarding flow and are released on destroy.
 */
package no.ixbevan.renvoria.android.kids.feature.profile.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import bl.applyBottomInset
import bl.applyTopInset
import app.android.getContextColor
import app.ui.isTablet
import app.android.addInsetListener
import app.android.orFalse
import bl.sanitizeAge
import app.ui.setPaddingTop
import com.renvoria.kids.R
import java.io.Serializable
import kotlinx.coroutines.flow.collectLatest
import app.ui.binding.ActivityFragmentContainerBinding as KidsCreateProfileBinding
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.BaseViewBindingActivity
import no.ixbevan.renvoria.android.game.SoundEffect
import no.ixbevan.renvoria.android.kids.feature.profile.view.ProfileStepFragment.ProfileStep
import su.LearningPathMapper
import tj.ApplicationFlags
import uj.SoundPlayer
import xu.CreateProfileViewModel
import xu.EditProfileViewModel

class KidsCreateProfileActivity : BaseViewBindingActivity<KidsCreateProfileBinding>() {

    companion object {
        /**
         * Packs every argument under string keys that must match the ones read in
         * readIntentExtras. The deep link uri is stored both as an extra and as the intent data,
         * and readIntentExtras reads only intent.data.
         */
        fun createIntent(
            activity: Activity,
            flowType: ProfileFlowType,
            onBoardingAge: Int? = null,
            editProfileId: String? = null,
            hideDeleteButton: Boolean = false,
            isFromDeepLink: Boolean = false,
            progressPercentage: Float = 0f,
            isFromOnboardingFlow: Boolean = false,
            postCreationDeeplinkUri: Uri? = null
        ): Intent {
            return Intent(activity, KidsCreateProfileActivity::class.java).apply {
                putExtra("CREATE_PROFILE_TYPE", flowType)
                putExtra("ON_BOARDING_AGE", onBoardingAge)
                putExtra("EDIT_PROFILE_ID", editProfileId)
                putExtra("HIDE_DELETE_BUTTON", hideDeleteButton)
                putExtra("IS_FROM_DEEP_LINK", isFromDeepLink)
                putExtra("PROGRESS_PERCENTAGE_KEY", progressPercentage)
                putExtra("IS_FROM_ONBOARDING_FLOW", isFromOnboardingFlow)
                putExtra("POST_CREATION_DEEPLINK", postCreationDeeplinkUri)
                data = postCreationDeeplinkUri
            }
        }

        /**
         * Launches the Intent from createIntent; profileType is passed through as its flowType.
         */
        fun start(
            activity: Activity,
            profileType: ProfileFlowType,
            onBoardingAge: Int? = null,
            editProfileId: String? = null,
            hideDeleteButton: Boolean = false,
            isFromDeepLink: Boolean = false,
            progressPercentage: Float = 0f,
            isFromOnboardingFlow: Boolean = false,
            postCreationDeeplinkUri: Uri? = null
        ) {
            activity.startActivity(
                createIntent(
                    activity,
                    profileType,
                    onBoardingAge,
                    editProfileId,
                    hideDeleteButton,
                    isFromDeepLink,
                    progressPercentage,
                    isFromOnboardingFlow,
                    postCreationDeeplinkUri
                )
            )
        }
    }

    private fun applyBackgroundColor() {
        viewBinding.root.setBackgroundColor(viewBinding.root.getContextColor(R.color.colorBackground))
    }

    /**
     * Both view models come from the same viewModelFactory. createViewModel holds the flow state,
     * and editViewModel is only given data for the three edit-type flows.
     */
    private val createViewModel: CreateProfileViewModel by viewModels { viewModelFactory }
    private val editViewModel: EditProfileViewModel by viewModels { viewModelFactory }
    private var isFromOnboardingFlow: Boolean = false

    /**
     * ANSWERPICKED is registered up front so the play call in observeAnswerSounds has it ready.
     */
    private val answerPickedSound: SoundPlayer = SoundPlayer().apply {
        add(listOf(SoundEffect.ANSWERPICKED))
    }

    /**
     * Looping music at half volume; in this activity it is only paused, resumed and released.
     */
    private val questionMusicSound = SoundPlayer().apply {
        setup(SoundEffect.QUESTION_ANSWERLONG_MUSIC, isRepeating = true, playNextFrame = true, volume = 0.5f)
    }

    override fun setViewBinding(): KidsCreateProfileBinding = KidsCreateProfileBinding.inflate(layoutInflater)

    override fun initializeViews(savedInstanceState: Bundle?) {
        addActivityInjection()
        setupWindowInsets()
        readIntentExtras()
        applyBackgroundColor()
        showInitialFragment(savedInstanceState)
        observeAnswerSounds()
    }

    /**
     * Serializable so the value can travel through putExtra and come back with
     * getSerializableExtra.
     */
    enum class ProfileFlowType : Serializable {
        ON_BOARDING,
        ADD_NEW_KID_PROFILE,
        EDIT_KID_PROFILE,
        ADD_NEW_KIDS_PROFILE_FROM_AVATAR_SELECTOR,
        ADD_LEARNING_PATH_TO_EXISTING_USER,
        EDIT_LEARNING_PATH_FOR_EXISTING_USER
    }

    override fun onBackPressed() {
        // Without the flag, back is ignored while in the onboarding flow
        when {
            // With the flag set, the view model is notified before the default back handling runs,
            // even during onboarding; without the flag, only flows that are not onboarding go
            // back.
            ApplicationFlags.allowBackNavigation -> {
                createViewModel.onBackPressedByUser()
                super.onBackPressed()
            }
            !isFromOnboardingFlow -> super.onBackPressed()
            else -> Unit
        }
    }

    private fun readIntentExtras() {
        // orFalse turns a null result from a missing intent into false.
        isFromOnboardingFlow = intent?.getBooleanExtra("IS_FROM_ONBOARDING_FLOW", false).orFalse()
        // as? yields null for a missing or differently typed extra, and that null is still handed
        // to setFlowType.
        val profileType = intent?.getSerializableExtra("CREATE_PROFILE_TYPE") as? ProfileFlowType
        createViewModel.setFlowType(profileType)
        // Only these three flows load an existing profile; load runs after the id and the
        // delete-button setting are stored.
        if (profileType == ProfileFlowType.EDIT_KID_PROFILE || profileType == ProfileFlowType.ADD_LEARNING_PATH_TO_EXISTING_USER || profileType == ProfileFlowType.EDIT_LEARNING_PATH_FOR_EXISTING_USER) {
            editViewModel.setEditProfileId(intent?.getStringExtra("EDIT_PROFILE_ID").orEmpty())
            editViewModel.setHideDeleteButton(intent?.getBooleanExtra("HIDE_DELETE_BUTTON", false).orFalse())
            editViewModel.load()
        }
        // A missing age arrives as -1 before sanitizeAge is applied.
        createViewModel.setOnBoardingAge(intent?.getIntExtra("ON_BOARDING_AGE", -1).sanitizeAge())
        createViewModel.setFromDeepLink(intent?.getBooleanExtra("IS_FROM_DEEP_LINK", false).orFalse())
        createViewModel.setProgressPercentage(intent?.getFloatExtra("PROGRESS_PERCENTAGE_KEY", 0f) ?: 0f)
        // This event is sent on every read of the extras, in edit flows as well as create flows.
        createViewModel.trackEvent(Analytics.EventType.KIDS_CLICK_ADD_CHILD)
        createViewModel.setDeepLinkData(intent.data)
    }

    private fun showInitialFragment(savedInstanceState: Bundle?) {
        // Only on first creation; after recreation the saved state is left to restore the current
        // step rather than restarting the flow.
        if (savedInstanceState == null) {
            when (createViewModel.selectedProfileType()) {
                ProfileFlowType.ON_BOARDING -> {
                    // In onboarding, a family that already has children starts at NAME; a count of
                    // 0 starts at AGE.
                    if (createViewModel.existingChildCount() > 0) {
                        commitFragmentWithoutAnimation(ProfileStepFragment.newInstance(ProfileStep.NAME))
                    } else {
                        commitFragmentWithoutAnimation(ProfileStepFragment.newInstance(ProfileStep.AGE))
                    }
                }

                ProfileFlowType.ADD_NEW_KID_PROFILE,
                ProfileFlowType.ADD_NEW_KIDS_PROFILE_FROM_AVATAR_SELECTOR,
                ProfileFlowType.EDIT_LEARNING_PATH_FOR_EXISTING_USER -> commitFragmentWithoutAnimation(ProfileStepFragment.newInstance(ProfileStep.AGE))
                ProfileFlowType.ADD_LEARNING_PATH_TO_EXISTING_USER -> {
                    // map returns a nullable value, and the !! throws if it is null.
                    commitFragmentWithoutAnimation(ProfileDetailsFragment.newInstance(LearningPathMapper.map(createViewModel.selectedLearningPath(), null)!!))
                }
                else -> {
                    commitFragmentWithoutAnimation(ProfileStartFragment.newInstance())
                }
            }
        }
    }

    private fun observeAnswerSounds() {
        // Collection is suspended while the activity is not resumed. collectLatest cancels an
        // unfinished handler when a newer event arrives.
        lifecycleScope.launchWhenResumed {
            createViewModel.answerPickedEvents().collectLatest {
                answerPickedSound.play(SoundEffect.ANSWERPICKED)
            }
        }
    }

    private fun setupWindowInsets() {
        // The content draws edge to edge, so the insets below are applied by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        viewBinding.root.apply {
            // Phones consume the insets; tablets leave them for other views.
            applyTopInset(window = window, consumeInsets = !isTablet())
            applyBottomInset(window = window, consumeInsets = !isTablet(), applyAsMargin = false)
            addInsetListener { _, topInset, _ ->
                if (topInset != paddingTop) {
                    setPaddingTop(topInset)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        answerPickedSound.release()
        questionMusicSound.release()
    }

    override fun onPause() {
        super.onPause()
        answerPickedSound.pause()
        questionMusicSound.pause()
    }

    override fun onResume() {
        super.onResume()
        // Sounds resume only in onboarding, so in other flows they stay paused after the onPause
        // above.
        if (isFromOnboardingFlow) {
            answerPickedSound.resume()
            questionMusicSound.resume()
        }
    }
}
