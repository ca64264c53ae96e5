/*
 * Declares Retrofit endpoints for campaign courses, course instances and purchased content, each
 * tagged with a CALL header that names it. Course listings page by a cursor and purchased content
 * by nextRecord with size; Retrofit leaves out any query whose value is null, so a null cursor or
 * filter is simply not sent. Suspend methods returning a model throw on a non-2xx status, while
 * those returning Response<Unit> hand the status back to the caller. startContent and
 * finishContent return a Call that does nothing until it is executed or enqueued.
 */
package app.course

import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceLearnerDto
import no.ixbevan.renvoria.android.data.model.campaign.CampaignCourseModel
import no.ixbevan.renvoria.android.data.model.campaign.CampaignPageModel
import no.ixbevan.renvoria.android.data.model.campaign.CourseEntitiesModel
import no.ixbevan.renvoria.android.data.model.campaign.DuplicateCourseModel
import no.ixbevan.renvoria.android.data.model.campaign.PurchasedContentModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Campaign courses, course instances and purchased content on the create host's REST API
 * (NetworkModule.createFeedbackService).
 */
interface CourseService {
    /**
     * Returns a list of inventory items even though a single id is given in the path.
     */
    @Headers("CALL: getInventoryItem")
    @GET("inventoryitems/{inventoryItemId}")
    suspend fun getInventoryItem(@Path("inventoryItemId") inventoryItemId: String): List<InventoryItemModel>

    /**
     * Fetches one campaign's page model by the campaign id in the path.
     */
    @Headers("CALL: getCampaignPage")
    @GET("campaigns/{campaignId}/page")
    suspend fun getCampaignPage(@Path("campaignId") campaignId: String): CampaignPageModel

    /**
     * Courses of one campaign, narrowed by collection and language only when those are non-null;
     * pass the previous page's cursor to continue.
     */
    @Headers("CALL: getCampaignCourses")
    @GET("campaigns/{campaignId}/courses")
    suspend fun getCampaignCourses(
        @Path("campaignId") campaignId: String,
        @Query("collectionId") collectionId: String?,
        @Query("language") languageCode: String?,
        @Query("cursor") cursor: String?,
    ): PagedEntitiesResponseModel<CourseEntitiesModel>

    /**
     * Courses across campaigns ordered by sortOrder; the ascending argument is sent under the
     * query name reverse, and searchQuery is sent only when set.
     */
    @Headers("CALL: getSortedCourses")
    @GET("campaigns/courses")
    suspend fun getSortedCourses(
        @Query("collectionId") collectionId: String?,
        @Query("language") languageCode: String?,
        @Query("orderBy") sortOrder: String,
        @Query("reverse") ascending: Boolean,
        @Query("cursor") cursor: String?,
        @Query("query") searchQuery: String?,
    ): PagedEntitiesResponseModel<CourseEntitiesModel>

    /**
     * The campaign courses of one creator; onlyPublic leaves out the courses that only the creator
     * may see.
     */
    @Headers("CALL: getCreatorCourses")
    @GET("campaigns/courses")
    suspend fun getCreatorCourses(
        @Query("query") searchQuery: String?,
        @Query("onlyPublic") onlyPublic: Boolean,
        @Query("creatorUserId") creatorUserId: String?,
        @Query("cursor") cursor: String?,
    ): PagedEntitiesResponseModel<CourseEntitiesModel>

    /**
     * One course by its id, returned as the full campaign course model.
     */
    @Headers("CALL: fetchCampaignCourse")
    @GET("campaigns/courses/{courseId}")
    suspend fun fetchCampaignCourse(@Path("courseId") courseId: String): CampaignCourseModel

    /**
     * Copies the course described by the body model; organisationId is left out of the query when
     * null, and the Response gives the status without throwing.
     */
    @Headers("CALL: duplicate")
    @POST("campaigns/courses/duplicate")
    suspend fun duplicate(@Query("organisationId") organisationId: String?, @Body model: DuplicateCourseModel): Response<Unit>

    /**
     * Adds the user as a participant of the course.
     */
    @Headers("CALL: addCourseParticipant")
    @POST("courses/{courseId}/participants/{userId}")
    suspend fun addCourseParticipant(@Path("courseId") courseId: String, @Path("userId") userId: String): Response<Unit>

    /**
     * A user's purchased content, paged by nextRecord with size items per page; ownerType is
     * always sent, the nullable filters only when set.
     */
    @Headers("CALL: getUserPurchasedContent")
    @GET("users/{userId}/purchasedcontent")
    suspend fun getUserPurchasedContent(
        @Path("userId") userId: String?,
        @Query("ownerType") ownerType: String,
        @Query("forDreamTown") forDreamTown: Boolean?,
        @Query("organisationId") organisationId: String?,
        @Query("nextRecord") nextRecord: String?,
        @Query("size") size: Int,
    ): PurchasedContentModel

    /**
     * The same purchased-content listing for an organisation, with its id in the path instead of
     * the user's.
     */
    @Headers("CALL: getOrganisationPurchasedContent")
    @GET("organisations/{organisationId}/purchasedcontent")
    suspend fun getOrganisationPurchasedContent(
        @Query("ownerType") ownerType: String,
        @Query("forDreamTown") forDreamTown: Boolean?,
        @Path("organisationId") organisationId: String?,
        @Query("nextRecord") nextRecord: String?,
        @Query("size") size: Int,
    ): PurchasedContentModel

    /**
     * The learner's record within one course instance.
     */
    @Headers("CALL: getLearnerCourse")
    @GET("courses/instances/{courseInstanceId}/learners/{userId}")
    suspend fun getLearnerCourse(@Path("courseInstanceId") courseInstanceId: String, @Path("userId") userId: String): CourseInstanceLearnerDto

    /**
     * Same path with an instance suffix, returning the same DTO type.
     */
    @Headers("CALL: getLearnerCourseInstance")
    @GET("courses/instances/{courseInstanceId}/learners/{userId}/instance")
    suspend fun getLearnerCourseInstance(@Path("courseInstanceId") courseInstanceId: String, @Path("userId") userId: String): CourseInstanceLearnerDto

    /**
     * Checks that the user takes part in the course instance.
     */
    @Headers("CALL: lookup")
    @GET("courses/instances/{courseInstanceId}/participants/{participantUserId}")
    suspend fun lookup(@Path("courseInstanceId") courseInstanceId: String, @Path("participantUserId") participantUserId: String): Response<Unit>

    /**
     * Marks the content at contentIndex as started for participant puid; contentIndex is a path
     * string, so the caller formats the index.
     */
    @Headers("CALL: startContent")
    @PUT("courses/instances/{courseInstanceId}/participants/{puid}/contents/{contentIndex}/started")
    fun startContent(@Path("courseInstanceId") courseInstanceId: String, @Path("puid") puid: String, @Path("contentIndex") contentIndex: String): Call<Void>

    /**
     * Marks the same content finished; with a Void body only the response status carries
     * information.
     */
    @Headers("CALL: finishContent")
    @PUT("courses/instances/{courseInstanceId}/participants/{puid}/contents/{contentIndex}/finished")
    fun finishContent(@Path("courseInstanceId") courseInstanceId: String, @Path("puid") puid: String, @Path("contentIndex") contentIndex: String): Call<Void>
}
