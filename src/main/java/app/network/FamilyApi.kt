/*
 * Suspend Retrofit calls under users/{userId}/family, so each call needs the user id and calls on
 * one profile also need its id. Profiles are read, created, replaced and deleted; per-app storage
 * is read by storage name and patched by app id.
 */
package app.network

import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyModel
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileLearningPathPlaytimeModel
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileLearningPathSkillsModel
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileLearningPathStorageResponseModel
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The family-service API (NetworkModule.createFamilyService): a user's family profiles and each
 * profile's per-app storage (learning path skills and playtime).
 */
interface FamilyApi {
    @GET("users/{userId}/family")
    suspend fun getFamily(@Path("userId") userId: String): UserFamilyModel

    /**
     * The created profile comes back as the response body.
     */
    @POST("users/{userId}/family/profiles")
    suspend fun createProfile(@Path("userId") userId: String, @Body profile: UserFamilyProfileModel): UserFamilyProfileModel

    /**
     * PUT sends the whole profile model as the body, not a partial patch.
     */
    @PUT("users/{userId}/family/profiles/{profileId}")
    suspend fun updateProfile(
        @Path("userId") userId: String,
        @Path("profileId") profileId: String,
        @Body profile: UserFamilyProfileModel
    ): UserFamilyProfileModel

    /**
     * Because the return type is Response, Retrofit does not throw on an error status here;
     * callers must check the status themselves.
     */
    @DELETE("users/{userId}/family/profiles/{profileId}")
    suspend fun deleteProfile(@Path("userId") userId: String, @Path("profileId") profileId: String): Response<Unit>

    /**
     * Storage is read by storageName here but written by appId below; the service answers with a
     * list of entries.
     */
    @GET("users/{userId}/family/profiles/{familyProfileId}/storages/{storageName}")
    suspend fun getStorage(
        @Path("userId") userId: String,
        @Path("familyProfileId") familyProfileId: String,
        @Path("storageName") storageName: String
    ): List<UserFamilyProfileLearningPathStorageResponseModel>

    /**
     * Same PATCH path as updatePlaytime; only the body type differs, and no response body is read.
     */
    @PATCH("users/{userId}/family/profiles/{familyProfileId}/apps/{appId}/storage")
    suspend fun updateSkills(
        @Path("userId") userId: String,
        @Path("familyProfileId") familyProfileId: String,
        @Path("appId") appId: String,
        @Body skills: UserFamilyProfileLearningPathSkillsModel
    )

    /**
     * Shares the PATCH path with updateSkills; the playtime model is the body.
     */
    @PATCH("users/{userId}/family/profiles/{familyProfileId}/apps/{appId}/storage")
    suspend fun updatePlaytime(
        @Path("userId") userId: String,
        @Path("familyProfileId") familyProfileId: String,
        @Path("appId") appId: String,
        @Body playtime: UserFamilyProfileLearningPathPlaytimeModel
    )
}
