/*
 * Runs the profile selection step of playlist assignment. users joins the family profiles, minus
 * ids excluded through NavigationGlobalStorage, with the current selection. toggleUserSelection
 * flips a profile in an insertion-ordered set and publishes a copy to selectedIdsFlow, which also
 * drives canSubmit. submitAssignment stores executionListener and the selected ids in
 * NavigationGlobalStorage and emits directions carrying their storage ids. status moves from IDLE
 * to SHOWING_ASSIGNMENT_EXECUTION_FRAGMENT on submit, back to IDLE on cancel, and to CLEARED in
 * onCleared, and the listener navigates only in the showing state.
 */
package app.playlist.assignment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.family2.AssignmentNavigation
import app.family2.FeedbackCallbacks
import app.crashreporting.CrashReporter
import app.family.KidsProfileInfoData
import app.media.NavigationGlobalStorage
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import events.ActionDispatcher
import app.navigation.GraphPlaylistAssignmentArgs
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import profilelist.ProfileListItems.ProfileItem
import app.collection.UserFamilyManager

public class PlaylistAssignmentViewModel(
  args: GraphPlaylistAssignmentArgs,
) : ViewModel() {
  @Inject
  lateinit var userFamilyManager: UserFamilyManager

  @Inject
  lateinit var navigationGlobalStorage: NavigationGlobalStorage

  @Inject
  lateinit var reactionAssetsRepository: ReactionAssetsRepository

  /**
   * Keeps the order in which profiles were picked, which becomes the order of ids sent on submit,
   * so a profile toggled off and on again moves to the end.
   */
  private val selectedUserIds: LinkedHashSet<UserFamilyProfileData> = kotlin.collections.linkedSetOf()

  /**
   * Receives a fresh copy on each toggle, so StateFlow sees a new value rather than the same
   * mutated set.
   */
  private val selectedIdsFlow: MutableStateFlow<Set<UserFamilyProfileData>> =
      MutableStateFlow(kotlin.collections.emptySet())

  /**
   * Sharing starts only when something first collects it, and until then value stays false, which
   * is the value submitAssignment reads.
   */
  public val canSubmit: StateFlow<Boolean> = selectedIdsFlow.map { it.isNotEmpty() }.stateIn(viewModelScope, SharingStarted.Lazily, false)

  private val navigationEventsMutable: ActionDispatcher<NavDirections> = ActionDispatcher()

  public val navigationEvent: LiveData<NavDirections> = navigationEventsMutable

  private val executionListener: FeedbackCallbacks = object : FeedbackCallbacks {
    override fun onCancel() {
      if (status == ViewStatus.SHOWING_ASSIGNMENT_EXECUTION_FRAGMENT) {
        // Going back to IDLE lets submitAssignment navigate again.
        status = ViewStatus.IDLE
        navigationEventsMutable.setValue(AssignmentNavigation.popToPlaylistAssignment())
      } else if (status == ViewStatus.CLEARED) {
        CrashReporter.captureMessage("PlaylistAssignmentViewModel received onPlaylistAssignmentExecutionCancelled() after being cleared")
      }
    }

    override fun onSubmit() {
      if (status == ViewStatus.SHOWING_ASSIGNMENT_EXECUTION_FRAGMENT) {
        // status stays in the showing state here, so later submitAssignment calls are ignored.
        navigationEventsMutable.setValue(AssignmentNavigation.popToAssignmentSuccess())
      } else if (status == ViewStatus.CLEARED) {
        CrashReporter.captureMessage("PlaylistAssignmentViewModel received onPlaylistAssignmentSuccessfullyAssigned() after being cleared")
      }
    }
  }

  private var status: ViewStatus = ViewStatus.IDLE

  /**
   * Property initializers and init blocks run in textual order, so injection happens here before
   * users reads the lateinit fields below.
   */
  init {
    RenvoriaApplication.Companion.getApplicationComponent(RenvoriaApplication.Companion.getAppContext())
        .inject(this)
  }

  // Family profiles without the excluded ones, each marked by whether it is currently selected
  public val users: Flow<List<ProfileItem>> = run {
      // removeItem takes the list out of storage, so exclusions are read once per ViewModel, and a
      // missing entry gives an empty list.
      val excludedProfileIds =
          navigationGlobalStorage.removeItem(args.excludedProfileIdsListGlobalStorageId) as List<String>? ?: emptyList()
      val availableUsers = userFamilyManager.combinedFlow.map<List<KidsProfileInfoData>, List<KidsProfileInfoData>> { users ->
          users.filter<KidsProfileInfoData> { !excludedProfileIds.contains(it.userFamilyProfileData.id) }
      }
      // Emits again whenever either the profile list or the selection changes, and a profile
      // counts as selected when its UserFamilyProfileData is in the set.
      combine(availableUsers, selectedIdsFlow) { profiles, selectedProfiles ->
          profiles.map { ProfileItem(selectedProfiles.contains(it.userFamilyProfileData), it) }
      }
  }

  public fun toggleUserSelection(user: ProfileItem) {
    // remove returns false when the profile wasn't selected, and in that case it is added instead.
    if (!selectedUserIds.remove(user.profile.userFamilyProfileData)) {
      selectedUserIds.add(user.profile.userFamilyProfileData)
    }

    selectedIdsFlow.value = selectedUserIds.toSet()
  }

  public fun submitAssignment() {
    // Repeated submits while the execution screen is shown, or submits with nothing selected, do
    // nothing.
    if (status == ViewStatus.IDLE && canSubmit.value) {
      status = ViewStatus.SHOWING_ASSIGNMENT_EXECUTION_FRAGMENT
      val selectedProfileIds = selectedUserIds.map { it.id }
      val directions = PlaylistAssignmentFragmentDirections.newActionToExecution(navigationGlobalStorage.addItem(executionListener),
          navigationGlobalStorage.addItem(selectedProfileIds))
      navigationEventsMutable.setValue(directions)
    }
  }

  protected override fun onCleared() {
    super.onCleared()
    status = ViewStatus.CLEARED
  }

  private enum class ViewStatus {
    IDLE,
    SHOWING_ASSIGNMENT_EXECUTION_FRAGMENT,
    CLEARED
  }
}
