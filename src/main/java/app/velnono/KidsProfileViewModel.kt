/*
 * Runs a multi-step child-profile editor as a small state machine, and carries out the save,
 * delete and load calls behind it. Each step is an EditState held in a MutableStateFlow.
 * StateMapper turns each state into an EditEffect for the UI. Once the UI has acted on a step, it
 * calls the matching consume method, which sets the consumed flag so the mapper emits Idle instead
 * of replaying the step. Edits build up in a ProfileDraft, and the results of save, delete and
 * load reach the UI as ApiResult values through resultData. When the flow starts, profiles are
 * loaded once; in setup mode the question flow waits for that load before choosing between the age
 * question and the learning-path questions.
 */
package app.velnono

import android.content.res.Resources
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.collection.UserFamilyManager
import app.creator.KidsFolderManager
import app.learningpath.AnswerOption
import app.learningpath.LearningPathCatalog
import app.network.result.ApiResult
import app.network.result.errorOrNull
import app.network.result.isError
import app.network.result.isSuccess
import app.quiz.AnswerCategory
import com.renvoria.kids.R
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.SessionListener
import no.ixbevan.renvoria.android.data.ValueCallback2
import no.ixbevan.renvoria.android.data.appmodel.userfamily.ProfileAvatarData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import profile.edit.ProfileDraft
import timber.log.Timber

/**
 * editProfileId selects which loaded profile fills the draft and which profile receives skill
 * updates; a blank id leaves the draft unfilled. editMode fixes the first state and whether the
 * delete button is hidden.
 */
