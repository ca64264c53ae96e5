/*
 * Declares the Retrofit endpoints for courses and their instances. It covers browsing, creating,
 * patching and deleting courses; creating, listing and deleting instances; and assigning a family
 * profile to an instance or setting that profile's status. Each method is a Kotlin suspend
 * function viewed from Java with a trailing Continuation. The nested CourseApiDefaults supplies
 * default argument values for three of the calls: the caller passes a bit mask naming which
 * arguments to replace, and the helper overwrites them before delegating to the interface method.
 */
package app.network;

import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel;
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceDto;
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceFamilyProfileStatus;
import no.ixbevan.renvoria.android.courses.model.dto.CourseSessionType;
import no.ixbevan.renvoria.android.data.model.campaign.CampaignCourseModel;
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistCreateCourseInstanceRequestModel;
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistCreateCourseInstanceResponseModel;
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistDraftCreationRequestModel;
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistDraftCreationResponseModel;
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistDraftUpdateRequestModel;
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistInstanceUpdateRequestModel;

import app.badges.SerializedContentCategory;
import app.badges.VisibilityScope;
import kotlin.Unit;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PATCH;
import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

public interface CourseApi {
    /**
     * searchMode and courseType are enums that Retrofit's string conversion turns into query text.
     * Null String arguments such as cursor are dropped, while the int limit and the two booleans
     * are always sent. CourseApiDefaults.browseCourses fills six of these arguments when asked.
     */
    @Headers("CALL: browseCourses")
    @GET("courses/browse")
    Object browseCourses(
        @Query("limit") final int size,
        @Query("creatorUserId") final String creatorUserId,
        @Query("unpublishedDraftCreatorId") final String unpublishedDraftCreatorId,
        @Query("orderBy") final String orderBy,
        @Query("searchMode") final VisibilityScope visibilityScope,
        @Query("includeShortcutCourses") final boolean showShortcutCourses,
        @Query("reverse") final boolean reverseOrder,
        @Query("cursor") final String cursor,
        @Query("courseType") final SerializedContentCategory courseType,
        Continuation<? super PagedEntitiesResponseModel<CampaignCourseModel>> continuation
    );

    /**
     * Returns Unit, so a non-2xx reply surfaces as an exception from Retrofit rather than as a
     * value. Contrast this with the calls here that return retrofit2.Response<Unit>.
     */
    @Headers("CALL: patchCourse")
    @PATCH("courses/{courseId}")
    Object patchCourse(@Path("courseId") final String courseId, @Body final PlaylistDraftUpdateRequestModel playlistDraftUpdateRequestModel, Continuation<? super Unit> continuation);

    /**
     * The status enum becomes a path segment, so its text form decides the URL that is requested.
     * The Response wrapper lets the caller read the status code without catching an exception.
     */
    @Headers("CALL: changeFamilyProfileStatus")
    @POST("courses/instances/{courseId}/family/status/{status}")
    Object changeFamilyProfileStatus(
        @Path("courseId") final String courseId,
        @Path("status") final CourseInstanceFamilyProfileStatus status,
        Continuation<? super retrofit2.Response<Unit>> continuation
    );

    @Headers("CALL: assignFamilyProfileToCourse")
    @POST("courses/instances/{courseId}/assign/family/{familyProfileId}")
    Object assignFamilyProfileToCourse(
        @Path("courseId") final String courseId,
        @Path("familyProfileId") final String familyProfileId,
        Continuation<? super retrofit2.Response<Unit>> continuation
    );

    /**
     * Targets the same PATCH courses/{courseId} URL and sends the same CALL header value as
     * patchCourse, but with a PlaylistInstanceUpdateRequestModel body.
     */
    @Headers("CALL: patchCourse")
    @PATCH("courses/{courseId}")
    Object patchCourseInstance(@Path("courseId") final String courseId, @Body final PlaylistInstanceUpdateRequestModel playlistDraftUpdateRequestModel, Continuation<? super Unit> continuation);

    /**
     * When the caller omits courseSessionType, CourseApiDefaults.getCourseInstances fills it with
     * ASSIGNMENT.
     */
    @GET("courses/{courseId}/instances")
    @Headers("CALL: getCourseInstances")
    Object getCourseInstances(
        @Path("courseId") final String courseId,
        @Query("courseSessionType") final CourseSessionType courseSessionType,
        Continuation<? super PagedEntitiesResponseModel<CourseInstanceDto>> continuation
    );

    @Headers("CALL: createCourse")
    @POST("courses")
    Object createCourse(
        @Body final PlaylistDraftCreationRequestModel requestModel,
        Continuation<? super PlaylistDraftCreationResponseModel> continuation
    );

    /**
     * Returns retrofit2.Response<Unit> so the caller reads the outcome of the delete from its
     * status.
     */
    @DELETE("courses/{courseId}/instances/{instanceId}")
    @Headers("CALL: deleteCourseInstance")
    Object deleteCourseInstance(
        @Path("courseId") final String courseId,
        @Path("instanceId") final String instanceId,
        Continuation<? super retrofit2.Response<Unit>> continuation
    );

