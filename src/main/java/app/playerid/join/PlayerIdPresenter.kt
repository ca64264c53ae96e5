/*
 * Drives a settings screen that shows the stored player ID for one organisation and lets the user
 * remove either the player ID alone or the whole academy. injectAndLoadPlayerId injects the
 * repositories and then fetches the player ID. If the ID is missing or not in the collection, the
 * screen finishes; otherwise the view is filled in. Academy removal chains callbacks: the
 * repository call, then clearing the organisation's courses, deleting its games, and refreshing
 * recent challenges and the game archive. Each removal path ends by reloading the screen and
 * posting PlayerIdRemovedEvent on the default EventBus.
 */
package app.playerid.join

import com.renvoria.kids.R
import app.workspace.CourseInstanceRepository
import javax.inject.Inject
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.playerid.PlayerId
import no.ixbevan.renvoria.android.playerid.PlayerIdSettingsActivity
import org.greenrobot.eventbus.EventBus
import app.playerid.PlayerIdRepository

class PlayerIdPresenter(private val view: PlayerIdSettingsActivity, private val orgId: String) {

    @Inject
    lateinit var playerIdRepository: PlayerIdRepository

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection

    @Inject
    lateinit var courseRepository: CourseInstanceRepository

    /**
     * Set only in onPlayerIdLoaded, and only when the loaded ID is in the collection. The
     * participant and removal methods all read it, so they must not run before a successful load
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var playerId: PlayerId

    /**
     * Injection must come first because loadPlayerId uses the injected repository and collection.
     * Both removal paths call this again to refresh the screen after removal.
     */
    fun injectAndLoadPlayerId() {
        RenvoriaApplication.getInstance(view).injectPlayerIdPresenter(this)
        loadPlayerId()
    }

    private fun loadCourses() {
        // Takes the organisation from the loaded playerId, while the later game deletion and the
        // event use the constructor's orgId.
        courseRepository.clearOrganisationCourses(playerId.orgId, ::reloadPlayerData)
    }
    private fun reloadPlayerData() {
        RenvoriaGameRepository.deleteGamesByName(orgId, ::refreshRenvoriaCollection)
    }

    private fun refreshRenvoriaCollection() {
        renvoriaCollection.updateRecentChallenges(::onRenvoriaCollectionUpdated)
    }

    /**
     * The list is ignored; the callback only moves the chain on to the archive update.
     */
    private fun onRenvoriaCollectionUpdated(@Suppress("UNUSED_PARAMETER") _kahoots: List<*>) {
        renvoriaCollection.updateGameArchive(::onRenvoriaCollectionLoaded)
    }

    /**
     * Last step of academy removal. The reload finishes the screen if the player ID is no longer
     * found in the collection.
     */
    private fun onRenvoriaCollectionLoaded() {
        injectAndLoadPlayerId()
        EventBus.getDefault().post(PlayerIdRemovedEvent(orgId))
    }

    private fun removePlayerId(successCallback: () -> Unit, errorCallback: () -> Unit) {
        // Wraps the caller's callbacks so success and error each take their own path. The
        // analytics event is logged as soon as the call is issued, before either outcome is known.
        playerIdRepository.joinOrg(playerId.orgId, { invokeSuccessCallback(successCallback) }, { invokeErrorCallback(errorCallback) })
        analytics.renvoriaEvent(Analytics.EventType.REMOVE_PLAYER_ID, hashMapOf(
            "player_organisation_id" to playerId.orgId,
            "player_organisation_name" to playerId.orgName
        ))
    }

    private fun invokeErrorCallback(errorCallback: () -> Unit) {
        errorCallback.invoke()
    }

    private fun invokeSuccessCallback(successCallback: () -> Unit) {
        successCallback.invoke()
    }

    private fun updateViewState() {
        if (playerIdRepository.isOrgInCollection(renvoriaCollection, orgId)) {
            view.setRemoveAcademyInfo()
        } else {
            view.hideOrgCard()
        }
    }

    private fun loadPlayerId() {
        playerIdRepository.fetchPlayerIdForOrg(orgId, ::onPlayerIdLoaded)
    }

    /**
     * A null ID and an ID missing from the collection are handled alike: both close the screen.
     */
    private fun onPlayerIdLoaded(playerId: PlayerId?) {
        if (playerId != null && playerIdRepository.isPlayerIdInCollection(renvoriaCollection, playerId)) {
            this.playerId = playerId
            view.setOrgNameText(playerId.orgName)
            // Without a logo the academy info is hidden instead of bound.
            if (playerId.orgLogo != null) {
                view.bindPlayerId(playerId)
            } else {
                view.hideAcademyInfo()
            }
            updateParticipantInfo()
            updateViewState()
        } else {
            view.finish()
        }
    }

    private fun updateParticipantInfo() {
        if (playerIdRepository.hasParticipantId(playerId)) {
            view.setParticipantId(playerId.participantId)
            view.setRemoveInfo(playerId.orgName)
        } else {
            view.hideOrgViews()
        }
    }

    fun showRemoveAcademyDialog() {
        view.showRemoveDialog(RenvoriaDialog.DialogType.REMOVE_ACADEMY, R.string.player_id_remove_academy_dialog_title, R.string.player_id_remove_academy_dialog_text) { onRemoveAcademyClick() }
    }

    private fun onRemoveAcademyClick() {
        removeAcademy()
    }

    fun showRemovePlayerIdDialog() {
        view.showRemoveDialog(RenvoriaDialog.DialogType.REMOVE_PLAYER_ID, R.string.player_id_remove_player_id_dialog_title, R.string.player_id_remove_player_id_dialog_text) { onRemovePlayerIdClick() }
    }

    private fun onRemovePlayerIdClick() {
        removePlayerIdOnly()
    }

    private fun removeAcademy() {
        // Without a participant ID there is nothing to send to the repository, so removal goes
        // straight to clearing courses and games.
        if (playerIdRepository.hasParticipantId(playerId)) {
            removePlayerId({ reloadAfterAcademyRemoval() }, { showAcademyRemovalError() })
        } else {
            loadCourses()
        }
    }
    private fun reloadAfterAcademyRemoval() {
        loadCourses()
    }

    private fun showAcademyRemovalError() {
        view.showGenericDialog()
    }

    private fun removePlayerIdOnly() {
        removePlayerId(::onPlayerIdRemovedSuccess, ::showPlayerIdRemovalError)
    }

    /**
     * Unlike academy removal, courses and games stay; only the screen is reloaded and the event
     * posted.
     */
    private fun onPlayerIdRemovedSuccess() {
        injectAndLoadPlayerId()
        EventBus.getDefault().post(PlayerIdRemovedEvent(orgId))
    }

    private fun showPlayerIdRemovalError() {
        view.showGenericDialog()
    }
}
