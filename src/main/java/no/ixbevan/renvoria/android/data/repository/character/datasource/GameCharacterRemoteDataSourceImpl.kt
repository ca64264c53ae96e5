/*
 * Wraps the character service calls so that each one returns an ApiResult instead of throwing.
 * Every method first checks connectivity, then checks for a non-blank owner id. Only after both
 * checks pass does it hand the service call and a mapping lambda to NetworkCaller.safeCallWith.
 * Problems found before any request are turned into ApiResult.Error values built from ApiError
 * through toRetrofitError, so callers see local and remote failures in the same shape.
 */
package no.ixbevan.renvoria.android.data.repository.character.datasource

import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.device.NetworkMonitor
import app.character.mapping.toUserGameCharacterData
import app.character.mapping.toUserGameCharacterMinimalData
import app.network.GameCharacterApi
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo
import no.ixbevan.renvoria.android.data.model.character.GameCharacterRequestModel
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterStorageData
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.user.character.UserGameCharacterData
import app.user.character.UserGameCharacterMinimalData

internal class GameCharacterRemoteDataSourceImpl @Inject constructor(
    private val service: GameCharacterApi,
    private val accountManager: AccountManager,
) : UserGameCharacterRemoteDataSource {
    override suspend fun saveCharacter(ownerInfo: OwnerInfo, userCharacterData: UserGameCharacterStorageData): ApiResult<UserGameCharacterMinimalData> {
        // Connectivity is checked before validation, so an offline call with a blank owner id
        // reports NetworkError rather than ValidationError.
        if (!NetworkMonitor.isOnline) return ApiResult.Error(ApiError.NetworkError.toRetrofitError())
        // A null, empty or whitespace-only ownerId returns a ValidationError and sends no request;
        // for example, an ownerId of "  " stops here.
        if (ownerInfo.ownerId.isNullOrBlank()) return ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "ownerId is blank"))

        // The request body is built from the stored avatar and items, and it must pass the isValid
        // check below before the service is called.
        val requestBody = GameCharacterRequestModel(
            userCharacterData.avatar,
            userCharacterData.items,
            userCharacterData.isFamilyProfile,
            userCharacterData.isFamilyProfile,
        )

        // If isValid() is false, the method returns a ValidationError early, so a body that fails
        // the local check never reaches the service.
        if (!requestBody.isValid()) return ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "requestBody is invalid"))

        // The caller lambda performs the request and the block lambda maps its response into the
        // minimal character data; the returned ApiResult comes from NetworkCaller.
        return NetworkCaller.safeCallWith(
            caller = { service.saveGameCharacter(ownerInfo.ownerId, requestBody, ownerInfo.isFamilyProfile) },
            block = { it.toUserGameCharacterMinimalData() },
        )
    }

    override suspend fun loadCharacter(ownerInfo: OwnerInfo): ApiResult<UserGameCharacterMinimalData> {
        if (!NetworkMonitor.isOnline) return ApiResult.Error(ApiError.NetworkError.toRetrofitError())
        if (ownerInfo.ownerId.isNullOrBlank()) return ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "ownerId is blank"))
        // Uses the same guards as saveCharacter, but no body is built: only the owner id and the
        // family flag go to the service.
        return NetworkCaller.safeCallWith(
            caller = { service.getUserGameCharacterMinimal(ownerInfo.ownerId, ownerInfo.isFamilyProfile) },
            block = { it.toUserGameCharacterMinimalData() },
        )
    }

    override suspend fun deleteCharacter(ownerInfo: OwnerInfo): ApiResult<UserGameCharacterData?> {
        if (!NetworkMonitor.isOnline) return ApiResult.Error(ApiError.NetworkError.toRetrofitError())
        if (ownerInfo.ownerId.isNullOrBlank()) return ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "ownerId is blank"))
        // Unlike the other two methods, the response is mapped to the full UserGameCharacterData,
        // and the declared result type allows a null payload.
        return NetworkCaller.safeCallWith(
            caller = { service.getUserGameCharacter(ownerInfo.ownerId, ownerInfo.isFamilyProfile) },
            block = { it.toUserGameCharacterData() },
        )
    }
}