    @Headers("CALL: createCourseInstance")
    @POST("courses/{courseId}/instances")
    Object createCourseInstance(
        @Path("courseId") final String courseId,
        @Body final PlaylistCreateCourseInstanceRequestModel playlistCreateCourseInstanceRequestModel,
        Continuation<? super PlaylistCreateCourseInstanceResponseModel> continuation
    );

    /**
     * A null creatorUserId, familyProfileId, organisationId or cursor is left off the query by
     * Retrofit, but size is always sent as limit.
     */
    @Headers("CALL: browseCourseInstances")
    @GET("courses/instances/browse")
    Object browseCourseInstances(
        @Query("limit") final int size,
        @Query("creatorUserId") final String creatorUserId,
        @Query("familyProfileId") final String familyProfileId,
        @Query("searchMode") final VisibilityScope visibilityScope,
        @Query("organisationId") final String organisationId,
        @Query("cursor") final String cursor,
        Continuation<? super PagedEntitiesResponseModel<CourseInstanceDto>> continuation
    );

    /**
     * Issues DELETE on the course itself, whereas deleteCourseInstance targets one instance
     * beneath it.
     */
    @DELETE("courses/{courseId}")
    @Headers("CALL: softDeleteCourse")
    Object softDeleteCourse(
        @Path("courseId") final String courseId,
        Continuation<? super retrofit2.Response<Unit>> continuation
    );

    /**
     * Static helpers that stand in for default parameter values, which these interface methods
     * cannot declare. Bit i of mask refers to the i-th argument after _this, counting from zero,
     * and a set bit overwrites whatever the caller passed for that argument. Any non-null handler
     * throws UnsupportedOperationException.
     */
    abstract class CourseApiDefaults {

        /**
         * Calls {@link CourseApi#browseCourses}, using defaults for the arguments whose bits are set in {@code mask}.
         */
        public static Object browseCourses(
            CourseApi _this,
            final int size,
            final String creatorUserId,
            final String unpublishedDraftCreatorId,
            String orderBy,
            VisibilityScope visibilityScope,
            boolean showShortcutCourses,
            boolean reverseOrder,
            String cursor,
            SerializedContentCategory courseType,
            Continuation continuation,
            int mask,
            Object handler
        ) {
            // Bits 0 to 2 (size, creatorUserId, unpublishedDraftCreatorId) have no default, so
            // those arguments are always used as passed. Example: mask 0b1001000, which is 72,
            // sets bits 3 and 6. orderBy becomes "modified" and reverseOrder becomes true, and
            // every other argument passes through unchanged.
            if ((mask & 0b1000) != 0)
                orderBy = "modified";
            if ((mask & 0b10000) != 0)
                visibilityScope = VisibilityScope.USER;
            if ((mask & 0b100000) != 0)
                showShortcutCourses = false;
            if ((mask & 0b1000000) != 0)
                reverseOrder = true;
            if ((mask & 0b10000000) != 0)
                cursor = null;
            // With bit 8 set, the request carries courseType FAMILY_PLAYLIST unless the caller
            // clears that bit and passes another value.
            if ((mask & 0b100000000) != 0)
                courseType = SerializedContentCategory.FAMILY_PLAYLIST;
            // This check runs after the defaults are applied but before the request, so a non-null
            // handler aborts without any network call.
            if (handler != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchDraftPlaylist");
            // continuation is a raw Continuation, so its type is not checked here, and the
            // returned Object is whatever the interface call returns.
            return _this.browseCourses(size, creatorUserId, unpublishedDraftCreatorId, orderBy, visibilityScope, showShortcutCourses, reverseOrder, cursor, courseType, continuation);
        }

        /**
         * Calls {@link CourseApi#browseCourseInstances}, using defaults for the arguments whose bits are set in {@code mask}.
         */
        public static Object browseCourseInstances(
            CourseApi _this,
            final int size,
            final String creatorUserId,
            final String familyProfileId,
            VisibilityScope visibilityScope,
            String organisationId,
            String cursor,
            Continuation continuation,
            int mask,
            Object handler
        ) {
            // Here bits 0 to 2 are size, creatorUserId and familyProfileId, and none of them has a
            // default. Example: mask 0b111000, which is 56, sets visibilityScope to USER and nulls
            // organisationId and cursor, so both are dropped from the query.
            if ((mask & 0b1000) != 0)
                visibilityScope = VisibilityScope.USER;
            if ((mask & 0b10000) != 0)
                organisationId = null;
            if ((mask & 0b100000) != 0)
                cursor = null;
            if (handler != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchPlaylistInstances");
            return _this.browseCourseInstances(size, creatorUserId, familyProfileId, visibilityScope, organisationId, cursor, continuation);
        }

        /**
         * Calls {@link CourseApi#getCourseInstances}, using defaults for the arguments whose bits are set in {@code mask}.
         */
        public static Object getCourseInstances(
            CourseApi _this,
            final String courseId,
            CourseSessionType courseSessionType,
            Continuation continuation,
            int mask,
            Object handler
        ) {
            // courseId is bit 0 and has no default. Bit 1 replaces courseSessionType with
            // ASSIGNMENT, so mask 2 requests the ASSIGNMENT session type.
            if ((mask & 0b10) != 0)
                courseSessionType = CourseSessionType.ASSIGNMENT;
            if (handler != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPlaylistInstances");
            return _this.getCourseInstances(courseId, courseSessionType, continuation);
        }
    }
}
