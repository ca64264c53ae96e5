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
import oi.c0_2;
import u10.b_2;
import u10.f_2;
import u10.o_2;
import u10.n_2;
import u10.a_2;
import u10.s_2;
import u10.t_2;
import u10.k_2;
import ti.d_2;

/**
 * Course endpoints; the nested defaults class supplies fallback values for optional arguments of
 * the browse and instance calls.
 */
public interface CourseApi {
    @k_2("CALL: browseCourses")
    @f_2("courses/browse")
    Object browseCourses(
        @t_2("limit") final int size,
        @t_2("creatorUserId") final String creatorUserId,
        @t_2("unpublishedDraftCreatorId") final String unpublishedDraftCreatorId,
        @t_2("orderBy") final String orderBy,
        @t_2("searchMode") final VisibilityScope visibilityScope,
        @t_2("includeShortcutCourses") final boolean showShortcutCourses,
        @t_2("reverse") final boolean reverseOrder,
        @t_2("cursor") final String cursor,
        @t_2("courseType") final SerializedContentCategory courseType,
        d_2<? super PagedEntitiesResponseModel<CampaignCourseModel>> continuation
    );

    /**
     * patchCourse and patchCourseInstance hit the same PATCH path with different body models, and
     * share one call label.
     */
    @k_2("CALL: patchCourse")
    @n_2("courses/{courseId}")
    Object patchCourse(@s_2("courseId") final String courseId, @a_2 final PlaylistDraftUpdateRequestModel playlistDraftUpdateRequestModel, d_2<? super c0_2> continuation);

    /**
     * The status enum is serialized into the path, not the query.
     */
    @k_2("CALL: changeFamilyProfileStatus")
    @o_2("courses/instances/{courseId}/family/status/{status}")
    Object changeFamilyProfileStatus(
        @s_2("courseId") final String courseId,
        @s_2("status") final CourseInstanceFamilyProfileStatus status,
        d_2<? super r10.t_2<c0_2>> continuation
    );

    @k_2("CALL: assignFamilyProfileToCourse")
    @o_2("courses/instances/{courseId}/assign/family/{familyProfileId}")
    Object assignFamilyProfileToCourse(
        @s_2("courseId") final String courseId,
        @s_2("familyProfileId") final String familyProfileId,
        d_2<? super r10.t_2<c0_2>> continuation
    );

    @k_2("CALL: patchCourse")
    @n_2("courses/{courseId}")
    Object patchCourseInstance(@s_2("courseId") final String courseId, @a_2 final PlaylistInstanceUpdateRequestModel playlistDraftUpdateRequestModel, d_2<? super c0_2> continuation);

    /**
     * courseSessionType defaults to ASSIGNMENT when called through CourseApiDefaults.
     */
    @f_2("courses/{courseId}/instances")
    @k_2("CALL: getCourseInstances")
    Object getCourseInstances(
        @s_2("courseId") final String courseId,
        @t_2("courseSessionType") final CourseSessionType courseSessionType,
        d_2<? super PagedEntitiesResponseModel<CourseInstanceDto>> continuation
    );

    @k_2("CALL: createCourse")
    @o_2("courses")
    Object createCourse(
        @a_2 final PlaylistDraftCreationRequestModel requestModel,
        d_2<? super PlaylistDraftCreationResponseModel> continuation
    );

    @b_2("courses/{courseId}/instances/{instanceId}")
    @k_2("CALL: deleteCourseInstance")
    Object deleteCourseInstance(
        @s_2("courseId") final String courseId,
        @s_2("instanceId") final String instanceId,
        d_2<? super r10.t_2<c0_2>> continuation
    );

    @k_2("CALL: createCourseInstance")
    @o_2("courses/{courseId}/instances")
    Object createCourseInstance(
        @s_2("courseId") final String courseId,
        @a_2 final PlaylistCreateCourseInstanceRequestModel playlistCreateCourseInstanceRequestModel,
        d_2<? super PlaylistCreateCourseInstanceResponseModel> continuation
    );

    @k_2("CALL: browseCourseInstances")
    @f_2("courses/instances/browse")
    Object browseCourseInstances(
        @t_2("limit") final int size,
        @t_2("creatorUserId") final String creatorUserId,
        @t_2("familyProfileId") final String familyProfileId,
        @t_2("searchMode") final VisibilityScope visibilityScope,
        @t_2("organisationId") final String organisationId,
        @t_2("cursor") final String cursor,
        d_2<? super PagedEntitiesResponseModel<CourseInstanceDto>> continuation
    );

    /**
     * The call label names this a soft delete; the request itself is a plain DELETE on the course
     * path.
     */
    @b_2("courses/{courseId}")
    @k_2("CALL: softDeleteCourse")
    Object softDeleteCourse(
        @s_2("courseId") final String courseId,
        d_2<? super r10.t_2<c0_2>> continuation
    );

    /**
     * Each helper takes a bit mask in which bit n set means argument n (counting from 0, excluding
     * _this) uses its default. Bits for required leading arguments are never checked.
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
            d_2 continuation,
            int mask,
            Object handler
        ) {
            // Bit 3 is orderBy, the fourth argument; for example mask 0b11000 defaults both
            // orderBy and visibilityScope.
            if ((mask & 0b1000) != 0)
                orderBy = "modified";
            if ((mask & 0b10000) != 0)
                visibilityScope = VisibilityScope.USER;
            if ((mask & 0b100000) != 0)
                showShortcutCourses = false;
            if ((mask & 0b1000000) != 0)
                reverseOrder = true;
            // Bit 7 clears the cursor, which requests the first page.
            if ((mask & 0b10000000) != 0)
                cursor = null;
            // Without an explicit courseType, browsing is limited to FAMILY_PLAYLIST courses.
            if ((mask & 0b100000000) != 0)
                courseType = SerializedContentCategory.FAMILY_PLAYLIST;
            // A non-null handler always throws; these helpers support only direct calls with
            // defaults.
            if (handler != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchDraftPlaylist");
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
            d_2 continuation,
            int mask,
            Object handler
        ) {
            // In browseCourseInstances the defaults start at bit 3: visibilityScope, then
            // organisationId at bit 4 and cursor at bit 5.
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
            d_2 continuation,
            int mask,
            Object handler
        ) {
            // Only bit 1, courseSessionType, has a default here; courseId at bit 0 is required.
            if ((mask & 0b10) != 0)
                courseSessionType = CourseSessionType.ASSIGNMENT;
            if (handler != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPlaylistInstances");
            return _this.getCourseInstances(courseId, courseSessionType, continuation);
        }
    }
}
