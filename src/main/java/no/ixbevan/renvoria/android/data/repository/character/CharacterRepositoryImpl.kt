/*
 * Keeps a profile's game character in a local store and mirrors it to a remote data source.
 * isCharacterUnlocked writes the character locally first, then launches uploadCharacter on the
 * injected scope without waiting for it. uploadCharacter puts its outcome into mutableState, and
 * on success it saves the local copy again, flagged as stored on the server. clearCharacter loads
 * server defaults and overwrites the cached character when it differs from them.
 * isCharacterUnlocked, getCharacterData and clearCharacter stop early when the OwnerInfo has a
 * null ownerId.
 */
package no.ixbevan.renvoria.android.data.repository.character

import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.network.result.ApiResult
import app.network.result.isError
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.user.character.UserGameCharacterData
import app.user.character.UserGameCharacterMinimalData
import app.character.ui.UserGameCharacterUiData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.device.NetworkMonitor
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterStorageData
import no.ixbevan.renvoria.android.data.repository.character.datasource.UserGameCharacterLocalDataSource
import no.ixbevan.renvoria.android.data.repository.character.datasource.UserGameCharacterRemoteDataSource
import app.android.isUuid
import app.android.unboxOrZero

class CharacterRepositoryImpl @Inject constructor(
    private val remoteDataSource: UserGameCharacterRemoteDataSource,
    private val localDataSource: UserGameCharacterLocalDataSource,
    private val accountManager: AccountManager,
    private val scope: CoroutineScope,
) : UserGameCharacterRepository {
    /**
     * Holds the latest upload outcome. It starts as Loading and only uploadCharacter writes it,
     * with an auth error, a network error or the server's result.
     */
    private val mutableState = MutableStateFlow<ApiResult<*>>(ApiResult.Loading())
    private val state = mutableState.asStateFlow()

    override fun isCharacterUnlocked(
        ownerInfo: OwnerInfo,
        gameCharacterDataToSave: UserGameCharacterUiData,
    ): Boolean {
        // Unless both conditions hold, nothing is saved or uploaded and false is returned.
        if (gameCharacterDataToSave.hasValidAccessory() && ownerInfo.ownerId != null) {
            val userCharacterData = UserGameCharacterStorageData(
                avatar = gameCharacterDataToSave.avatar.id,
                items = listOf(gameCharacterDataToSave.accessory?.id.unboxOrZero()),
                isFamilyProfile = ownerInfo.isFamilyProfile
            )
            // The local write finishes before the upload starts, so the returned flag reflects
            // only the local save, never the server's answer.
            val saved = localDataSource.saveCharacterData(ownerInfo, userCharacterData)
            // The upload is fire-and-forget on the injected scope; callers learn its outcome only
            // through mutableState.
            scope.launch {
                uploadCharacter(
                    ownerInfo = ownerInfo,
                    userCharacterData = userCharacterData
                )
            }
            return saved
        }
        return false
    }

    override suspend fun fetchCharacter(ownerInfo: OwnerInfo): UserGameCharacterData? {
        return remoteDataSource.deleteCharacter(ownerInfo).valueOrNull()
    }

    override suspend fun saveCharacter(ownerInfo: OwnerInfo): UserGameCharacterMinimalData {
        return remoteDataSource.loadCharacter(ownerInfo).valueOrNull()
            ?: UserGameCharacterMinimalData(emptyList(), emptyList(), emptyList(), emptyList(), null)
    }

    override fun getCharacterData(ownerInfo: OwnerInfo): UserGameCharacterStorageData? {
        // A null ownerId yields null without querying local storage.
        return ownerInfo.ownerId?.let {
            localDataSource.getCharacterData(ownerInfo)
        }
    }

    override suspend fun clearCharacter(ownerInfo: OwnerInfo): ApiResult<UserGameCharacterMinimalData> {
        // Checked before any remote call, so a profile without an id never reaches the server.
        if (ownerInfo.ownerId == null) {
            return ApiResult.Error(
                ApiError.NotAuthenticatedError.toRetrofitError(
                    description = "Not a valid profile id - ${ownerInfo.ownerId}. Server not contacted"
                )
            )
        }
        val characterDataResult = remoteDataSource.loadCharacter(ownerInfo)
        val defaultAvatarId =
            characterDataResult.valueOrNull()?.defaults?.avatar
        val defaultItem =
            characterDataResult.valueOrNull()?.defaults?.items?.firstOrNull()

        // A failed load carries no value, so both defaults are null and the result is returned as
        // is, with local storage untouched. The same happens when the server sends no default
        // avatar or an empty item list.
        if (defaultAvatarId == null || defaultItem == null) {
            return characterDataResult
        }
        // Stores the server defaults locally when the cached character differs from them
        val localData = localDataSource.getCharacterData(ownerInfo)
        // Only the first local item is compared. For example, local items [7, 9] with default item
        // 7 and a matching avatar count as equal, so no write happens.
        if (localData == null || localData.avatar != defaultAvatarId || localData.items.firstOrNull() != defaultItem) {
            localDataSource.saveCharacterData(
                ownerInfo,
                UserGameCharacterStorageData(
                    avatar = defaultAvatarId,
                    items = listOf(defaultItem),
                )
            )
        }
        return characterDataResult
    }

    // Uploads the character and marks the local copy as synced once the server accepted it
    private suspend fun uploadCharacter(
        ownerInfo: OwnerInfo,
        userCharacterData: UserGameCharacterStorageData,
    ) {
        // The checks run in order: id format, then connectivity, then the server call. Each early
        // return leaves the local copy without the server-saved flag.
        if (!ownerInfo.ownerId.isUuid()) {
            mutableState.value = ApiResult.Error(
                error = ApiError.NotAuthenticatedError.toRetrofitError(
                    description = "profileId is invalid or user is not logged in"
                )
            )
            return
        }

        if (!NetworkMonitor.isOnline) {
            mutableState.value = ApiResult.Error(
                error = ApiError.NoInternetError.toRetrofitError(
                    description = "No internet connection"
                )
            )
            return
        }

        val result = remoteDataSource.saveCharacter(ownerInfo, userCharacterData)
        when {
            result.isSuccess() -> {
                // The local copy is saved again marked as saved in the server, but only after a
                // successful response.
                localDataSource.saveCharacterData(ownerInfo, userCharacterData.copy(isSavedInServer = true))
                mutableState.value = result
            }

            // A result that is neither success nor error leaves mutableState unchanged, because
            // this when has no else branch.
            result.isError() -> mutableState.value = result
        }
    }
}
