/*
 * Keeps the state of one organisation invitation in memory and looks up invite details from the
 * invites endpoint. loadInviteDetails reads userUuid and the orgId of playerId, fetches that
 * user's invites on the IO dispatcher and fills inviterAvatar, invitedUsername and token from the
 * invite whose organisation matches. isLoggedInAsInvitee depends on that token, so it needs
 * loadInviteDetails to have run first. The boolean queries derive the flow from playerId and
 * joinHandled, and clearInviteState resets the per-invite fields while leaving the names and email
 * set by setInviteDetails in place.
 */
package app.syvavel

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.api.executeTask
import app.api.setMutableValue

import app.network.result.NetworkCaller
import app.network.result.valueOrNull

import app.playerid.PlayerIdRepository

import app.studygroups.mapper.toImageMetadata

import com.raizlabs.android.dbflow.sql.language.SQLite

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.syvavel.model.OrgInvitation
import no.ixbevan.renvoria.android.syvavel.model.dto.OrganisationInviteDto
import no.ixbevan.renvoria.android.playerid.PlayerId

class SyvaVelRepository(
    private val syvaVelService: OrganisationInviteApi,
    private val playerIdRepository: PlayerIdRepository,
    private val accountManager: AccountManager,
) {

    var userUuid: String? = null
        private set
    var targetOrgId: String? = null
        private set
    var playerId: PlayerId? = null
        private set
    var isReady: Boolean = false
        private set

    var invitedEmail: String? = null
        private set
    var invitedUsername: String? = null
    var organisationName: String? = null
        private set
    var inviterAvatar: ImageMetadata? = null
    var inviterDisplayName: String? = null
        private set
    var inviterName: String? = null
        private set
    var token: String? = null

    private var isPending = false
    private var joinHandled = false
    var inviteToken: String? = null
        private set

    private var organisationLiveData: LiveData<OrgInvitation> = MutableLiveData()

    private suspend fun findInviteByOrganisationId(
        userUuid: String?,
        organisationId: String?,
    ): OrganisationInviteDto? {
        // Without a user there is no invite list to fetch, so the lookup ends early without a
        // network call.
        if (userUuid == null) return null

        val response = NetworkCaller.safeCall {
            syvaVelService.getOrganisationInvites(userUuid)
        }

        // When the response carries no value the result is null; otherwise it is the first invite
        // whose organisationId equals the given id, and a null id matches only an invite whose
        // organisationId is also null.
        return response.valueOrNull()?.find { it.organisationId == organisationId }
    }

    /**
     * Leaves organisationName, inviterDisplayName, invitedEmail and isReady untouched; resetting
     * joinHandled lets shouldJoinOrgAfterGame report true again for the next invite.
     */
    fun clearInviteState() {
        inviteToken = null
        joinHandled = false
        inviterName = null
        userUuid = null
        playerId = null
        inviterAvatar = null
        invitedUsername = null
        token = null
        isPending = false
        targetOrgId = null
    }

    init {
        // Load the stored invitation in the background and publish it
        executeTask { organisationLiveData.setMutableValue(SQLite.select().from(OrgInvitation::class.java).querySingle()) }
    }

    companion object {}

    suspend fun loadInviteDetails() = withContext(Dispatchers.IO) {
        val details = findInviteByOrganisationId(userUuid, playerId?.orgId)
        // If no invite matched, details is null and all three fields are overwritten with null
        // rather than keeping their old values.
        inviterAvatar = details
            ?.inviterAvatar
            ?.let { it.toImageMetadata() }
        invitedUsername = details?.invitedUsername
        token = details?.token
    }

    suspend fun findSsoInvite(userUuid: String?, organisationId: String?): OrganisationInviteDto? {
        val response = NetworkCaller.safeCall {
            syvaVelService.getOrganisationInvites(userUuid)
        }
        // Only an invite for the given organisation whose ssoProvisioning is exactly true counts;
        // a null flag is treated as no match.
        return response.valueOrNull()?.firstOrNull { it.organisationId == organisationId && it.ssoProvisioning == true }
    }

    /**
     * A null uri, host or path is inserted as the text null, so a null uri gives nullnull.
     */
    fun uriHostAndPath(uri: Uri?) = "${uri?.host}${uri?.path}"

    fun isBusinessInvite() = playerId?.isBusinessInviteFlow ?: false

    fun isLoggedInAsInvitee(): Boolean {
        // True only when the signed-in account is the invite's user and loadInviteDetails has
        // found a token.
        return accountManager.isUserAuthenticated() && accountManager.getUuid() == userUuid && token != null
    }

    /**
     * Once joinHandled is true, takeIf yields null and the result is false; with no playerId it is
     * also false.
     */
    fun shouldJoinOrgAfterGame() = playerId?.isJoinOrgAfterGame?.takeIf { !joinHandled } ?: false

    /**
     * The elvis operator binds tighter than ||, so a pending join after the game is enough on its
     * own to require verification.
     */
    fun requiresParticipantVerification() = shouldJoinOrgAfterGame() || playerId?.isVerifyParticipantId ?: false

    fun hasUri(uri: Uri?) = uri != null

    fun setInviteDetails(
        organisationName: String?,
        inviterDisplayName: String?,
        invitedEmail: String?,
    ) {
        // Nulls become empty strings, so after this call these three fields are never null.
        this.organisationName = organisationName.orEmpty()
        this.inviterDisplayName = inviterDisplayName.orEmpty()
        this.invitedEmail = invitedEmail.orEmpty()
    }

}
