/*
 * Drives an onboarding flow that starts at the personalization opt-in and walks through name, age,
 * learning-path questions, avatar and profile creation to a finalizing state. Each screen works in
 * two phases. A confirm callback marks the current state consumed, and only a consumed state lets
 * the matching input callback build the next state, which advances the step count. Every
 * assignment to state replaces the value in one MutableStateFlow. MappedStateFlow turns that value
 * into an OnboardingEffect for each collector of getState.
 */
package app.onboarding

import android.content.Intent
import app.crashreporting.CrashReporter
import app.learningpath.AnswerOption
import app.learningpath.LearningPathCatalog
import app.reaction.KidsScreen
import com.renvoria.kids.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.PrimaryUsage
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil

class ExternalOnboardingPresenter(
    accountManager: AccountManager,
    skinsRepository: SkinsRepository,
    analytics: Analytics,
    private val analyticsName: String,
    private val launchIntent: Intent?,
) : BaseOnboardingPresenter(accountManager, skinsRepository, analytics) {

    /**
     * The first state is always the opt-in, not yet consumed.
     */
    private val stateHolder = MutableStateFlow<OnboardingState>(
        OnboardingState.PersonalizationOptIn(consumed = false, insertProfileOnOptOut = true),
    )
    private val stateFlow = MappedStateFlow(stateHolder)

    /**
     * Reads and writes go straight to stateHolder, so each assignment is what getState collectors
     * observe next. MutableStateFlow skips a value equal to the current one.
     */
    private var state: OnboardingState
        get() = stateHolder.value
        set(value) {
            stateHolder.value = value
        }

    override fun getState(): Flow<OnboardingEffect> {
        return stateFlow
    }

    override fun canGoBack(): Boolean {
        return true
    }

    override fun getHeaderResId(): Int? {
        return R.string.learning_path_onboarding_details_header
    }

    /**
     * Moves to whatever OnboardingState.next yields and always reports false.
     */
    override fun advanceStep(): Boolean {
        state = state.next()
        return false
    }

    /**
     * Accepted only after onGenderConfirmed has consumed the NameSelection. The name goes into an
     * unconsumed AgeSelection one step later, for example step 0 to step 1.
     */
    override fun onNameChanged(name: String) {
        val currentState = state
        if (currentState is OnboardingState.NameSelection && currentState.consumed) {
            state = OnboardingState.AgeSelection(consumed = false, name = name, step = currentState.step + 1)
        }
    }

    /**
     * The first call marks the NameSelection consumed. Repeat calls, or calls in any other state,
     * change nothing.
     */
    override fun onGenderConfirmed() {
        (state as? OnboardingState.NameSelection)?.let { currentState ->
            if (!currentState.consumed) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    override fun onAgeConfirmed() {
        (state as? OnboardingState.AgeSelection)?.let { currentState ->
            if (!currentState.consumed) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    /**
     * Ignored until onAgreed has consumed the opt-in. Accepting stores the preference and starts
     * naming at step 0. Declining ends onboarding at once.
     */
    override fun onTermsAccepted(accepted: Boolean) {
        val currentState = state
        if (currentState is OnboardingState.PersonalizationOptIn && currentState.consumed) {
            if (accepted) {
                KidsSharedPrefUtil.setKidsOptedIntoPersonalization(true)
                state = OnboardingState.NameSelection(consumed = false, step = 0)
            } else {
                // The primary usage is set before completeAgeGate(null), so it is in place before
                // onboarding is marked finished. With a null age no birthday or age-gate data is
                // saved.
                getAccountManager().setAgeGateChosenPrimaryUsage(PrimaryUsage.SOCIAL)
                completeAgeGate(null)
                getAnalytics().sendEvent(
                    Analytics.EventType.SKIP_LEARNING_PATH,
                    mapOf("position" to KidsScreen.ONBOARDING.analyticsName),
                )
                getAnalytics().sendEvent(Analytics.EventType.SKIP_KIDS_ONBOARDING, emptyMap())
                // A decline still ends in Finalizing and carries the launch intent as the pending
                // deeplink, the same as the profile path.
                state = OnboardingState.Finalizing(
                    consumed = false,
                    postOnboardingAction = PostOnboardingAction.ISLANDS,
                    pendingDeeplink = launchIntent,
                )
            }
        }
    }

    /**
     * Consumes the opt-in once, which unlocks onTermsAccepted.
     */
    override fun onAgreed() {
        (state as? OnboardingState.PersonalizationOptIn)?.let { currentState ->
            if (!currentState.consumed) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    /**
     * The catalog is asked for the first question for this age, with no prior answer.
     */
    override fun onAgeSelected(age: Int) {
        val currentState = state
        when {
            currentState !is OnboardingState.AgeSelection || !currentState.consumed -> return
            else -> {
                val category = LearningPathCatalog.findCategory(age, null)
                when {
                    // Without a first question the failure is reported at a sampled rate. The flow
                    // then skips the questions and goes to avatar selection with an empty answer
                    // list.
                    category == null -> {
                        CrashReporter.captureExceptionWithSampleRate(ExternalAbortException())
                        state = OnboardingState.AvatarSelection(
                            consumed = false,
                            name = currentState.name,
                            age = age,
                            answers = emptyList(),
                            step = currentState.step + 1,
                        )
                    }
                    else -> state = OnboardingState.LearningPathQuestions(
                        consumed = false,
                        name = currentState.name,
                        age = age,
                        currentQuestion = category,
                        answers = emptyList(),
                        step = currentState.step + 1,
                    )
                }
            }
        }
    }

    /**
     * Consumes an AvatarSelection state, which unlocks onAvatarSelected.
     */
    override fun onInterestsConfirmed() {
        (state as? OnboardingState.AvatarSelection)?.let { currentState ->
            if (!currentState.consumed) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    /**
     * Consumes a LearningPathQuestions state, which unlocks onTopicSelected.
     */
    override fun onCategoryConfirmed() {
        (state as? OnboardingState.LearningPathQuestions)?.let { currentState ->
            if (!currentState.consumed) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    /**
     * Pairs the current question with the chosen topic and asks the catalog for a follow-up given
     * age and that answer. A follow-up becomes another question state with the step raised by one.
     * No follow-up sends the finish-setup event and moves to avatar selection.
     */
    override fun onTopicSelected(topic: AnswerOption) {
        val currentState = state
        when {
            currentState !is OnboardingState.LearningPathQuestions || !currentState.consumed -> return
            else -> {
                val answer = Pair(currentState.currentQuestion, topic)
                val category = LearningPathCatalog.findCategory(currentState.age, answer)
                // A new list is built, so the previous state's answers stay unchanged. After three
                // answers the list holds three pairs.
                val answers = currentState.answers.toMutableList().apply { add(answer) }

                when {
                    category != null -> state = OnboardingState.LearningPathQuestions(
                        consumed = false,
                        name = currentState.name,
                        age = currentState.age,
                        currentQuestion = category,
                        answers = answers,
                        step = currentState.step + 1,
                    )
                    else -> {
                        getAnalytics().sendEvent(
                            Analytics.EventType.LEARNING_PATH_CLICK_FINISH_SETUP,
                            mapOf("started_from" to analyticsName),
                        )
                        state = OnboardingState.AvatarSelection(
                            consumed = false,
                            name = currentState.name,
                            age = currentState.age,
                            answers = answers,
                            step = currentState.step + 1,
                        )
                    }
                }
            }
        }
    }

    /**
     * Consumes a ProfileInsertion state, which unlocks onProfileCreated.
     */
    override fun onAvatarConfirmed() {
        (state as? OnboardingState.ProfileInsertion)?.let { currentState ->
            if (!currentState.consumed) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    /**
     * Carries name, age and answers into ProfileInsertion together with the avatar. That state
     * takes no step value.
     */
    override fun onAvatarSelected(avatar: String) {
        val currentState = state
        when {
            currentState !is OnboardingState.AvatarSelection || !currentState.consumed -> return

            else -> {
                state = OnboardingState.ProfileInsertion(
                    consumed = false,
                    name = currentState.name,
                    age = currentState.age,
                    avatar = avatar,
                    answers = currentState.answers,
                )
            }
        }
    }

    override fun onProfileConfirmed() {
        // Not part of this flow; reported as an error
        CrashReporter.captureExceptionWithSampleRate(FlowAbortException())
    }

    /**
     * Runs only on a consumed ProfileInsertion. It sets the usage, completes the age gate with the
     * stored age, sends the profile event with setup finished, then finalizes with the launch
     * intent.
     */
    override fun onProfileCreated(profileId: String?) {
        val currentState = state
        when {
            currentState !is OnboardingState.ProfileInsertion || !currentState.consumed -> return

            else -> {
                getAccountManager().setAgeGateChosenPrimaryUsage(PrimaryUsage.SOCIAL)
                completeAgeGate(currentState.age)
                sendProfileEvent(currentState.age, analyticsName, finishLearningPathSetup = true)
                state = OnboardingState.Finalizing(
                    consumed = false,
                    postOnboardingAction = PostOnboardingAction.ISLANDS,
                    pendingDeeplink = launchIntent,
                )
            }
        }
    }

    override fun onSetupFinished(profileId: String?) {
        // Not part of this flow; reported as an error
        CrashReporter.captureExceptionWithSampleRate(FlowAbortException())
    }

    /**
     * Consumes a Finalizing state once. Repeat calls change nothing.
     */
    override fun onNameConfirmed() {
        (state as? OnboardingState.Finalizing)?.let { currentState ->
            if (!currentState.consumed) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    /**
     * Consumes a Canceling state once. Repeat calls change nothing.
     */
    override fun onConfirmed() {
        (state as? OnboardingState.Canceling)?.let { currentState ->
            if (!currentState.consumed) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    private class ExternalAbortException : RuntimeException()

    /**
     * Wraps the state flow without buffering. Each collect subscribes to the source again and maps
     * every emitted state through toEffect as it arrives.
     */
    private class MappedStateFlow(
        private val source: Flow<OnboardingState>,
    ) : Flow<OnboardingEffect> {
        override suspend fun collect(collector: FlowCollector<OnboardingEffect>) {
            source.collect(MappedStateCollector(collector))
        }

        private class MappedStateCollector(
            private val collector: FlowCollector<OnboardingEffect>,
        ) : FlowCollector<OnboardingState> {
            override suspend fun emit(value: OnboardingState) {
                collector.emit(value.toEffect())
            }
        }
    }
}
