/*
 * Shared base for the onboarding presenters: it holds the age-gate and profile-event steps every
 * flow reuses and declares the callbacks each subclass must answer. Subclasses keep their own
 * state and call completeAgeGate and sendProfileEvent at the end of a flow. They reach the private
 * account manager and analytics only through the two getters.
 */
package app.onboarding

import app.learningpath.AnswerOption
import kotlinx.coroutines.flow.Flow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil

abstract class BaseOnboardingPresenter(
    private val accountManager: AccountManager,
    private val skinsRepository: SkinsRepository,
    private val analytics: Analytics
) {

    /**
     * The first four calls always run. Only a non-null age also sets the tooltip flag, stores the
     * birthday and then saves the age-gate data, so null skips all age data.
     */
    fun completeAgeGate(age: Int?) {
        KidsSharedPrefUtil.setShowedLearningPathTutorial(true)
        accountManager.didFinishAgeGateQuestions()
        accountManager.didFinishOnboarding()
        skinsRepository.showHint()
        age?.let {
            KidsSharedPrefUtil.setShowLearningPathTooltip(true)
            accountManager.setAgeGateBirthday(it)
            accountManager.saveAgeGateData()
        }
    }

    fun sendProfileEvent(
        age: Int?,
        startedFrom: String,
        finishLearningPathSetup: Boolean?
    ) {
        // Capacity 3 fits every key this map can receive. Position is always set, while age and
        // finish_learning_path_setup are added only when non-null. For example, (7, "home", null)
        // gives {position, age}.
        val eventParams = HashMap<String, Any>(3)

        eventParams["position"] = startedFrom
        age?.let { eventParams["age"] = it }

        finishLearningPathSetup?.let { eventParams["finish_learning_path_setup"] = it }

        analytics.renvoriaEvent(Analytics.EventType.KIDS_ADD_CHILD_PROFILE, eventParams)
    }
    /**
     * Subclasses hand new instances to the crash reporter when a callback arrives that their flow
     * does not handle.
     */
    protected class FlowAbortException : RuntimeException()

    abstract fun getState(): Flow<OnboardingEffect>

    abstract fun getHeaderResId(): Int?

    abstract fun advanceStep(): Boolean

    abstract fun canGoBack(): Boolean

    abstract fun onNameChanged(name: String)

    abstract fun onTermsAccepted(accepted: Boolean)

    abstract fun onAgeSelected(age: Int)

    abstract fun onTopicSelected(topic: AnswerOption)

    abstract fun onAvatarSelected(avatar: String)

    abstract fun onProfileCreated(profileId: String?)

    abstract fun onSetupFinished(profileId: String?)

    abstract fun onGenderConfirmed()

    abstract fun onAgreed()

    abstract fun onAgeConfirmed()

    abstract fun onInterestsConfirmed()

    abstract fun onCategoryConfirmed()

    abstract fun onAvatarConfirmed()

    abstract fun onProfileConfirmed()

    abstract fun onNameConfirmed()

    abstract fun onConfirmed()

    fun getAccountManager(): AccountManager {
        return accountManager
    }

    fun getAnalytics(): Analytics {
        return analytics
    }
}
