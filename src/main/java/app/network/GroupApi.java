package app.network;

import java.util.List;

import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel;
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceDto;
import no.ixbevan.renvoria.android.data.model.groups.GroupJoinStatus;
import no.ixbevan.renvoria.android.data.model.groups.GroupMemberModel;
import no.ixbevan.renvoria.android.data.model.groups.GroupMembership;
import no.ixbevan.renvoria.android.data.model.groups.GroupPreviewModel;
import no.ixbevan.renvoria.android.restapi.models.ChallengePayloadModel;
import no.ixbevan.renvoria.android.studygroups.model.dto.StudyGroupDto;
import no.ixbevan.renvoria.android.studygroups.model.dto.StudyGroupMemberDto;

import app.badges.SerializedContentCategory;
import u10.f_2;
import u10.o_2;
import u10.a_2;
import u10.s_2;
import u10.t_2;
import u10.k_2;
import ti.d_2;

/**
 * Endpoints are suspend-style: each method takes a continuation as its last parameter and returns
 * Object, so callers must invoke them from a coroutine. Paged calls pass an opaque cursor plus a
 * limit.
 */
public interface GroupApi {
    /**
     * The cursor comes from the previous page's response; passing null requests the first page.
     */
    @k_2("CALL: getGroupChallenges")
    @f_2("groups/{groupId}/challenges")
    Object getGroupChallenges(
        @s_2("groupId") final String groupId,
        @t_2("cursor") final String cursor,
        @t_2("limit") final int limit,
        d_2<? super PagedEntitiesResponseModel<ChallengePayloadModel>> continuation
    );

    /**
     * The participantUserId query filters instances to one participant, and courseType narrows the
     * category; both are sent as query parameters.
     */
    @k_2("CALL: getGroupCourses")
    @f_2("groups/{groupId}/courses/instances")
    Object getGroupCourses(
        @s_2("groupId") final String groupId,
        @t_2("participantUserId") final String userId,
        @t_2("cursor") final String cursor,
        @t_2("limit") final int limit,
        @t_2("courseType") final SerializedContentCategory courseType,
        d_2<? super PagedEntitiesResponseModel<CourseInstanceDto>> continuation
    );

    @k_2("CALL: getGroup")
    @f_2("groups/{groupId}")
    Object getGroup(
        @s_2("groupId") final String groupId,
        d_2<? super StudyGroupDto> continuation
    );

    /**
     * The fixed query string always sorts by name ascending, restricts to WORK groups and asks
     * only for groups with membership NONE. Callers cannot override these from the parameters.
     */
    @k_2("CALL: getOrganizationGroupsPreviews")
    @f_2("organisations/{organisationId}/groups/preview?orderBy=name&reverse=false&groupType=WORK&membership=NONE")
    Object getOrganizationGroupsPreviews(
        @s_2("organisationId") final String organisationId,
        @t_2("cursor") final String cursor,
        @t_2("limit") final int limit,
        d_2<? super PagedEntitiesResponseModel<GroupPreviewModel>> continuation
    );

    /**
     * Joining posts a list of members to the bulk endpoint, so one call can add several members,
     * and the response echoes the resulting member list.
     */
    @k_2("CALL: joinGroup")
    @o_2("groups/{groupId}/members/bulk")
    Object joinGroup(
        @s_2("groupId") final String groupId,
        @a_2 final List<GroupMemberModel> groupMembers,
        d_2<? super List<GroupMemberModel>> continuation
    );

    /**
     * This endpoint takes a page size but no cursor, so only the first page of members matching
     * status and query can be fetched through it.
     */
    @k_2("CALL: getMembers")
    @f_2("groups/{groupId}/members")
    Object getMembers(
        @s_2("groupId") final String groupId,
        @t_2("limit") final int pageSize,
        @t_2("memberStatus") final GroupJoinStatus status,
        @t_2("query") final String searchQuery,
        d_2<? super PagedEntitiesResponseModel<StudyGroupMemberDto>> continuation
    );

    /**
     * Unlike the organisation preview, membership is a caller-supplied query parameter here;
     * ordering and the WORK group type are still fixed in the path.
     */
    @k_2("CALL: getUserGroupsPreviews")
    @f_2("users/{userId}/groups/preview?orderBy=name&reverse=false&groupType=WORK")
    Object getUserGroupsPreviews(
        @s_2("userId") final String userId,
        @t_2("organisationId") final String organisationId,
        @t_2("membership") final GroupMembership membership,
        @t_2("cursor") final String cursor,
        @t_2("limit") final int limit,
        d_2<? super PagedEntitiesResponseModel<GroupPreviewModel>> continuation
    );
}
