/*
 * Creates a child profile from a name, age, avatar and quiz answers, then saves the reading and
 * math answers as that profile's learning-path skills. handleState advances a private UiState2
 * machine: Idle or a failed profile creation runs createProfile, whose coroutine builds and saves
 * the profile and then calls saveLearningPath, while a failed learning-path save retries only that
 * step. Each step is launched lazily, so its Job is stored in state before the coroutine runs, and
 * a result is applied only if state still shows that step. Observers read stateFlow, which maps
 * each state to a SideEffect and drops consecutive equal effects. clearStartAnimations moves
 * StartAnimations to Finalized.
 */
package app.velnono

import android.content.res.Resources
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.error.RetrofitError
import app.network.result.errorOrNull
import app.network.result.isSuccess
import app.network.result.valueOrNull
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.learningpath.AnswerOption
import no.ixbevan.renvoria.android.account.util.AccountUtil
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.account.workspace.WorkspaceCaller
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.appmodel.userfamily.ProfileAvatarData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import app.ui.widgets.GradientPalette
import app.quiz.AnswerCategory
import app.collection.UserFamilyManager
import java.util.UUID

class VelnoNoViewModel(
    private val name: String,
    private val age: Int,
    private val avatar: String,
    answers: Array<VelnoNoData>,
) : ViewModel() {

    @Inject
    lateinit var userFamilyManager: UserFamilyManager

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var skinsRepository: SkinsRepository

    @Inject
    lateinit var resources: Resources

    /**
     * Built once from the answers. If two answers share a category, associate keeps the last one.
     * A category with no answer makes findSkillLevel return null.
     */
    private val skillLevels: Map<AnswerCategory, AnswerOption> = answers.associate { it.question to it.getSkillLevel() }

    private val state = MutableStateFlow<UiState2>(UiState2.Idle)
    /**
     * Idle, CreatingProfile, SavingLearningPath and Finalized all map to SideEffect.Idle, so
     * moving between them emits nothing new. Two Error effects in a row with equal errors also
     * collapse into one.
     */
    val stateFlow: Flow<SideEffect> = state.map { it.toEffect() }.distinctUntilChanged()

    private fun findSkillLevel(category: AnswerCategory): AnswerOption? {
        return skillLevels[category]
    }

    private fun getState() = state.value

    init {
        // The property initializers above never read the injected fields, so setting them here,
        // after those initializers, is early enough.
        RenvoriaApplication.getComponent(RenvoriaApplication.appContext).inject(this)
    }

    /**
     * Draws random UUID-based ids until one is not among the existing ids. A clash is very
     * unlikely, so the loop normally runs once.
     */
    private fun makeUniqueProfileId(currentProfileIds: List<String>): String {
        while (true) {
            val possibleUniqueId = "USER_FAMILY_PROFILE_KID_${UUID.randomUUID()}"
            if (!currentProfileIds.contains(possibleUniqueId)) {
                return possibleUniqueId
            }
        }
    }

    // Prefers a gradient color that no existing profile uses yet.
    private fun pickAvatarColor(currentColors: List<String>): String {
        // Set subtraction keeps palette order, so the first unused palette color wins. Example: if
        // every palette color is already used, the free set is empty and PINK is reused.
        val setPossibleColors = GradientPalette.entries.map { it.colorName }.toSet()
        val setUsedColors = currentColors.toSet()
        val setFreeColors = setPossibleColors - setUsedColors

        return setFreeColors.firstOrNull() ?: run {
            GradientPalette.PINK.colorName
        }
    }

    private suspend fun buildProfile(): UserFamilyProfileData {
        // Takes one snapshot of the current profiles, suspending until combinedFlow emits.
        val profiles = userFamilyManager.combinedFlow.first().map { it.userFamilyProfileData }
        val currentProfileIds = profiles.map { it.id }
        val gradientColors = profiles.map {
            it.avatarGradientColor
        }
        val selectedSkinName = skinsRepository.getSelectedSkinName()

        // The three unnamed nulls fill, by position, the parameters that follow
        // avatarGradientColor.
        return UserFamilyProfileData(
            id = makeUniqueProfileId(currentProfileIds),
            nickname = name,
            birthday = AccountUtil.getBirthday(age),
            avatar = ProfileAvatarData(null, null, null, avatar),
            avatarGradientColor = pickAvatarColor(gradientColors),
            null,
            null,
            null,
            skinUniqueName = selectedSkinName,
        )
    }

    private fun createProfile() {
        // A lazy start lets CreatingProfile hold this job before the body runs, so the state check
        // inside always sees it.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            val profileData = buildProfile()
            val result = userFamilyManager.createProfile(profileData)
            val savedProfile = result.valueOrNull() as UserFamilyProfileData?
            if (state.value is UiState2.CreatingProfile) {
                if (savedProfile == null) {
                    state.value = UiState2.CreatingProfileFailed(result.errorOrNull())
                } else {
                    // Its return value is not used. It runs before the learning-path step starts.
                    workspaceManager.getWorkspaceProfiles(WorkspaceCaller.SPLASH_SCREEN)
                    saveLearningPath(savedProfile)
                }
            }
        }
        // This order matters: if the job started first, its state check could run before
        // CreatingProfile is set.
        state.value = UiState2.CreatingProfile(job)
        job.start()
    }

    private fun saveLearningPath(data: UserFamilyProfileData) {
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            val readingLevel = findSkillLevel(AnswerCategory.READING)
            val mathLevel = findSkillLevel(AnswerCategory.MATH)
            // A category missing from the answers passes null for that skill.
            val result = userFamilyManager.updateLearningPathSkills(data.id, readingLevel, mathLevel)
            if (state.value is UiState2.SavingLearningPath) {
                if (result.isSuccess()) {
                    state.value = UiState2.StartAnimations(data.id)
                } else {
                    state.value = UiState2.SavingLearningPathFailed(data, result.errorOrNull())
                }
            }
        }
        state.value = UiState2.SavingLearningPath(job, data)
        job.start()
    }

    fun handleState() {
        // Example: Idle, then handleState runs createProfile. If that save fails, state becomes
        // CreatingProfileFailed, and the next call tries createProfile again. Calls made while a
        // step runs, or after success, do nothing.
        when (val snapshot = getState()) {
            UiState2.Idle,
            is UiState2.CreatingProfileFailed -> {
                createProfile()
            }

            is UiState2.SavingLearningPathFailed -> {
                // Retries with the profile that was already saved, so no second profile is
                // created.
                saveLearningPath(snapshot.getProfileData())
            }

            is UiState2.SavingLearningPath,
            is UiState2.CreatingProfile,
            is UiState2.StartAnimations,
            UiState2.Finalized -> {
                // no op
            }
        }
    }

    fun clearStartAnimations() {
        // Only StartAnimations changes here. Any other state is left as it is, so a stray call
        // cannot disturb a running step.
        if (state.value is UiState2.StartAnimations) {
            state.value = UiState2.Finalized
        }
    }

    /**
     * Internal steps of the flow. Only failure and StartAnimations states override toEffect with
     * an effect other than Idle.
     */
    private sealed class UiState2 {
        open fun toEffect(): SideEffect = SideEffect.Idle

        data object Idle : UiState2()

        data class CreatingProfile(private val createProfileJob: Job) : UiState2()

        data object Finalized : UiState2() {
            override fun toEffect() = SideEffect.Idle
        }

        data class SavingLearningPath(private val savingLearningPathJob: Job, private val userFamilyProfileData: UserFamilyProfileData) : UiState2()

        data class CreatingProfileFailed(private val error: RetrofitError?) : UiState2() {
            override fun toEffect() = SideEffect.Error(error)
        }

        /**
         * Keeps the saved profile so a retry can resume at the learning-path step.
         */
        data class SavingLearningPathFailed(private val userFamilyProfileData: UserFamilyProfileData, private val error: RetrofitError?) : UiState2() {
            fun getProfileData() = userFamilyProfileData
            override fun toEffect() = SideEffect.Error(error)
        }

        data class StartAnimations(private val profileId: String) : UiState2() {
            override fun toEffect() = SideEffect.StartAnimations(profileId)
        }
    }

    /**
     * The events the UI receives through stateFlow.
     */
    sealed class SideEffect {
        data object Idle : SideEffect()
        data class Error(private val error: RetrofitError?) : SideEffect() {
            fun getError() = error
        }

        data class StartAnimations(private val profileId: String) : SideEffect() {
            fun getProfileId() = profileId
        }
    }

    /**
     * The parcelize plugin generates the Parcelable code, so these answers can be passed in a
     * Bundle.
     */
    @Parcelize
    data class VelnoNoData(
        val question: AnswerCategory,
        private val skillLevel: AnswerOption,
    ) : Parcelable {
        fun getSkillLevel() = skillLevel
    }
}
