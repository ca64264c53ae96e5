/*
 * Same consume-then-act flow as the external presenter, with a locked flag that splits it in two.
 * Unlocked, the flow asks learning-path questions and ends through ProfileInsertion and
 * onProfileCreated. Locked, set when personalization is declined or no first question exists, age
 * selection goes straight to AvatarSelectionWithProfileInsertion and ends through
 * onProfileConfirmed and onSetupFinished. Every question and avatar callback checks locked, so
 * only one branch can advance. State lives in a MutableStateFlow that MappedStateFlow exposes as
 * effects.
 */
package app.onboarding

import app.crashreporting.CrashReporter
import app.learningpath.AnswerOption
import app.learningpath.LearningPathCatalog
import com.renvoria.kids.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil

class LearningPathOnboardingPresenter(
    accountManager: AccountManager,
    skinsRepository: SkinsRepository,
    analytics: Analytics,
    private val analyticsName: String,
) : BaseOnboardingPresenter(accountManager, skinsRepository, analytics) {

    /**
     * A user who already opted in skips the opt-in and starts at NameSelection, step 1, with a
     * Canceling state as its third argument. Otherwise the opt-in comes first, and opting out does
     * not insert a profile.
     */
    private val stateHolder = MutableStateFlow<OnboardingState>(
        when {
            KidsSharedPrefUtil.isKidsOptedIntoPersonalization() ->
                OnboardingState.NameSelection(false, 1, OnboardingState.Canceling(false))
            else -> OnboardingState.PersonalizationOptIn(consumed = false, insertProfileOnOptOut = false)
        }
    )
    private val stateFlow = MappedStateFlow(stateHolder)

    // Set when personalization was declined; only the profile branch of the flow is allowed then
    private var locked = false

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

    /**
     * A locked flow shows no details header.
     */
    override fun getHeaderResId(): Int? {
        return if (locked) null else R.string.learning_path_onboarding_details_header
    }

    /**
     * The flag is checked after moving, so only a step that lands on PersonalizationOptIn clears
     * the lock. The method always returns false.
     */
    override fun advanceStep(): Boolean {
        state = state.next()
        if (state is OnboardingState.PersonalizationOptIn) {
            // Back at the opt-in screen the choice can be made again
            locked = false
        }
        return false
    }

    /**
     * Needs a NameSelection consumed by onGenderConfirmed. The name goes into AgeSelection one
     * step later.
     */
    override fun onNameChanged(name: String) {
        val currentState = state
        if (currentState is OnboardingState.NameSelection && currentState.consumed) {
            state = OnboardingState.AgeSelection(consumed = false, name = name, step = currentState.step + 1)
        }
    }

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
     * Declining locks the flow and starts naming at step 1. Accepting stores the preference and
     * starts at step 0. Declined, the steps run 1 name, 2 age, 3 avatar with profile.
     */
    override fun onTermsAccepted(accepted: Boolean) {
        val currentState = state
        if (currentState is OnboardingState.PersonalizationOptIn && currentState.consumed) {
            locked = !accepted
            var step = 1
            if (accepted) {
                KidsSharedPrefUtil.setKidsOptedIntoPersonalization(true)
                step = 0
            }

            state = OnboardingState.NameSelection(consumed = false, step = step)
        }
    }

    override fun onAgreed() {
        (state as? OnboardingState.PersonalizationOptIn)?.let { currentState ->
            if (!currentState.consumed) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    /**
     * Checks run in order. A locked flow always takes the profile branch, even when a question
     * exists. Otherwise a missing question is reported and forces the lock.
     */
    override fun onAgeSelected(age: Int) {
        val currentState = state
        when {
            currentState !is OnboardingState.AgeSelection || !currentState.consumed -> return
            else -> {
                val category = LearningPathCatalog.findCategory(age, null)
                when {
                    locked -> selectAge(currentState, age)
                    category == null -> {
                        CrashReporter.captureExceptionWithSampleRate(LearningPathAbortException())
                        // Locking before selectAge makes the later unlocked-only callbacks ignore
                        // this flow. Only onProfileConfirmed and onSetupFinished can then advance
                        // it.
                        locked = true
                        selectAge(currentState, age)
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
     * Builds the locked branch's state one step after age selection. It collects no answers and no
     * avatar.
     */
    private fun selectAge(currentState: OnboardingState.AgeSelection, age: Int) {
        state = OnboardingState.AvatarSelectionWithProfileInsertion(
            consumed = false,
            name = currentState.name,
            age = age,
            step = currentState.step + 1,
        )
    }

    /**
     * Consumes an AvatarSelection state, but only in an unlocked flow.
     */
    override fun onInterestsConfirmed() {
        (state as? OnboardingState.AvatarSelection)?.let { currentState ->
            if (!currentState.consumed && !locked) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    override fun onCategoryConfirmed() {
        (state as? OnboardingState.LearningPathQuestions)?.let { currentState ->
            if (!currentState.consumed && !locked) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    /**
     * Each answer pairs the current question with the topic. The catalog's follow-up for age and
     * answer either asks another question one step later or, when null, sends the finish-setup
     * event and opens avatar selection. Locked flows return at once.
     */
    override fun onTopicSelected(topic: AnswerOption) {
        val currentState = state
        when {
            currentState !is OnboardingState.LearningPathQuestions || !currentState.consumed || locked -> return
            else -> {
                val answer = Pair(currentState.currentQuestion, topic)
                val category = LearningPathCatalog.findCategory(currentState.age, answer)
                // A fresh list is built, so earlier states keep their own answers.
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
     * Consumes a ProfileInsertion state, but only in an unlocked flow.
     */
    override fun onAvatarConfirmed() {
        (state as? OnboardingState.ProfileInsertion)?.let { currentState ->
            if (!currentState.consumed && !locked) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    /**
     * Copies name, age and answers into ProfileInsertion with the chosen avatar. Locked flows
     * never reach this state.
     */
    override fun onAvatarSelected(avatar: String) {
        val currentState = state
        when {
            currentState !is OnboardingState.AvatarSelection ||
                !currentState.consumed ||
                locked -> return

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

    /**
     * This is the only confirm that requires the lock. It consumes the locked branch's combined
     * avatar and profile state.
     */
    override fun onProfileConfirmed() {
        (state as? OnboardingState.AvatarSelectionWithProfileInsertion)?.let { currentState ->
            if (!currentState.consumed && locked) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    /**
     * Ends the unlocked branch. It sets the overlay flag, reports the profile with setup finished,
     * and passes the given profile id into Finalizing without a deeplink. The age gate is not
     * completed here.
     */
    override fun onProfileCreated(profileId: String?) {
        val currentState = state
        when {
            currentState !is OnboardingState.ProfileInsertion ||
                !currentState.consumed ||
                locked -> return

            else -> {
                KidsSharedPrefUtil.setShowOverlayForKidsApp(true)
                sendProfileEvent(currentState.age, analyticsName, finishLearningPathSetup = true)
                state = OnboardingState.Finalizing(
                    consumed = false,
                    postOnboardingAction = PostOnboardingAction.ISLANDS,
                    pendingDeeplink = null,
                    profileId = profileId,
                )
            }
        }
    }

    /**
     * Ends the locked branch. It runs only on a consumed AvatarSelectionWithProfileInsertion and
     * reports the profile with finishLearningPathSetup false.
     */
    override fun onSetupFinished(profileId: String?) {
        val currentState = state
        when {
            currentState !is OnboardingState.AvatarSelectionWithProfileInsertion ||
                !currentState.consumed ||
                !locked -> return

            else -> {
                sendProfileEvent(currentState.age, analyticsName, finishLearningPathSetup = false)
                state = OnboardingState.Finalizing(
                    consumed = false,
                    postOnboardingAction = PostOnboardingAction.ISLANDS,
                    pendingDeeplink = null,
                    profileId = profileId,
                )
            }
        }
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
     * Consumes a Canceling state once, for example the one built into the initial NameSelection.
     */
    override fun onConfirmed() {
        (state as? OnboardingState.Canceling)?.let { currentState ->
            if (!currentState.consumed) {
                state = currentState.copy(consumed = true)
            }
        }
    }

    private class LearningPathAbortException : RuntimeException()

    /**
     * Maps each state to its effect as collectors receive it. Every collect starts a fresh
     * subscription to the source.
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
