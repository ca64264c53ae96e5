/*
 * Runs a profile-creation flow in which the given LaunchMode picks which BaseOnboardingPresenter
 * is built, and every UI call is then forwarded to that presenter. On construction the ViewModel
 * injects its services from the app component, logs a start event tagged with the mode's analytics
 * name, builds the presenter from those services and the intent, and exposes the presenter's state
 * flow as uiState. It keeps no flow state itself beyond the presenter and that flow.
 */
package app.velnono

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import app.learningpath.AnswerOption
import app.onboarding.BaseOnboardingPresenter
import app.onboarding.ExternalOnboardingPresenter
import app.onboarding.LearningPathOnboardingPresenter
import app.onboarding.OnboardingEffect
import app.onboarding.PersonalizationOnboardingViewModel
import app.onboarding.ProfileOnboardingViewModel
import app.reaction.KidsScreen
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import kotlinx.coroutines.flow.Flow
class AddProfileViewModel(intent: Intent?, launchMode: LaunchMode) : ViewModel() {

    // Each launch mode builds the presenter that drives the flow.
    sealed class LaunchMode(val mode: KidsScreen) : Parcelable {
        /**
         * Each mode passes its own screen's analyticsName through to the presenter, so events from
         * the flow are tagged with the screen that launched it.
         */
        abstract fun createPresenter(
            accountManager: AccountManager,
            skinsRepository: SkinsRepository,
            analytics: Analytics,
            intent: Intent?,
        ): BaseOnboardingPresenter

        /**
         * AddProfile and KidsAddProfile share KidsScreen.PROFILE and so report the same analytics
         * name; only the presenter type tells them apart.
         */
        @Parcelize data object AddProfile : LaunchMode(KidsScreen.PROFILE) {
            override fun createPresenter(
                accountManager: AccountManager,
                skinsRepository: SkinsRepository,
                analytics: Analytics,
                intent: Intent?,
            ): BaseOnboardingPresenter {
                return PersonalizationOnboardingViewModel(accountManager, skinsRepository, analytics, mode.analyticsName)
            }
        }

        /**
         * Onboarding is the only mode that carries a value, so its age survives parcelling and is
         * handed to ProfileOnboardingViewModel.
         */
        @Parcelize data class Onboarding(val age: Int) : LaunchMode(KidsScreen.ONBOARDING) {
            override fun createPresenter(
                accountManager: AccountManager,
                skinsRepository: SkinsRepository,
                analytics: Analytics,
                intent: Intent?,
            ): BaseOnboardingPresenter {
                return ProfileOnboardingViewModel(accountManager, skinsRepository, analytics, mode.analyticsName, intent, age)
            }
        }

        /**
         * VelnoNo shares KidsScreen.ONBOARDING with Onboarding but has no age, and passes the
         * launch intent as launchIntent.
         */
        @Parcelize data object VelnoNo : LaunchMode(KidsScreen.ONBOARDING) {
            override fun createPresenter(
                accountManager: AccountManager,
                skinsRepository: SkinsRepository,
                analytics: Analytics,
                intent: Intent?,
            ): BaseOnboardingPresenter {
                return ExternalOnboardingPresenter(
                    accountManager = accountManager,
                    skinsRepository = skinsRepository,
                    analytics = analytics,
                    analyticsName = mode.analyticsName,
                    launchIntent = intent,
                )
            }
        }

        @Parcelize data object KidsAddProfile : LaunchMode(KidsScreen.PROFILE) {
            override fun createPresenter(
                accountManager: AccountManager,
                skinsRepository: SkinsRepository,
                analytics: Analytics,
                intent: Intent?,
            ): BaseOnboardingPresenter {
                return LearningPathOnboardingPresenter(accountManager, skinsRepository, analytics, mode.analyticsName)
            }
        }
    }

    /**
     * These lateinit fields are filled by the inject call in init, not by the constructor, so
     * reading them before that call throws.
     */
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var skinsRepository: SkinsRepository

    private val presenter: BaseOnboardingPresenter
    val uiState: Flow<OnboardingEffect>

    init {
        RenvoriaApplication.getAppComponent(RenvoriaApplication.getAppContext()).inject(this)
        // This must come after injection because analytics is lateinit; the tag is the mode's
        // analytics name, such as the one for KidsScreen.PROFILE.
        analytics.sendEvent(Analytics.EventType.KIDS_CLICK_ADD_CHILD, mapOf("started_from" to launchMode.mode.analyticsName))
        // The intent is passed to every mode, but only Onboarding and VelnoNo hand it to
        // their presenter.
        presenter = launchMode.createPresenter(accountManager, skinsRepository, analytics, intent)
        // The flow is read once here, so uiState always reflects the presenter chosen at
        // construction.
        uiState = presenter.getState()
    }

    /**
     * Each method below calls the presenter method on its right and returns that call's result;
     * behaviour comes from the presenter.
     */
    fun getAge() = presenter.getHeaderResId()

    fun isComplete() = presenter.advanceStep()

    fun setAge(age: Int) = presenter.onAgeSelected(age)

    fun selectSkin(skin: AnswerOption) = presenter.onTopicSelected(skin)

    fun selectAvatar(avatarUrl: String) = presenter.onAvatarSelected(avatarUrl)

    fun onNameChanged(name: String?) = presenter.onSetupFinished(name)

    fun next() = presenter.onConfirmed()

    fun back() = presenter.onNameConfirmed()

    fun setName(name: String) = presenter.onNameChanged(name)

    fun setTermsAccepted(accepted: Boolean) = presenter.onTermsAccepted(accepted)

    /**
     * A null email reaches the presenter as an empty string, so the presenter never receives null
     * here.
     */
    fun setEmail(email: String?) = presenter.onProfileCreated(email.orEmpty())

    fun confirm() = presenter.onAgeConfirmed()

    fun skip() = presenter.onInterestsConfirmed()

    fun onContinue() = presenter.onProfileConfirmed()

    fun onBack() = presenter.onCategoryConfirmed()

    fun retry() = presenter.onGenderConfirmed()

    fun finish() = presenter.onAgreed()

    fun onStart() = presenter.onAvatarConfirmed()

    fun canProceed() : Boolean = presenter.canGoBack()
}
