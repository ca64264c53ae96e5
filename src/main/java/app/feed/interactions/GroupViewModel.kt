/*
 * Finds members of one group for the query held by a watcher built from the account manager, and
 * turns the watcher's length reports into a counter state. A new watcher state cancels any lookup
 * still running, and a non-empty query first waits 200 ms. Results are cached per query string.
 * Loading, refreshing, event, action and avatar holders sit alongside these flows.
 */
package app.feed.interactions

import androidx.annotation.ColorRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvoria.kids.R
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import android.util.LruCache
import app.challenge.ChallengeManager
import app.edit.MentionWatcher
import app.network.result.ApiResult
import app.session2.GroupFeedManager
import app.studygroups.mapper.toImageMetadata
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.StudyGroupMember

class GroupViewModel(
    private val groupId: String,
    private val isMember: Boolean,
    private val isPublic: Boolean
) : ViewModel() {

    @Inject
    internal lateinit var groupsRepository: GroupFeedManager

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    internal lateinit var challengeManager: ChallengeManager

    private val groupSource: MentionWatcher

    private val loadingFlow = MutableStateFlow(false)
    private val loading = loadingFlow.asStateFlow()

    private val refreshingFlow = MutableStateFlow(false)
    private val refreshing = refreshingFlow.asStateFlow()

    /**
     * One extra buffer slot with DROP_OLDEST keeps only the newest unread signal for a slow
     * subscriber, so emitters never suspend.
     */
    private val eventChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val events = eventChannel.asSharedFlow()

    private val actionChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val actions = actionChannel.asSharedFlow()

    private val avatarFlow = MutableStateFlow<Any?>(null)
    private val avatar = avatarFlow.asStateFlow()

    private val avatarMetadata: ImageMetadata?

    private val cache = LruCache<String, List<StudyGroupMember>>(100)

    /**
     * Injection has to run before the watcher is built, because the watcher needs accountManager.
     * The property initializers below run after this block in declaration order, so groupSource is
     * already set when they read it.
     */
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
        groupSource = MentionWatcher(accountManager)
        avatarMetadata =
            accountManager.userOrStubAccount.avatar.toImageMetadata()
    }

    /**
     * transformLatest cancels the previous block, including its delay, when a new state arrives.
     * Only the last query in a quick burst reaches fetchGroups, and a Disabled state clears the
     * list. Eager sharing starts at an empty list.
     */
    private val groupPagesState = groupSource.stateFlow
        .transformLatest { state ->
            when (state) {
                MentionWatcher.State.Disabled -> emit(emptyList())
                is MentionWatcher.State.Enabled -> {
                    if (state.query.isNotEmpty()) {
                        delay(200)
                    }
                    emit(fetchGroups(state.query))
                }
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val groupFlow = groupSource.eventFlow

    /**
     * True whenever the latest lookup returned at least one member.
     */
    private val filteredStateFlow = groupPagesState
        .map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Lengths below 450 hide the counter. For example, 480 gives Visible(480, 500, colorText1),
     * 500 still uses colorText1, and 520 switches to colorRed1.
     */
    private val visibilityState = groupSource.requestFlow
        .map { length ->
            if (length < 450) {
                Visibility.Gone
            } else
                Visibility.Visible(
                    length, 500, if (length <= 500) {
                        R.color.colorText1
                    } else {
                        R.color.colorRed1
                    }
                )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Visibility.Gone)

    /**
     * A cached query returns without a request; otherwise at most five members are requested. Only
     * successes are cached, with a null value stored as an empty list. A failure returns empty and
     * is not cached, so the same query asks again next time. The cache keeps up to 100 queries.
     */
    private suspend fun fetchGroups(query: String): List<StudyGroupMember> {
        return cache.get(query)
            ?: when (val result = groupsRepository.joinGroup(groupId, 5, query)) {
                is ApiResult.Success -> (result.value ?: emptyList()).also { cache.put(query, it) }
                else -> emptyList()
            }
    }

    sealed class Visibility {
        data object Gone : Visibility()
        class Visible(private val value: Int, private val max: Int, @ColorRes private val color: Int) : Visibility()
    }

    companion object
}
