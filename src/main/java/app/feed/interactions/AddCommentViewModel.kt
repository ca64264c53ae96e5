/*
 * Runs a comment composer as a state machine: uiStateFlow holds a CommentUiState whose model
 * carries the text and button flags, and each public action first checks that the current state is
 * an Editing instance before moving it to a new state. Text, selection and mention picks go
 * through commentInput; its state stream drives a debounced, cached member search that feeds
 * commentList and hasComments. submitComment posts a new comment through one of two repositories
 * chosen by objectType, while checkEligibility sends an edit through interactionsRepository. Both
 * launch coroutines that apply their result only if no other action has changed the state
 * meanwhile.
 */
package app.feed.interactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activityfeed4.InteractionRepository
import app.edit.MentionWatcher
import app.groups.details.AddCommentUiData
import app.groups.details.CommentUiState
import app.network.result.ApiResult
import app.session2.GroupFeedManager
import app.storage2.EditMode
import app.storage2.InteractionsRepository
import app.studygroups.mapper.toImageMetadata
import android.util.LruCache
import com.renvoria.kids.R
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.StudyGroupMember
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsObjectType

class AddCommentViewModel(
    val objectId: String,
    val objectType: InteractionsObjectType,
    val groupId: String,
    private val activityFeedPostEnrichedId: String,
    val position: Int,
    private val addCommentSource: EditMode,
    val commentId: String,
    private val comment: String
) : ViewModel() {

    @Inject
    lateinit var activityFeedManager: InteractionRepository

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var groupsRepository: GroupFeedManager

    @Inject
    lateinit var interactionsRepository: InteractionsRepository

    /**
     * Starts as Editing with an empty model; the second init block replaces it with Initialized
     * built from the constructor arguments.
     */
    private val uiStateFlow = MutableStateFlow<CommentUiState>(
        CommentUiState.Editing(
            AddCommentUiData.EMPTY
        )
    )

    val uiState: Flow<CommentUiState> = uiStateFlow.asStateFlow()

    /**
     * LruCache counts entries by default, so this keeps results for up to 100 distinct queries and
     * evicts the least recently used one.
     */
    private val searchCache = LruCache<String, List<StudyGroupMember>>(100)

    init {
        // Injection must happen before the properties below read the account manager
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext())
            .inject(this)
    }

    /**
     * Must stay below the first init block: property initializers run in declaration order, and
     * reading accountManager earlier would throw UninitializedPropertyAccessException.
     */
    val commentInput: MentionWatcher = MentionWatcher(accountManager)
    val avatar: ImageMetadata? = accountManager.userOrStubAccount.avatar.toImageMetadata()

    val commentList: StateFlow<List<StudyGroupMember>> = commentInput.stateFlow
        .transformLatest { state ->
            when (state) {
                MentionWatcher.State.Disabled -> {
                    emit(emptyList())
                }

                is MentionWatcher.State.Enabled -> {
                    // Short pause so fast typing does not trigger a search per keystroke
                    if (state.query.isNotEmpty()) {
                        // An empty query skips the pause and searches at once.
                        delay(200)
                    }
                    emit(searchUsers(state.query))
                }
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * True whenever the mention suggestion list is non-empty.
     */
    val hasComments: StateFlow<Boolean> = commentList
        .map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val inputValidity = commentInput.eventFlow

    init {
        // Passes the constructor's comment as the first copy argument and sets the edit flag only
        // when the source is EditMode.EDIT.
        uiStateFlow.value = CommentUiState.Initialized(
            uiStateFlow.value.model.copy(
                comment,
                isEditCommentMode = addCommentSource == EditMode.EDIT
            )
        )
    }

    // Successful lookups are cached per query; failed ones are not
    private suspend fun searchUsers(query: String): List<StudyGroupMember> {
        // A query seen before returns its cached list with no network call.
        searchCache.get(query)?.let { return it }
        val result = groupsRepository.joinGroup(groupId, 5, query)
        return if (result is ApiResult.Success) {
            // A Success carrying null is stored as an empty list, so that query is not fetched
            // again until evicted.
            val members = result.value ?: emptyList()
            searchCache.put(query, members)
            members
        } else {
            emptyList()
        }
    }

    fun submitComment() {
        val currentState = uiStateFlow.value
        if (currentState is CommentUiState.Editing) {
            // Disables the add button and the input while the request runs.
            uiStateFlow.value = CommentUiState.Submitting(
                uiStateFlow.value.model.copy(isAddCommentButtonClickable = false, isEditCommentEnable = false)
            )
            viewModelScope.launch {
                val result = when (objectType) {
                    InteractionsObjectType.ACTIVITY_FEED_ITEM ->
                        activityFeedManager.addComment(objectId, commentInput.formattedText, groupId)

                    InteractionsObjectType.POST ->
                        groupsRepository.addReaction(objectId, commentInput.formattedText, groupId, position)
                }
                val newState = uiStateFlow.value
                // If clearError or another action has replaced Submitting meanwhile, the result is
                // dropped.
                if (newState is CommentUiState.Submitting) {
                    if (result) {
                        uiStateFlow.value =
                            CommentUiState.Submitted(uiStateFlow.value.model.copy(comment = commentInput.plainText))
                    } else {
                        // On failure the text is kept and the controls are re-enabled so the user
                        // can retry.
                        uiStateFlow.value = CommentUiState.SubmitFailed(
                            uiStateFlow.value.model.copy(
                                comment = commentInput.plainText,
                                isAddCommentButtonClickable = true,
                                isEditCommentEnable = true
                            )
                        )
                    }
                }
            }
        }
    }

    fun refreshDirtyState() {
        val currentState = uiStateFlow.value
        if (currentState is CommentUiState.Editing) {
            // Compares the original comment with the formatted text, which includes mention
            // markup, rather than with the plain text.
            uiStateFlow.value = if (comment != commentInput.formattedText) {
                CommentUiState.Changed(uiStateFlow.value.model)
            } else {
                CommentUiState.Unchanged(uiStateFlow.value.model)
            }
        }
    }

    fun checkEligibility() {
        val currentState = uiStateFlow.value
        if (currentState is CommentUiState.Editing) {
            // Locks the edit, cancel and input controls until the edit request returns.
            uiStateFlow.value = CommentUiState.Verifying(
                currentState.model.copy(
                    isEditButtonClickable = false,
                    isCancelEditButtonClickable = false,
                    isEditCommentEnable = false
                )
            )
            viewModelScope.launch {
                // Any non-null return counts as a successful edit.
                val edited = interactionsRepository.editComment(
                        commentId = commentId,
                        text = commentInput.formattedText
                    ) != null
                // Stops if the state changed while the request ran, for example after clearError.
                if (uiStateFlow.value !is CommentUiState.Verifying) return@launch
                if (edited) {
                    uiStateFlow.value = CommentUiState.Verified(uiStateFlow.value.model)
                } else {
                    uiStateFlow.value = CommentUiState.Invalid(
                        uiStateFlow.value.model.copy(
                            isEditButtonClickable = true,
                            isCancelEditButtonClickable = true,
                            isEditCommentEnable = true
                        )
                    )
                }
            }
        }
    }

    fun updateValidation() {
        val currentState = uiStateFlow.value
        if (currentState is CommentUiState.Editing) {
            // With 4,001 plain-text characters both buttons turn off and the counter turns red; at
            // exactly 4,000 the add button stays on.
            uiStateFlow.value = CommentUiState.Editing(
                currentState.model.copy(
                    comment = commentInput.plainText,
                    isAddCommentButtonClickable = commentInput.plainText.isNotEmpty()
                            && commentInput.plainText.length <= 4_000,
                    isEditButtonClickable = commentInput.plainText.isNotEmpty()
                            && commentInput.formattedText != comment
                            && commentInput.plainText.length <= 4_000,
                    characterCountTextColor = if (commentInput.plainText.length > 4_000) R.color.red2 else R.color.colorText1
                )
            )
        }
    }

    /**
     * Replaces the from..until range of the input with a mention of the chosen member.
     */
    fun selectUser(
        selectedUser: StudyGroupMember,
        from: Int,
        until: Int
    ) = commentInput.insertMention(
        user = selectedUser,
        start = from,
        end = until
    )

    fun setSelection(from: Int, until: Int) = commentInput.onSelectionChanged(from, until)

    /**
     * Moves to Editing from any state; an in-flight submit or edit then finds the state changed
     * and discards its result.
     */
    fun clearError() {
        uiStateFlow.value = CommentUiState.Editing(uiStateFlow.value.model)
    }
}
