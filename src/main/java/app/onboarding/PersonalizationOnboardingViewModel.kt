/*
 * Runs a short add-profile onboarding as a state machine held in one MutableStateFlow, which
 * getState exposes as effects by mapping each state through toEffect. Each screen state starts
 * unconsumed; a confirm callback marks it consumed, and only then does the matching input callback
 * move on to the next state. The path goes from name selection to age selection, then to avatar
 * selection with profile insertion, then to finishing, where a profile analytics event is sent;
 * advanceStep can instead switch to a cancel state. Callbacks that do not belong to this path
 * report a FlowAbortException through sampled crash reporting and change nothing.
 */
package app.onboarding

import app.crashreporting.CrashReporter
import app.learningpath.AnswerOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository

class PersonalizationOnboardingViewModel(
    accountManager: AccountManager,
    skinsRepository: SkinsRepository,
    analytics: Analytics,
    private val analyticsName: String,
) : BaseOnboardingPresenter(accountManager, skinsRepository, analytics) {

    /**
     * Starts on name selection at step 0, and the step is carried forward as the states advance.
     */
    private val _state =
        MutableStateFlow<OnboardingState>(
            OnboardingState.NameSelection(consumed = false, step = 0),
        )
    /**
     * Each collector gets the current state at once and then every later distinct state, since a
     * StateFlow skips values equal to the current one; flipping consumed through copy yields a
     * distinct value, so it is emitted.
     */
    override fun getState(): Flow<OnboardingEffect> = ProgressFlow(_state)

    private val onboardingState: OnboardingState get() = _state.value
    private fun setOnboardingState(newState: OnboardingState) { _state.value = newState }

    // Maps every emitted state to the effect it represents.
    private class ProgressFlow(
        private val source: Flow<OnboardingState>,
    ) : Flow<OnboardingEffect> {
        override suspend fun collect(collector: FlowCollector<OnboardingEffect>) {
            source.collect(ProgressCollector(collector))
        }

        private class ProgressCollector(
            private val collector: FlowCollector<OnboardingEffect>,
        ) : FlowCollector<OnboardingState> {
            override suspend fun emit(value: OnboardingState) {
                collector.emit(value.toEffect())
            }
        }
    }

    override fun canGoBack(): Boolean = false

    override fun getHeaderResId(): Int? = null

    // Reaching the personalization opt-in turns into a cancellation instead.
    override fun advanceStep(): Boolean {
        val next = onboardingState.next()
        setOnboardingState(
            if (next is OnboardingState.PersonalizationOptIn) {
                OnboardingState.Canceling(consumed = false)
            } else {
                next
            },
        )
        // Always reports false to the caller, whichever state was set.
        return false
    }

    override fun onAgeSelected(age: Int) {
        val current = onboardingState
        // Acts only after onAgeConfirmed has marked the age screen consumed; otherwise the
        // selection is dropped.
        if (current !is OnboardingState.AgeSelection || !current.consumed) return
        // Keeps the step unchanged, so age selection at step 1 leads to avatar selection also at
        // step 1.
        setOnboardingState(
            OnboardingState.AvatarSelectionWithProfileInsertion(
                consumed = false,
                name = current.name,
                age = age,
                step = current.step,
            ),
        )
    }

    /**
     * Topic selection has no place in this path, so it is only reported, sampled, and the state
     * stays as it is.
     */
    override fun onTopicSelected(topic: AnswerOption) = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())

    override fun onAvatarSelected(avatar: String) = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())

    override fun onSetupFinished(profileId: String?) {
        val current = onboardingState
        // Requires onProfileConfirmed to have marked the avatar state consumed first.
        if (current !is OnboardingState.AvatarSelectionWithProfileInsertion || !current.consumed) {
            return
        }
        // The profile event is sent without finish_learning_path_setup, whatever id was passed in.
        sendProfileEvent(
            age = current.age,
            startedFrom = analyticsName,
            finishLearningPathSetup = null,
        )
        // Finishing starts unconsumed, and onNameConfirmed then marks it consumed.
        setOnboardingState(OnboardingState.FinishingAddProfile(consumed = false))
    }

    override fun onConfirmed() {
        val current = onboardingState
        if (current is OnboardingState.Canceling && !current.consumed) {
            setOnboardingState(current.copy(consumed = true))
        }
    }

    override fun onNameConfirmed() {
        val current = onboardingState
        if (current is OnboardingState.FinishingAddProfile && !current.consumed) {
            setOnboardingState(current.copy(consumed = true))
        }
    }

    override fun onNameChanged(name: String) {
        val current = onboardingState
        // Runs only on a name state already consumed by onGenderConfirmed, and the step grows by
        // one, so step 0 becomes step 1.
        if (current !is OnboardingState.NameSelection || !current.consumed) return
        setOnboardingState(
            OnboardingState.AgeSelection(
                consumed = false,
                name = name,
                step = current.step + 1,
            ),
        )
    }

    override fun onTermsAccepted(accepted: Boolean) = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())

    override fun onProfileCreated(profileId: String?) = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())

    override fun onAgeConfirmed() {
        val current = onboardingState
        if (current is OnboardingState.AgeSelection && !current.consumed) {
            setOnboardingState(current.copy(consumed = true))
        }
    }

    override fun onInterestsConfirmed() = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())

    override fun onProfileConfirmed() {
        val current = onboardingState
        if (current is OnboardingState.AvatarSelectionWithProfileInsertion && !current.consumed) {
            setOnboardingState(current.copy(consumed = true))
        }
    }

    override fun onCategoryConfirmed() = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())

    /**
     * Marks the initial name state consumed, which is what lets onNameChanged proceed.
     */
    override fun onGenderConfirmed() {
        val current = onboardingState
        if (current is OnboardingState.NameSelection && !current.consumed) {
            setOnboardingState(current.copy(consumed = true))
        }
    }

    override fun onAgreed() = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())

    override fun onAvatarConfirmed() = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())
}
