/*
 * Remote operations on a user's game character, each keyed by an OwnerInfo and returning its
 * outcome wrapped in an ApiResult; BindingsModule binds the interface to
 * GameCharacterRemoteDataSourceImpl.
 */
package no.ixbevan.renvoria.android.data.repository.character.datasource

import app.network.result.ApiResult
import app.user.character.UserGameCharacterData
import app.user.character.UserGameCharacterMinimalData
import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo
import no.ixbevan.renvoria.android.data.model.character.UserGameCharacterStorageData

/**
 * Suspending remote calls; the continuation carries each result.
 */
interface UserGameCharacterRemoteDataSource {
    /**
     * Delete's success type is nullable, unlike load and save, so a successful delete may carry no
     * character data.
     */
    suspend fun deleteCharacter(ownerInfo: OwnerInfo): ApiResult<UserGameCharacterData?>

    suspend fun loadCharacter(ownerInfo: OwnerInfo): ApiResult<UserGameCharacterMinimalData>

    suspend fun saveCharacter(ownerInfo: OwnerInfo, userCharacterData: UserGameCharacterStorageData): ApiResult<UserGameCharacterMinimalData>
}
