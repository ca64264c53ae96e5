/*
 * Runs the age-gated profile onboarding as a state machine held in one MutableStateFlow, which
 * getState exposes as effects by mapping each state through toEffect. A confirm callback marks the
 * current state consumed, and only then does the input callback move to the next state. An age for
 * which isYoungerThanTen holds leads to name selection, then to avatar selection with profile
 * insertion, and finishes toward the launchpad; any other age completes the age gate at once and
 * finishes toward the home activity. Both finishing states carry the constructor's intent as the
 * pending deeplink, and callbacks outside this path only report a sampled FlowAbortException.
 */
package app.onboarding

import android.content.Intent
import app.collection.UserFamilyManager
import app.crashreporting.CrashReporter
import app.learningpath.AnswerOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.util.AgeGateUtil
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository

class ProfileOnboardingViewModel(
    accountManager: AccountManager,
    skinsRepository: SkinsRepository,
    analytics: Analytics,
    private val analyticsName: String,
    private val intent: Intent?,
    initialAge: Int,
) : BaseOnboardingPresenter(accountManager, skinsRepository, analytics) {

    /**
     * An initialAge of -1 opens the flow on age selection, and any other value goes straight to
     * name selection with that age. Both start at step 3, so for example initialAge 8 opens name
     * selection at step 3.
     */
    private val _state =
        MutableStateFlow<OnboardingState>(
            if (initialAge != -1) {
                OnboardingState.NameSelectionAfterAge(
                    consumed = false,
                    age = initialAge,
                    step = 3,
                )
            } else {
                OnboardingState.InitialAgeSelection(consumed = false, step = 3)
            },
        )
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

    /**
     * This flow never moves through advanceStep; it always returns false and leaves the state
     * alone.
     */
    override fun advanceStep() = false

    override fun onAgeSelected(age: Int) {
        val current = onboardingState
        // Ignored unless onAgeConfirmed has already marked the initial age state consumed.
        if (current !is OnboardingState.InitialAgeSelection || !current.consumed) return
        // When isYoungerThanTen holds, the step goes from 3 to 4 on name selection. Otherwise
        // primary usage and the age gate are settled here, before the finishing state is set and
        // its effect emitted.
        val next = if (UserFamilyManager.isYoungerThanTen(age)) {
            OnboardingState.NameSelectionAfterAge(
                consumed = false,
                age = age,
                step = current.step + 1,
            )
        } else {
            AgeGateUtil.resolvePrimaryUsageToStudentOrYoungStudentBasedOnAge(age, getAccountManager())
            completeAgeGate(age)
            OnboardingState.Finalizing(
                consumed = false,
                postOnboardingAction = PostOnboardingAction.HOME_ACTIVITY,
                pendingDeeplink = intent,
            )
        }
        setOnboardingState(next)
    }

    override fun onTopicSelected(topic: AnswerOption) {
        CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())
    }

    override fun onAvatarSelected(avatar: String) {
        CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())
    }

    override fun onSetupFinished(profileId: String?) {
        val current = onboardingState
        // Requires onProfileConfirmed to have marked the avatar state consumed first, and the age
        // gate is completed with the age kept in that state.
        if (current !is OnboardingState.AvatarSelectionWithProfileInsertion || !current.consumed) return
        completeAgeGate(current.age)

        // Unlike the older-age path, primary usage is not resolved here, and the next action is
        // the launchpad.
        setOnboardingState(OnboardingState.Finalizing(
            consumed = false,
            postOnboardingAction = PostOnboardingAction.LAUNCHPAD,
            pendingDeeplink = intent,
        ))
    }

    override fun onConfirmed() = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())

    override fun onNameConfirmed() {
        val current = onboardingState
        if (current is OnboardingState.Finalizing && !current.consumed) {
            setOnboardingState(current.copy(consumed = true))
        }
    }

    override fun onNameChanged(name: String) {
        val current = onboardingState
        // Acts only on a name state already consumed by onGenderConfirmed. The age is copied over
        // and the step grows by one, for example from 4 to 5 after age selection, or from 3 to 4
        // when the age came in through the constructor.
        if (current !is OnboardingState.NameSelectionAfterAge || !current.consumed) return
        setOnboardingState(
            OnboardingState.AvatarSelectionWithProfileInsertion(
                consumed = false,
                name = name,
                age = current.age,
                step = current.step + 1,
            ),
        )
    }

    override fun onTermsAccepted(accepted: Boolean) = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())

    override fun onProfileCreated(profileId: String?) = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())

    override fun onAgeConfirmed() {
        val current = onboardingState
        if (current is OnboardingState.InitialAgeSelection && !current.consumed) {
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

    override fun onGenderConfirmed() {
        val current = onboardingState
        if (current is OnboardingState.NameSelectionAfterAge && !current.consumed) {
            setOnboardingState(current.copy(consumed = true))
        }
    }

    override fun onAgreed() = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())

    override fun onAvatarConfirmed() = CrashReporter.captureExceptionWithSampleRate(BaseOnboardingPresenter.FlowAbortException())
}
