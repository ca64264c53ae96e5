/*
 * Keeps an in-memory cache of avatar and accessory sets keyed by collection id, and tracks the
 * user's selected character built from those sets. loadCharacter gathers collection ids and
 * fetches their entries through the repository. It then passes the result to
 * buildCharacterCollection, which splits it into free and user lists and stores it in the cache.
 * Lookups such as findAvatarById, findItemById and getCharacterName read only from that cache, so
 * they return null until a load has filled it. resolveSelectedCharacter and setSelectedCharacter
 * change the private selection, and syncSelectedCharacter later publishes it to
 * selectedCharacterFlow from a coroutine on the injected scope.
 */
package app.character.factories

import javax.inject.Singleton
import app.api.replaceAll
import app.character.ui.GameCharacterAvatarAndAccessoryCollectionUiData
import app.character.ui.UserGameCharacterUiData
import app.collection.UserFamilyManager
import app.crashreporting.CrashReporter
import app.network.result.ApiResult
import app.network.result.errorOrNull
import app.network.result.isError
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.user.character.UserGameCharacterData
import app.user.character.UserGameCharacterMinimalData
import error.InvalidMessageException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterAndItemData
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterCollectionData
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData
import no.ixbevan.renvoria.android.data.repository.character.GameCharacterRepository
import no.ixbevan.renvoria.android.data.repository.character.UserGameCharacterRepository

