/*
 * Declares two Retrofit reads of the same user training path, paged by cursor and limit. Retrofit
 * leaves a null query argument out of the request, so any null filter or ordering is simply not
 * sent.
 */
package app.network

import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel
import no.ixbevan.renvoria.android.data.model.training.TrainingBaseModel
import no.ixbevan.renvoria.android.data.model.training.TrainingContentType
import no.ixbevan.renvoria.android.data.model.training.TrainingOrder
import no.ixbevan.renvoria.android.data.model.training.TrainingStatus
import no.ixbevan.renvoria.android.syvavel.model.dto.AssignedToMeWrapper
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface TrainingApi {

    /**
     * Retrofit rejects a null path value, so a null userId fails the call before any request is
     * made.
     */
    @GET("users/{userId}/training")
    @Headers("CALL: getAssignedToMe")
    suspend fun getAssignedToMe(
        @Path("userId") userId: String?,
        @Query("organisationId") organisationId: String?,
        @Query("orderBy") orderBy: TrainingOrder?,
        @Query("reverse") isReversed: Boolean?,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int
    ): AssignedToMeWrapper

    /**
     * Differs from getAssignedToMe only by the finished-status and content-type filters and by
     * returning a paged list of training entries instead of the wrapper.
     */
    @GET("users/{userId}/training")
    @Headers("CALL: getUserTraining")
    suspend fun getUserTraining(
        @Path("userId") userId: String?,
        @Query("organisationId") organisationId: String?,
        @Query("orderBy") orderBy: TrainingOrder?,
        @Query("reverse") isReversed: Boolean?,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int,
        @Query("finishedStatus") trainingStatus: TrainingStatus?,
        @Query("type") trainingContentType: TrainingContentType?
    ): PagedEntitiesResponseModel<TrainingBaseModel>
}
