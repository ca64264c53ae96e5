/*
 * Wraps organisation and participant calls to the remote API and turns each response into a
 * success or error callback. Most requests run through RequestChain with the account authenticator
 * attached before execute; fetchOrganisation is sent without it. Where the error callback takes an
 * Int, it receives the error's code. The last method uses NetworkCaller.safeCall and returns its
 * result to a coroutine instead of a callback.
 */
package app.playerid

import app.api.RequestChain
import app.api.error.RetrofitError
import app.network.result.NetworkCaller
import app.network2.RenvoriaApi
import auth.AccountAuthenticator
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.playerid.model.PlayerIdDto
import no.ixbevan.renvoria.android.playerid.model.OrganisationDto
import no.ixbevan.renvoria.android.playerid.model.ParticipantDto

class PlayerIdService(
    val renvoriaService: RenvoriaApi,
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator
) {

    fun joinOrganisation(
        userUuid: String,
        orgId: String,
        successCallback: () -> Unit,
        errorCallback: () -> Unit
    ) {
        // The request sent is unlinkParticipant for this orgId and userUuid, and every
        // RetrofitError goes to the error callback, which takes no arguments.
        RequestChain.create(renvoriaService.unlinkParticipant(orgId, userUuid))
            .authenticate(authenticationManager)
            .onSuccess { successCallback.invoke() }
            .onError { _: RetrofitError ->
                errorCallback.invoke()
            }
            .execute()
    }

    fun fetchPlayerIds(
        userUuid: String,
        successCallback: (List<PlayerIdDto>?) -> Unit,
        errorCallback: () -> Unit = {}
    ) {
        RequestChain.create(renvoriaService.getPlayerIds(userUuid))
            .authenticate(authenticationManager)
            .onSuccess { playerId ->
                successCallback.invoke(playerId?.entities)
            }
            .onError { errorCallback.invoke() }
            .execute()
    }

    fun fetchOrganisation(
        orgId: String,
        successCallback: (OrganisationDto) -> Unit,
        errorCallback: (Int) -> Unit,
    ) {
        RequestChain.create(renvoriaService.getOrganisation(orgId))
            .onSuccess { orgResponse ->
                orgResponse?.let {
                    successCallback.invoke(it)
                } ?: run {
                    errorCallback.invoke(0)
                }
            }
            .onError { error ->
                errorCallback.invoke(error.errorCode)
            }
            .execute()
    }

    fun addParticipant(
        userUuid: String,
        orgId: String,
        participantId: String,
        successCallback: () -> Unit,
        errorCallback: (Int) -> Unit
    ) {
        // The participant ID is sent as a ParticipantDto request body.
        RequestChain.create(renvoriaService.createParticipant(orgId, userUuid, ParticipantDto(participantId)))
            .authenticate(authenticationManager)
            .onSuccess { successCallback.invoke() }
            .onError { error ->
                errorCallback.invoke(error.errorCode)
            }
            .execute()
    }

    suspend fun fetchCurrentUserPlayerIds(orgId: String?) =
        NetworkCaller.safeCall { renvoriaService.getOrganisationPublicName(orgId) }
}
