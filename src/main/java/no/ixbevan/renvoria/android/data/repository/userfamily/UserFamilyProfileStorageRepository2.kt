/*
 * Runs family-profile create, update, delete and fetch calls against FamilyApi and passes each
 * server result to the inherited local store. Every network method first rejects a blank user id,
 * and where needed a blank profile id. It then calls reAuthenticateUser before sending any
 * request. Exceptions thrown inside the try blocks become ApiResult values through
 * NetworkCaller.toResult, except in addUserFamilyProfile, which logs the exception and returns
 * null.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import auth.AccountAuthenticator
import javax.inject.Inject
import com.google.gson.Gson
import app.device.NetworkMonitor
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.userfamily.mapper.toUserFamilyProfileData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import app.network.FamilyApi
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyModel
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileModel
import app.storage3.SecurePrefs
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import timber.log.Timber

/**
 * Repository responsible for UserFamilyModel and UserFamilyProfileModels.
 */
class UserFamilyProfileStorageRepository2 @Inject internal constructor(
    pref: SecurePrefs,
    gson: Gson,
    private val userFamilyService: FamilyApi,
    private val authenticationManager: AccountAuthenticator,
) : UserFamilyBaseRepository (pref,gson), UserFamilyProfileApi{

    /**
     * Delegates to the base class's clearProfiles2, with no authentication or network call.
     */
    override fun clearProfiles() {super.clearProfiles2(  )}

    /**
     * Creates a profile through createProfile and records the response locally as an INSERT. It
     * returns the response mapped to UserFamilyProfileData.
     */
    override suspend fun updateUserFamily(userId: String, profile: UserFamilyProfileModel): ApiResult<UserFamilyProfileData> {
        return try {
            // A blank id, such as "" or "  ", returns a ValidationError before any authentication
            // or network work.
            if (userId.isBlank()) {
                Timber.w("User id is null. Did not request to server")
                return ApiResult.Error(
                    ApiError.ValidationError.toRetrofitError(
                        description = "User id is null"
                    )
                )
            }

            // When reAuthenticateUser returns false, the method returns NotAuthenticatedError and
            // createProfile is never called.
            if (!authenticationManager.reAuthenticateUser()) {
                Timber.w("User not authenticated. Did not request to server ")
                return ApiResult.Error(
                    ApiError.NotAuthenticatedError.toRetrofitError()
                )
            }

            val response = userFamilyService.createProfile(userId, profile)
            // The local insert happens only after createProfile returns. If the request throws,
            // control jumps to the catch block and nothing is stored locally.
            applyOperation(response, Operation.INSERT)

            ApiResult.Success(response.toUserFamilyProfileData())
        } catch (e: Exception) {
            // Any exception from the request, the local update or the mapping is converted to an
            // ApiResult here.
            NetworkCaller.toResult(e)
        }
    }

    /**
     * Follows the same create-and-insert path as updateUserFamily. A blank id, failed
     * reauthentication or any exception all yield null, and only the exception is logged.
     */
    override suspend fun addUserFamilyProfile(userId: String, profile: UserFamilyProfileModel): UserFamilyProfileModel? {
        return try {
            if (userId.isBlank()) return null
            if (!authenticationManager.reAuthenticateUser()) return null
            val response = userFamilyService.createProfile(userId, profile)
            applyOperation(response, Operation.INSERT)
            response
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    override suspend fun updateFamilyProfile(userId: String, profile: UserFamilyProfileModel): ApiResult<UserFamilyProfileModel> {
        try {
            val profileId = profile.id
            // updateProfile needs both ids. A null, empty or blank profile id fails validation in
            // the same way as a blank user id.
            if (userId.isBlank() || profileId.isNullOrBlank()) {
                Timber.w("User id or profile id is null")
                return ApiResult.Error(
                    ApiError.ValidationError.toRetrofitError(
                        description = "User id or profile id is null"
                    )
                )
            }

            if (!authenticationManager.reAuthenticateUser()) {
                Timber.w("User not authenticated. Did not request to server ")
                return ApiResult.Error(
                    ApiError.NotAuthenticatedError.toRetrofitError()
                )
            }
            val response  = userFamilyService.updateProfile(userId, profileId, profile)

            applyOperation(response, Operation.UPDATE)
            // The Success result carries the caller's profile object, not the server response.
            return ApiResult.Success(profile)
        } catch (e: Exception) {
            return NetworkCaller.toResult(e)
        }
    }

    /**
     * Deletes the profile on the server and then removes the caller's profile locally.
     * Success(true) is returned only when both steps finish without throwing.
     */
    override suspend fun removeUserFamily(userId: String, profile: UserFamilyProfileModel): ApiResult<Boolean> {
        return try {
            val profileId = profile.id
            if (userId.isBlank() || profileId.isNullOrBlank()) {
                Timber.w("User id or profile is null")
                return ApiResult.Error(
                    ApiError.ValidationError.toRetrofitError(
                        description = "User id or profile is null"
                    )
                )
            }

            if (!authenticationManager.reAuthenticateUser()) {
                Timber.w("User not authenticated. Did not request to server ")
                return ApiResult.Error(
                    ApiError.NotAuthenticatedError.toRetrofitError()
                )
            }

            userFamilyService.deleteProfile(userId, profileId)
            // The local delete uses the passed-in profile, and the result of deleteProfile is not
            // read.
            applyOperation(profile, Operation.DELETE)
            ApiResult.Success(true)
        } catch (e: Exception) {
            NetworkCaller.toResult(e)
        }
    }

    /**
     * Returns the family held locally and refreshes it from the server first only when a refresh
     * applies.
     */
    override suspend fun getUserFamily(userId: String, forceRefresh: Boolean): ApiResult<UserFamilyModel> {
        return try {
            if (userId.isBlank()) {
                Timber.w("User id is null")
                return ApiResult.Error(
                    ApiError.ValidationError.toRetrofitError(
                        description = "User id is null"
                    )
                )
            }

            // Runs on every call, before the freshness check.
            getFamilyProfiles()
            // Serve the cached family without a request when the cache applies or the device is offline
            val exit = (isCacheFresh() && !forceRefresh) || !NetworkMonitor.isOnline
            // For example, a fresh cache with forceRefresh false, or an offline device, gives exit
            // = true and sends no request. A fresh cache with forceRefresh true while online sends
            // getFamily.
            if (!exit) {
                // If reauthentication fails, the fetch is skipped without an error, and the cached
                // data is still returned below.
                if (authenticationManager.reAuthenticateUser())
                    userFamilyService.getFamily(userId).also {
                    updateFamilyData(it )
                }
            }
            // Returns Success whether or not a fetch ran, so the result may be the cached family.
            return ApiResult.Success(getFamilyData())
        } catch (e: Exception) {
            NetworkCaller.toResult(e)
        }
    }
}