class KidsProfileViewModel(
    private val editProfileId: String,
    editMode: ProfileEditMode,
) : ViewModel() {

    sealed class ProfileEditMode : Parcelable {
        @Parcelize
        data class Profile(private val hideDeleteButton: Boolean) : ProfileEditMode() {
            fun nextState(): Boolean = hideDeleteButton
        }

        @Parcelize
        data object LearningPath : ProfileEditMode()

        @Parcelize
        data object SetupLearningPath : ProfileEditMode()
    }
    /**
     * consumed records whether the UI has already acted on a state. nextState() gives the state
     * that a back step returns to. Null means there is nowhere to go back to.
     */
    private sealed class EditState {
        // Previous state to restore, or null when there is none.
        open fun nextState(): EditState? = null

        data object AwaitProfileData : EditState()

        data class Finalize(
            val consumed: Boolean,
        ) : EditState()

        data class ShowProfileEditionAnimation(
            val consumed: Boolean,
        ) : EditState() {
            /**
             * Returning itself keeps back presses on the animation in place. Because
             * MutableStateFlow skips equal values, nothing is re-emitted.
             */
            override fun nextState(): EditState = this
        }

        data class ShowAgeQuestion(
            val consumed: Boolean,
        ) : EditState()

        data class ShowLearningPathQuestion(
            val consumed: Boolean,
            val question: AnswerCategory,
            val prevQuestion: AnswerCategory?,
            val prevState: EditState,
        ) : EditState() {
            /**
             * Only one question of history is kept. With question B, prevQuestion A and prevState
             * S, back gives an unconsumed question A with no prevQuestion. That re-emits the
             * question for A, and a second back returns to S.
             */
            override fun nextState(): EditState =
                if (prevQuestion != null) ShowLearningPathQuestion(false, prevQuestion, null, prevState) else prevState
        }

        data class ShowEditProfile(
            val consumed: Boolean,
        ) : EditState()
    }

    sealed interface EditEffect {
        data object ShowProfileEdition : EditEffect
        data object ShowAgeFragment : EditEffect
        data object ShowEditProfileFragment : EditEffect
        data class ShowLearningPathQuestion(
            val question: AnswerCategory
        ) : EditEffect
        data object Finish : EditEffect
        data object Idle : EditEffect
    }

    /**
     * A StateFlow replays its latest value to every new collector. A consumed state therefore maps
     * to Idle, so a UI that collects again does not repeat a navigation it has already done.
     */
    private class StateMapper(
        private val sourceFlow: Flow<EditState>
    ) : Flow<EditEffect> {
        override suspend fun collect(collector: FlowCollector<EditEffect>) {
            sourceFlow.collect { state ->
                collector.emit(
                    when (state) {
                        EditState.AwaitProfileData -> EditEffect.Idle
                        is EditState.Finalize -> if (state.consumed) EditEffect.Idle else EditEffect.Finish
                        is EditState.ShowProfileEditionAnimation -> if (state.consumed) EditEffect.Idle else EditEffect.ShowProfileEdition
                        is EditState.ShowAgeQuestion -> if (state.consumed) EditEffect.Idle else EditEffect.ShowAgeFragment
                        is EditState.ShowLearningPathQuestion -> if (state.consumed) EditEffect.Idle else EditEffect.ShowLearningPathQuestion(state.question)
                        is EditState.ShowEditProfile -> if (state.consumed) EditEffect.Idle else EditEffect.ShowEditProfileFragment
                    },
                )
            }
        }
    }

    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var skinsRepository: SkinsRepository
    @Inject
    lateinit var reactionAssetsRepository: ReactionAssetsRepository
    @Inject
    lateinit var userFamilyManager: UserFamilyManager
    @Inject
    lateinit var resources: Resources
    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager
    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection
    private val profileEditor = ProfileDraft()

    /**
     * Carries the Loading, Success or Error of whichever save, delete or load ran last.
     */
    private val _resultData = MutableLiveData<ApiResult<UserFamilyProfileData>>()
    val resultData: LiveData<ApiResult<UserFamilyProfileData>> get() = _resultData
    /**
     * True after loadProfiles succeeds and false otherwise, whether or not a profile matching
     * editProfileId was found.
     */
    private val _existsData = MutableLiveData<Boolean>()
    val existsData: LiveData<Boolean> get() = _existsData

    val isDeleteHidden: Boolean

    private val editStateFlow: MutableStateFlow<EditState>
    private val mappedState: Flow<EditEffect>

    /**
     * Non-null while a launchLoading run is active, so further calls are ignored until it clears
     * itself.
     */
    private var loadJob: Job? = null


    private val currentState: EditState
        get() = editStateFlow.value
    private fun setState(state: EditState) {
        editStateFlow.value = state
    }
    /**
     * A summary of the draft; its third value is the age as text and is empty when no age is set.
     */
    val nicknameState get() =  profileEditor.toSummary()

    init {
        // Only Profile mode can show the delete button; both learning-path modes hide it.
        isDeleteHidden = when (editMode) {
            is ProfileEditMode.Profile -> editMode.nextState()
            ProfileEditMode.LearningPath, ProfileEditMode.SetupLearningPath -> true
        }
        // SetupLearningPath waits in AwaitProfileData until refreshProfileSelection has filled the
        // draft. Only then does the code choose the next step.
        val initState = when (editMode) {
            ProfileEditMode.SetupLearningPath -> EditState.AwaitProfileData
            ProfileEditMode.LearningPath -> EditState.ShowAgeQuestion(consumed = false)
            is ProfileEditMode.Profile -> EditState.ShowEditProfile(consumed = false)
        }
        editStateFlow = MutableStateFlow(initState)
        mappedState = StateMapper(editStateFlow)
        // Injection must happen before the coroutine below starts, because refreshProfileSelection
        // uses the lateinit userFamilyManager. viewModelScope may run a launched body at once, up
        // to its first suspension.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
        viewModelScope.launch {
            refreshProfileSelection()
        }
        profileEditor.hideDeleteButton = isDeleteHidden
    }

    /**
     * Returns true when the current state has no previous state, so the caller handles the back
     * press itself. Otherwise it moves back and returns false.
     */
    fun consumePendingState(): Boolean {
        val nextState = currentState.nextState()
        if (nextState != null) setState(nextState)
        return nextState == null
    }

    fun isAgeValid(age: Int) = !UserFamilyManager.isInvalidAge(age)

    /**
     * The draft's own current nickname never counts as taken. For example, if the loaded profile
     * is "Mia", then "Mia" is free and any other profile's name is taken.
     */
    fun isNicknameTaken(name: String): Boolean {
        val currNickname = profileEditor.profile?.nickname
        if (name == currNickname) return false
        val profile = userFamilyManager.profiles.find { profile ->
            profile.nickname == name
        }
        return profile != null
    }

    /**
     * Acts only while the age question is current. The unconsumed age state becomes the back
     * target of the first learning-path question, or the flow goes to Finalize when no question is
     * left.
     */
    fun showAgeQuestion() {
        if (currentState is EditState.ShowAgeQuestion) showQuestionState(EditState.ShowAgeQuestion(consumed = false))
    }
    fun consumeAgeQuestion() {
        val currState = currentState
        if (currState is EditState.ShowAgeQuestion) setState(currState.copy(consumed = true))
    }
    fun consumeFinalize() {
        val currState = currentState
        if (currState is EditState.Finalize && !currState.consumed) setState(currState.copy(consumed = true))
    }
    fun consumeLearningPathQuestion() {
        val currState = currentState
        if (currState is EditState.ShowLearningPathQuestion) setState(currState.copy(consumed = true))
    }
    /**
     * Expects the answer to have been stored through setLearningPath first, so getCurrentQuestion
     * moves on to the next category. When none remains, the flow goes to the edition animation;
     * otherwise the answered question becomes the one-step back history.
     */
    fun answerLearningPathQuestion() {
        val currState = currentState
        if (currState is EditState.ShowLearningPathQuestion) {
            val q = getCurrentQuestion()
            val newState = if (q == null) EditState.ShowProfileEditionAnimation(consumed = false)
                else EditState.ShowLearningPathQuestion(consumed = false, question = q, prevQuestion = currState.question, prevState = currState.prevState)
            setState(newState)
        }
    }
    /**
     * Finalizes only after the UI has consumed the animation, that is, after it has started it.
     */
    fun finishProfileEditionAnimation() {
        val currState = currentState
        if (currState is EditState.ShowProfileEditionAnimation && currState.consumed) setState(EditState.Finalize(consumed = false))
    }
    fun consumeProfileEditionAnimation() {
        val currState = currentState
        if (currState is EditState.ShowProfileEditionAnimation && !currState.consumed) setState(currState.copy(consumed = true))
    }

    fun consumeEditProfile() {
        val currState = currentState
        if (currState is EditState.ShowEditProfile) setState(currState.copy(consumed = true))
    }

    fun setAge(age: Int) { profileEditor.age = age }
    fun setNickname(name: String) { profileEditor.nickname = name }
    fun setAvatar(id: String) { profileEditor.avatar = ProfileAvatarData(null, null, null, id) }
    fun setLearningPath(question: AnswerCategory, skillLevel: AnswerOption) = profileEditor.putSkillLevel(question, skillLevel)

    fun launchLoading() {
        if (loadJob != null) return
        // The lazy start makes loadJob assigned before the body can run, so clearing it at the end
        // is never overwritten by this assignment.
        loadJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            loadProfileData()
            loadJob = null
        }
        loadJob?.start()
    }

    /**
     * With no draft changes, it either reloads or re-emits the loaded profile as Success; with no
     * loaded profile it emits nothing. A change whose nickname is not unique emits nothing and is
     * only logged.
     */
    fun saveProfile(shouldBeLoading: Boolean = false) {
        if (!profileEditor.hasChanges()) {
            if (shouldBeLoading) launchLoading() else {
                Timber.d("No change in profile data. Sending event back to view.")
                profileEditor.profile?.let { _resultData.value = ApiResult.Success(it) }
            }
        } else if (profileEditor.isNicknameUnique(userFamilyManager.profiles)) {
            viewModelScope.launch {
                val profileData = profileEditor.createProfileData(userFamilyManager)
                // The profile folder is renamed before the remote save; if that fails, Error(null)
                // is posted and nothing is saved.
                if (!syncProfileFolder(profileData)) {
                    _resultData.value = ApiResult.Error(null)
                    return@launch
                }

                val loadingMessage = RenvoriaApplication.getAppContext().getString(R.string.kids_update_profile_loading_text)
                _resultData.value = ApiResult.Loading(loadingMessage)

                val result = userFamilyManager.saveProfileRemotely(profileData)
                // A result that is neither Success nor an error leaves resultData at the Loading
                // value posted above.
                if (result is ApiResult.Success<*>) {
                    if (shouldBeLoading) launchLoading()
                    else _resultData.value = ApiResult.Success(profileData)
                    return@launch
                } else if (result.isError()) _resultData.value = ApiResult.Error(result.errorOrNull())
            }
        } else {
            Timber.d("Edited user input is invalid")
        }
    }

    /**
     * Uses the same observeProfileSave call as a save, on data built from the draft. A blank
     * profileId only logs.
     */
    fun deleteProfile() {
        if (profileEditor.profileId.isBlank()) {
            Timber.d("Current profile id is null or empty. Could not delete.")
        } else viewModelScope.launch {
            val profileData = profileEditor.createProfileData(userFamilyManager)
            // flowOn moves only the upstream work to IO, while collection stays on
            // viewModelScope's main dispatcher, so assigning LiveData.value here is allowed. Every
            // error is reported as NullResponseError, and every other non-success emission shows
            // the delete loading text.
            userFamilyManager.observeProfileSave(profileData)
                .flowOn(Dispatchers.IO)
                .collect { result ->
                    if (result is ApiResult.Success<*>) _resultData.value = ApiResult.Success(profileData)
                    else if (result.isError()) {
                        _resultData.value =
                            ApiResult.Error(ApiError.NullResponseError.toRetrofitError())
                    } else {
                        val loadingMessage = RenvoriaApplication.getAppContext().getString(R.string.kids_delete_profile_loading_text)
                        _resultData.value = ApiResult.Loading(loadingMessage)
                    }
                }
        }
    }

    private fun updateStateForName(finalState: EditState) {
        // An empty age (the summary's third value) sends the flow to the age question first, because
        // getCurrentQuestion() cannot choose a category without it.
        if (nicknameState.third.isEmpty()) setState(EditState.ShowAgeQuestion(consumed = false))
        else showQuestionState(finalState)
    }

    /**
     * finalState becomes the prevState of the first question, so backing out of the first question
     * returns there. With no question available, the flow finalizes.
     */
    private fun showQuestionState(finalState: EditState) {
        val q = getCurrentQuestion()
        val newState = if (q == null) EditState.Finalize(consumed = false)
            else EditState.ShowLearningPathQuestion(consumed = false, question = q, prevQuestion = null, prevState = finalState)
        setState(newState)
    }

    /**
     * Returns null without an age. Otherwise the catalog chooses the category from the age and the
     * learning paths already answered.
     */
    private fun getCurrentQuestion(): AnswerCategory? {
        val nickname = nicknameState
        if (nickname.third.isEmpty()) return null
        // The summary's third value is the age, a number when it is not empty.
        return LearningPathCatalog.findCategory(nickname.third.toInt(), profileEditor.getLearningPaths())
    }

    /**
     * The profile data is built before the remote call, so Success carries the draft as it was
     * then. Only the READING and MATH skill levels are sent, for editProfileId.
     */
    private suspend fun loadProfileData() {
        val loadingMessage = resources.getString(R.string.kids_inert_profile_loading_text)
        _resultData.value = ApiResult.Loading(loadingMessage)
        val profileData = profileEditor.createProfileData(userFamilyManager)
        val languageResult = userFamilyManager.updateLearningPathSkills(
            editProfileId,
            profileEditor.getSkillLevel(AnswerCategory.READING),
            profileEditor.getSkillLevel(AnswerCategory.MATH),
        )
        if (languageResult.isSuccess()) _resultData.value = ApiResult.Success(profileData)
        else _resultData.value = ApiResult.Error(languageResult.errorOrNull())
    }

    /**
     * Returns true, meaning the save may go on, when no rename is needed. That is the case when
     * the nickname is unchanged, the profile or its folder id is unknown, or the folder no longer
     * exists. Otherwise it suspends until the listener answers: onStart resumes with false and
     * onStop with true.
     */
    private suspend fun syncProfileFolder(profileData: UserFamilyProfileData): Boolean {
        val userProfile = userFamilyManager.profiles.find { it.id == profileData.id }
        if (userProfile?.nickname == profileData.nickname || userProfile?.folderId == null) return true
        // userProfile is non-null here, because a null profile makes the folderId check above
        // return true.
        if (!createProfileSaver().checkFolderExists(userProfile.folderId)) return true
        val folderName = fetchFolderName(userProfile.folderId)
        return suspendCancellableCoroutine { continuation ->
            renvoriaCollection.updateFolderName(
                folderName,
                userProfile.folderId,
                profileData.nickname,
                object : SessionListener {
                    override fun onStart() {
                        continuation.resume(false)
                    }

                    override fun onStop() {
                        continuation.resume(true)
                    }
                },
            )
        }
    }

    private fun createProfileSaver() = KidsFolderManager(workspaceManager, userFamilyManager, accountManager, renvoriaCollection, analytics)

    /**
     * Wraps the callback-based folder load as a suspend call on the IO dispatcher.
     */
    private suspend fun fetchFolderName(folderId: String): String = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            RenvoriaGameRepository.loadFolderById(folderId, FolderNameCallback(continuation))
        }
    }

    /**
     * Fills the draft from the loaded profile whose id matches editProfileId, when there is one.
     * Then, in setup mode only, it leaves AwaitProfileData for the age question or the first
     * learning-path question.
     */
    private fun refreshProfileSelection() {
        viewModelScope.launch {
            val existsResult = userFamilyManager.loadProfiles()
            if (existsResult is ApiResult.Success<*>) {
                if (!editProfileId.isBlank()) {
                    val userProfile = userFamilyManager.profiles.find { profile -> profile.id == editProfileId }
                    if (userProfile != null) profileEditor.loadProfile(userProfile)
                }
                _existsData.value = true
            } else _existsData.value = false
            if (currentState is EditState.AwaitProfileData) updateStateForName(EditState.Finalize(consumed = false))
        }
    }

    fun getProfileId() = profileEditor.profileId

    /**
     * Every call returns the same mapper. Each collector runs its own collection of the state flow
     * and starts from the current state.
     */
    fun getMappedStateFlow(): Flow<EditEffect> = mappedState

    private class FolderNameCallback(
        private val continuation: Continuation<String>,
    ) : ValueCallback2<Any?> {
        /**
         * Resumes the waiting fetchFolderName with the value cast to String.
         */
        override fun onValue(value: Any?) = (value as String).let(continuation::resume)
    }

}