@Singleton
class GameCharacterManager @Inject constructor(
    private val gameCharacterRepository: GameCharacterRepository,
    private val userGameCharacterRepository: UserGameCharacterRepository,
    private val accountManager: AccountManager,
    private val userFamilyManager: UserFamilyManager,
    private val scope: CoroutineScope,
    private val workspaceManager: RenvoriaWorkspaceManager
) {

    companion object {}

    /**
     * Working selection; changing it does not update selectedCharacterFlow until
     * syncSelectedCharacter runs.
     */
    private var selectedCharacter: UserGameCharacterUiData? = null

    /**
     * Written only by buildCharacterCollection; a null collection id always maps to key 1, both
     * here and on reads.
     */
    private val characterCache = mutableMapOf<Int, GameCharacterAvatarAndAccessoryCollectionUiData>()
    private val selectedCharacterState = MutableStateFlow<UserGameCharacterUiData?>(null)
    val selectedCharacterFlow: StateFlow<UserGameCharacterUiData?> = selectedCharacterState.asStateFlow()

    /**
     * Tries the stored user selection first, then falls back to the auto-assigned avatar of the
     * cached set for characterId, so a null result means neither source produced an avatar.
     */
    fun resolveGameCharacter(characterId: Int?): UserGameCharacterUiData? {
        return resolveSelectedCharacter(characterId) ?: loadCharacterFromCache(characterId)
    }

    /**
     * Not a pure check: it runs resolveSelectedCharacter, which may clear or replace the
     * selection.
     */
    fun hasGameCharacter(characterId: Int?): Boolean {
        return resolveSelectedCharacter(characterId) != null
    }

    /**
     * The ApiResult from loadCharacter is dropped, so callers see the outcome only through the
     * cache.
     */
    fun refreshGameCharacter(characterId: Int?) {
        scope.launch {
            loadCharacter(characterId)
        }
    }

    /**
     * Callers must set a selection first with setSelectedCharacter or resolveSelectedCharacter;
     * otherwise a low-sample crash report is sent and the flow is set to null.
     */
    fun syncSelectedCharacter() {
        scope.launch {
            if(selectedCharacter == null){
                CrashReporter.captureExceptionLowSample(InvalidMessageException("User selected character is null. Please update the user selected character by calling [updateInMemoryGameCharacter] method in GameCharacterManager."))
                selectedCharacterState.value = null
            }

            selectedCharacter?.let { character ->
                if (!hasPartnerCollection(selectedCharacter)) {
                    userGameCharacterRepository.isCharacterUnlocked(accountManager.getUserUuidAndIsFamilyProfile(), character)
                }
                selectedCharacterState.value = character
            } ?: run {
                selectedCharacterState.value = null
            }
        }
    }

    fun setSelectedCharacter(userGameCharacter: UserGameCharacterUiData) {
        selectedCharacter = userGameCharacter
    }

    /**
     * A null id, a missing cached set or no matching id all give null; with no collectionId the
     * set cached under key 1 is searched.
     */
    fun findItemById(id: Int?, collectionId: Int? = null): GameCharacterData? {
        if (id == null) {
            return null
        }

        val character = getCharacterSet(collectionId)
        return character?.combinedItems?.firstOrNull { item -> item.id == id }
    }

    fun findAvatarById(id: Int?, collectionId: Int? = null): GameCharacterData? {
        if (id == null) {
            return null
        }

        val character = getCharacterSet(collectionId)
        return character?.combinedAvatars?.firstOrNull { avatar -> avatar.id == id }
    }

    suspend fun fetchUserCollections(): UserGameCharacterMinimalData {
        return userGameCharacterRepository.saveCharacter(accountManager.getUserUuidAndIsFamilyProfile())
    }

    fun getCharacterSet(collectionId: Int?): GameCharacterAvatarAndAccessoryCollectionUiData? {
        // Collection 1 is used when no collection id is given
        val id = collectionId ?: 1
        return characterCache[id]
    }

    /**
     * The parent avatar's name wins when it is cached. For example, avatar 12 with parent 3
     * returns avatar 3's name; if 3 is not cached, it returns avatar 12's own name. A null parent
     * makes the second lookup return null.
     */
    fun getCharacterName(id: Int?, collection: Int?): String? {
        if (id == null) {
            return null
        }

        val avatar = findAvatarById(id, collection)
        val mainAvatar = findAvatarById(avatar?.parent, collection)

        return mainAvatar?.name ?: avatar?.name
    }

    /**
     * Null character, avatar or collections all give false.
     */
    private fun hasPartnerCollection(userGameCharacter: UserGameCharacterUiData?): Boolean {
        return userGameCharacter?.avatar?.collections?.any { collection ->
            collection.partnerCollection
        } ?: false
    }

    /**
     * Non-success results pass their error through, or else return whatever is already cached; a
     * success carrying a null value also leaves the cache untouched.
     */
    suspend fun buildCharacterCollection(
        result: ApiResult<GameCharacterAndItemData>,
        minimal: UserGameCharacterMinimalData?,
        collectionId: Int?
    ): ApiResult<GameCharacterAvatarAndAccessoryCollectionUiData?> {
        if (!result.isSuccess()) {
            return if (result.isError()) {
                ApiResult.Error(result.errorOrNull())
            } else {
                ApiResult.Success(getCharacterSet(collectionId))
            }
        }

        val data = result.valueOrNull() ?: return ApiResult.Success(getCharacterSet(collectionId))

        val freeAvatars = mutableListOf<GameCharacterData>()
        val freeAccessories = mutableListOf<GameCharacterData>()
        val userAvatars = mutableListOf<GameCharacterData>()
        val userAccessories = mutableListOf<GameCharacterData>()

        // Free entries always go to the free lists, while paid ones are kept only when their id is
        // in minimal. For example, free avatar 1 and paid avatars 2 and 3, with minimal avatars
        // [3], give free [1] and user [3]; a null minimal keeps no paid entries.
        for (avatar in data.avatars) {
            if (avatar.free) {
                freeAvatars.add(avatar)
            } else if (minimal?.avatars?.contains(avatar.id) == true) {
                userAvatars.add(avatar)
            }
        }

        for (item in data.items) {
            if (item.free) {
                freeAccessories.add(item)
            } else if (minimal?.items?.contains(item.id) == true) {
                userAccessories.add(item)
            }
        }

        // Only for the default collection, the user lists are replaced with the fetched user data
        // when it is non-null.
        if (collectionId == null) {
            val user = fetchUserGameCharacter()
            if (user != null) {
                userAvatars.replaceAll(user.avatars)
                userAccessories.replaceAll(user.items)
            }
        }

        val cacheId = collectionId ?: 1

        // Overwrites any earlier entry for this id; the user lists come first and the free lists
        // second, both sharing publishedAt.
        characterCache[cacheId] = GameCharacterAvatarAndAccessoryCollectionUiData(
            GameCharacterAndItemData(userAvatars, userAccessories, data.publishedAt),
            GameCharacterAndItemData(freeAvatars, freeAccessories, data.publishedAt)
        )

        return ApiResult.Success(getCharacterSet(collectionId))
    }

    /**
     * A null id loads the user's minimal data and every collection id. A given id loads just that
     * collection with null minimal data, so only its free entries are cached.
     */
    suspend fun loadCharacter(characterId: Int? = null): ApiResult<GameCharacterAvatarAndAccessoryCollectionUiData?> {
        val userCharacter = if(characterId != null) null else loadUserGameCharacter()
        val characterIds = fetchCollectionIds(characterId)

        val result = gameCharacterRepository.saveCharacters(characterIds) as ApiResult<GameCharacterAndItemData>
        return buildCharacterCollection(result, userCharacter, characterId)
    }

    private suspend fun loadUserGameCharacter(): UserGameCharacterMinimalData? {
        return userGameCharacterRepository.clearCharacter(accountManager.getUserUuidAndIsFamilyProfile())
            .valueOrNull()
    }

    /**
     * A failed or empty repository result yields an empty id list.
     */
    private suspend fun fetchCollectionIds(characterId: Int?): List<Int> {
        if (characterId != null) {
            return listOf(characterId)
        }

        return (gameCharacterRepository.loadCharacters() as ApiResult<List<GameCharacterCollectionData>>)
            .valueOrNull()
            ?.map { it.id }
            .orEmpty()
    }

    private suspend fun fetchUserGameCharacter(): UserGameCharacterData? =
        userGameCharacterRepository.fetchCharacter(accountManager.getUserUuidAndIsFamilyProfile())

    /**
     * With an id, the selection is kept only if its avatar lists that collection; a missing avatar
     * or collection list counts as a match, and the repository is not consulted.
     */
    fun resolveSelectedCharacter(characterId: Int? = null): UserGameCharacterUiData? {
        if (characterId != null) {
            selectedCharacter?.let { character ->
                val isInCollection = character.avatar?.collections?.any { it.id == characterId } ?: true
                if (!isInCollection) {
                    selectedCharacter = null
                }
            }
            return selectedCharacter
        }

        if (hasPartnerCollection(selectedCharacter)) {
            selectedCharacter = null
        }

        // Rebuilds the selection from the stored avatar id and first item id, looked up in
        // collection 1. If that avatar is not cached, the previous selection stays; any exception
        // clears it.
        userGameCharacterRepository.getCharacterData(accountManager.getUserUuidAndIsFamilyProfile())?.let { data ->
            try {
                val avatar = findAvatarById(data.avatar)
                val item = findItemById(data.items.firstOrNull())

                avatar?.let { validAvatar ->
                    selectedCharacter = UserGameCharacterUiData(validAvatar, item)
                }
            } catch (e: Exception) {
                selectedCharacter = null
            }

        }
        return selectedCharacter
    }

    fun createCharacterSelection(
        avatarId: Int?,
        itemId: Int?,
        collectionId: Int? = null,
        fromCache: Boolean = false
    ): UserGameCharacterUiData? {
        // fromCache lets a null avatarId fall through to the cache fallback below.
        if (avatarId == null && !fromCache) {
            return null
        }

        val avatar = findAvatarById(avatarId, collectionId)
        val item = findItemById(itemId, collectionId)

        // For example, an uncached avatarId 7 gives the cached set's auto-assigned avatar when
        // fromCache is true, and null otherwise.
        return when {
            avatar != null -> UserGameCharacterUiData(avatar, item)
            fromCache -> loadCharacterFromCache(collectionId)
            else -> null
        }
    }

    /**
     * Without a cached set or an auto-assigned avatar the result is null, even if an item could be
     * picked.
     */
    private fun loadCharacterFromCache(collectionId: Int?): UserGameCharacterUiData? {
        val characterSet = getCharacterSet(collectionId)
        val avatar = characterSet?.pickAutoAssignAvatar(collectionId)

        return avatar?.let {
            UserGameCharacterUiData(
                avatar = it,
                accessory = characterSet.pickAutoAssignItem(collectionId)
            )
        }
    }

}
