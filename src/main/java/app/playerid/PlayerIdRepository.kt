/*
 * Keeps one PlayerId record per organisation across three tiers: an in-memory cache that every
 * read checks first, a database store whose rows are copied into that cache, and a remote service
 * whose organisation details are turned into new records, saved to the database and only then put
 * in the cache. Building the object subscribes it to the EventBus and starts a database load. A
 * user-data update reloads from the database and then syncs with the service, and a logout that
 * carries an organisation uuid runs joinOrg for it. Callback and suspend paths exist side by side,
 * and a single pending challenge pair is held in memory for lookups by challenge id.
 */
package app.playerid

import auth.AccountAuthenticator

import app.api.awaitSave
import app.api.executeTask
import app.api.runOnMainThread

import app.android.isNotBlank

import app.network.result.valueOrNull

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.playerid.PlayerId
import no.ixbevan.renvoria.android.playerid.model.PlayerIdDto
import no.ixbevan.renvoria.android.restapi.models.ParticipantIdPlaceholderType

class PlayerIdRepository(private val memoryRepository: PlayerIdCache,
                         private val databaseRepository: PlayerIdRepository2,
                         private val serviceRepository: PlayerIdService,
                         private val accountManager: AccountManager,
                         private val authenticationManager: AccountAuthenticator) {

   /**
    * Holds one (challengeId, participantUserId) pair; setPendingChallenge overwrites it, so only
    * the most recent pair can be found by getPendingParticipantUserId.
    */
   private var pendingChallenge: Pair<String, String>? = null

   init {
      // Registering here means the @Subscribe handlers below can run as soon as construction ends,
      // possibly before the initial load has filled the cache.
      EventBus.getDefault().register(this)
      // Fills the cache from the database with nothing to do afterwards, so reads that hit only
      // memory may return empty or null until this finishes.
      loadPlayerIdsThen { }
   }

   /**
    * Always asks the service rather than the cache; the Boolean is null when the fetch fails or
    * when the record's flag itself is null.
    */
   fun getPlayerIdForOrg(orgId: String, callback: (verifyParticipantId: Boolean?) -> Unit) {
      fetchOrganisation(orgId) { playerId -> callback(playerId?.isVerifyParticipantId) }
   }

   /**
    * With no uuid, only the stored record for orgId is deleted and errorCallback is never used;
    * with a uuid, the service join runs first and the local deletion happens only on its success.
    */
   fun joinOrg(orgId: String, successCallback: () -> Unit, errorCallback: () -> Unit) {
      if (accountManager.getUuidOrStubUuid().isNullOrEmpty()) {
         joinOrganisation(orgId, successCallback)
      } else {
         serviceRepository.joinOrganisation(accountManager.getUuidOrStubUuid() ?: "", orgId,
            successCallback = { joinOrganisation(orgId, successCallback) },
            errorCallback = { errorCallback() }
         )
      }
   }

   /**
    * Reads memory only, so the result reflects whatever loads and saves have finished so far.
    */
   fun getAllPlayerIds(): List<PlayerId> {
      return memoryRepository.getAll()
   }

   /**
    * Duplicate org ids collapse, e.g. records for "a", "a" and "b" give {"a", "b"}.
    */
   fun getOrgIds(): Set<String> {
      return getAllPlayerIds().map { it.orgId }.toSet()
   }

   fun getPlayerIdsForCollection(renvoriaCollection: RenvoriaCollection): List<PlayerId> {
      return getAllPlayerIds().filter { isPlayerIdInCollection(renvoriaCollection, it) }
   }

   fun findPlayerIdByOrgId(orgId: String?): PlayerId? {
      return orgId?.let { memoryRepository.get(it) }
   }

   /**
    * A cache hit is delivered through runOnMainThread at once; a miss reloads from the database in
    * a background task and then falls back to the service through fetchOrgPlayerIdOrCreate.
    */
   fun fetchPlayerIdForOrg(orgId: String, callback: (playerId: PlayerId?) -> Unit) {
      memoryRepository.get(orgId)?.let {
         callback.runOnMainThread(it)
      } ?: executeTask {
         loadPlayerIdsThen {
            fetchOrgPlayerIdOrCreate(orgId, callback)
         }
      }
   }

   /**
    * Suspend path that may read the database and the service and create a record when the cache
    * has none.
    */
   suspend fun fetchOrgLogo(orgId: String): String? {
      return findOrCreatePlayerId(orgId)?.orgLogo
   }

   /**
    * Memory only, with no fetch, so null is returned for an org that has not been loaded yet.
    */
   fun getOrgName(orgId: String): String? {
      return findPlayerIdByOrgId(orgId)?.orgName
   }

   fun isOrgInCollection(renvoriaCollection: RenvoriaCollection, orgId: String): Boolean {
      val hasUnstartedGame = renvoriaCollection.getUnstartedChallenges().any { it.belongsToOrganisation(orgId) }

      // Any one of the four checks is enough, e.g. an org with no challenges or pending games
      // still counts when isValidRenvoriaId accepts its id.
      if (hasUnstartedGame || !renvoriaCollection.getChallengesByUuid(orgId).isNullOrEmpty() ||
         !renvoriaCollection.getPendingGamesByUuid(orgId).isNullOrEmpty() ||
         renvoriaCollection.isValidRenvoriaId(orgId)) {
         return true
      }

      return false
   }

   @Subscribe
   fun didLogin(event: DidUpdateUserDataEvent) {
      // Reload from the database first so syncOrgPlayerIds works on the stored records as well.
      refreshPlayerIds()
   }

   @Subscribe
   fun didLogout(event: DidLogoutEvent) {
      // Runs joinOrg with no-op callbacks, so neither outcome of that call is reported anywhere.
      event.organisationUuid?.let {
         joinOrg(it, { }, { })
      }
   }

   fun hasChallenge(challengeId: String): Boolean {
      // True only when the challenge id is not blank and equals the id of the stored pending pair.
      return getPendingParticipantUserId(challengeId) != null
   }

   fun hasParticipantId(playerId: PlayerId?): Boolean {
      // The elvis binds before the comparison, so a null record or null id gives 0 > 0, false; ""
      // gives false and "A1" gives true.
      return playerId?.participantId?.length ?: 0 > 0
   }

   fun isPlaceholderAllowed(placeholderType: String? = null,
                            workspaceManager: RenvoriaWorkspaceManager): Boolean {
      val participantIdPlaceholderType = ParticipantIdPlaceholderType.toEnum(placeholderType)
      val initialsAllowed = participantIdPlaceholderType == ParticipantIdPlaceholderType.INITIALS
      return when {
         // A kids profile allows only INITIALS; otherwise age decides, e.g. a non-initials type is
         // refused at 15 and allowed at 16.
         workspaceManager.isSelectedKidsProfile() -> initialsAllowed
         else -> initialsAllowed || accountManager.getUserAgeOrAgeGateAge() >= 16
      }
   }

   fun getPendingParticipantUserId(challengeId: String): String? {
      // Blank ids never match, even when the stored pair was set with a blank challenge id.
      return if (challengeId.isBlank()) {
         null
      } else {
         pendingChallenge
             ?.takeIf { it.first == challengeId }
             ?.second
      }
   }

   fun isPlayerIdInCollection(renvoriaCollection: RenvoriaCollection, playerId: PlayerId): Boolean {
      return hasParticipantId(playerId) || isOrgInCollection(renvoriaCollection, playerId.orgId)
   }

   fun addParticipant(orgId: String, participantId: String,
                      onSuccess: (playerId: PlayerId) -> Unit,
                      onFailure: (errorCode: Int) -> Unit) {
      // The sign-in result becomes participantUserId; a sign-in failure is reported as error code
      // 0.
      authenticationManager.signIn({ participantUserId -> joinWithParticipantId(orgId, participantId, onFailure, onSuccess, participantUserId as String?) },
         { onFailure(0) })
   }

   fun setPendingChallenge(challengeId: String, participantUserId: String) {
      this.pendingChallenge = Pair(challengeId, participantUserId)
   }

   fun refreshPlayerIds() {
      loadPlayerIdsThen { syncOrgPlayerIds() }
   }

   private fun loadPlayerIdsThen(callback: () -> Unit) {
      // The user's uuid (or "") is passed as the key, and every returned row is put in memory
      // before callback runs, so callback sees them; entries missing from the database are not
      // removed from the cache.
      databaseRepository.loadByOrgId(accountManager.getUuidOrStubUuid() ?: "") { dbPlayerIds ->
         dbPlayerIds.forEach { memoryRepository.put(it) }
         callback()
      }
   }

   private suspend fun loadPlayerIdsSuspend() {
      // A null result leaves the cache unchanged.
      databaseRepository.fetchPlayerIds(accountManager.getUuidOrStubUuid() ?: "")?.forEach {
         memoryRepository.put(it)
      }
   }

   private suspend fun findOrCreatePlayerId(orgId: String): PlayerId? {
      // Tries memory, then the database, then the service; a record built from the service gets
      // the current uuid and an empty participant id.
      return memoryRepository.get(orgId) ?: run {
         loadPlayerIdsSuspend()
         memoryRepository.get(orgId) ?: run {
            val organisation = serviceRepository.fetchCurrentUserPlayerIds(orgId).valueOrNull()
            if (organisation != null) {
               createPlayerIdSuspend(orgId, accountManager.getUuidOrStubUuid() ?: "",
                  "", organisation.name ?: "", organisation.logo, organisation.participantsConfig?.joinOrgAfterGame,
                  organisation.participantsConfig?.verifyParticipantId, organisation.businessInviteFlow ?: false)
            } else {
               null
            }
         }
      }
   }

   private fun joinWithParticipantId(orgId: String, participantId: String, onFailure: (errorCode: Int) -> Unit, onSuccess: (playerId: PlayerId) -> Unit, participantUserId: String?) {
      // When participantUserId is blank, neither onSuccess nor onFailure is called.
      if (participantUserId.isNotBlank()) {
         serviceRepository.addParticipant(participantUserId ?: "", orgId, participantId,
            {
               // The organisation details are fetched only after the service has accepted the
               // participant, and its failure codes go to the same onFailure.
               serviceRepository.fetchOrganisation(orgId,
                  {
                     createAndSavePlayerId(orgId, participantUserId ?: "", participantId, it.name
                        ?: "", it.logo, it.participantsConfig?.joinOrgAfterGame,
                        it.participantsConfig?.verifyParticipantId, it.businessInviteFlow
                        ?: false) {
                        onSuccess(it)
                     }
                  }, onFailure)
            }, onFailure)
      }
   }

   private fun joinPendingOrganisations(playerIds: List<PlayerIdDto>?) {
      // Only entries with both ids present pass the filter, which is what makes the !! below hold;
      // a null list does nothing.
      playerIds?.filter { !it.participantId.isNullOrEmpty() && !it.participantUserId.isNullOrEmpty() }?.forEach {
         createAndSavePlayerId(it.organisation.id, it.participantUserId!!, it.participantId!!,
            it.organisation.name ?: "", it.organisation.logo, it.organisation.participantsConfig?.joinOrgAfterGame,
            it.organisation.participantsConfig?.verifyParticipantId, it.organisation.businessInviteFlow ?: false)
      }
   }

   private fun joinOrganisation(orgId: String, callback: () -> Unit) {
      // The memory entry is removed only after the database delete reports back, and the caller is
      // told last.
      databaseRepository.deleteByOrgId(orgId) {
         memoryRepository.remove(orgId)
         callback()
      }
   }

   private fun syncOrgPlayerIds() {
      // Without a uuid, each cached org's details are fetched again and its record rebuilt; with
      // one, the service's list of the user's player ids is saved through
      // joinPendingOrganisations.
      if (accountManager.getUuidOrStubUuid().isNullOrEmpty()) {
         val playerIds = memoryRepository.getAll()
         playerIds.forEach { fetchOrganisation(it.orgId) }
      } else {
         serviceRepository.fetchPlayerIds(accountManager.getUuidOrStubUuid() ?: "", { playerIds ->
            joinPendingOrganisations(playerIds)
         })
      }
   }

   private fun fetchOrganisation(orgId: String, callback: (playerId: PlayerId?) -> Unit = { }) {
      serviceRepository.fetchOrganisation(orgId, {
         // Keeps the participant id already cached for this org, or "" if none, so refreshing org
         // details does not drop it.
         createAndSavePlayerId(orgId, accountManager.getUuidOrStubUuid()
            ?: "", memoryRepository.get(orgId)?.participantId ?: "", it.name ?: "", it.logo, it.participantsConfig?.joinOrgAfterGame,
            it.participantsConfig?.verifyParticipantId, it.businessInviteFlow ?: false) {
            callback.runOnMainThread(it)
         }
      }, { callback.runOnMainThread(null) })
   }

   private fun fetchOrgPlayerIdOrCreate(orgId: String, callback: (playerId: PlayerId?) -> Unit) {
      memoryRepository.get(orgId)?.let {
         callback.runOnMainThread(it)
      } ?: fetchOrganisation(orgId, callback)
   }

   private fun createAndSavePlayerId(orgId: String,
                                     participantUserId: String,
                                     participantId: String,
                                     name: String,
                                     logo: String?,
                                     joinOrgAfterGame: Boolean?,
                                     verifyParticipantId: Boolean?,
                                     businessInviteFlow: Boolean?,
                                     callback: (playerId: PlayerId) -> Unit = {}) {
      val playerId = PlayerId(orgId, participantUserId, participantId, name, logo,
         joinOrgAfterGame, verifyParticipantId, businessInviteFlow)
      // Memory receives the saved value only after the database save calls back, while the
      // caller's callback gets the object built here.
      databaseRepository.saveAsync(playerId) {
         memoryRepository.put(it)
         callback(playerId)
      }
   }

   private suspend fun createPlayerIdSuspend(orgId: String,
                                             participantUserId: String,
                                             participantId: String,
                                             name: String,
                                             logo: String?,
                                             joinOrgAfterGame: Boolean?,
                                             verifyParticipantId: Boolean?,
                                             businessInviteFlow: Boolean?): PlayerId {
      return PlayerId(orgId, participantUserId, participantId, name, logo,
         joinOrgAfterGame, verifyParticipantId, businessInviteFlow).apply {
         // The save is awaited before the record is put in memory, so the cache does not hold a
         // record that has not finished saving.
         this.awaitSave()
         memoryRepository.put(this)
      }
   }

   companion object
}
