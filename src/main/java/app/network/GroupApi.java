/*
 * Declares Retrofit endpoints for groups: fetching one group, its challenges and course instances,
 * its members, group previews for an organisation or a user, and a bulk join. Each method is a
 * Kotlin suspend function viewed from Java. The paged calls take a limit, most of them also take a
 * cursor, and they answer with a PagedEntitiesResponseModel.
 */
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
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

public interface GroupApi {
    @Headers("CALL: getGroupChallenges")
    @GET("groups/{groupId}/challenges")
    Object getGroupChallenges(
        @Path("groupId") final String groupId,
        @Query("cursor") final String cursor,
        @Query("limit") final int limit,
        Continuation<? super PagedEntitiesResponseModel<ChallengePayloadModel>> continuation
    );

    /**
     * The Java parameter userId is sent as participantUserId. A null for it, for cursor or for
     * courseType is left off the query, while limit is always sent.
     */
    @Headers("CALL: getGroupCourses")
    @GET("groups/{groupId}/courses/instances")
    Object getGroupCourses(
        @Path("groupId") final String groupId,
        @Query("participantUserId") final String userId,
        @Query("cursor") final String cursor,
        @Query("limit") final int limit,
        @Query("courseType") final SerializedContentCategory courseType,
        Continuation<? super PagedEntitiesResponseModel<CourseInstanceDto>> continuation
    );

    @Headers("CALL: getGroup")
    @GET("groups/{groupId}")
    Object getGroup(
        @Path("groupId") final String groupId,
        Continuation<? super StudyGroupDto> continuation
    );

    /**
     * orderBy, reverse, groupType and membership are fixed in the URL template, and Retrofit
     * appends cursor and limit after them. Callers therefore cannot change the sort or the
     * membership filter through this method.
     */
    @Headers("CALL: getOrganizationGroupsPreviews")
    @GET("organisations/{organisationId}/groups/preview?orderBy=name&reverse=false&groupType=WORK&membership=NONE")
    Object getOrganizationGroupsPreviews(
        @Path("organisationId") final String organisationId,
        @Query("cursor") final String cursor,
        @Query("limit") final int limit,
        Continuation<? super PagedEntitiesResponseModel<GroupPreviewModel>> continuation
    );

    /**
     * Sends the whole member list in one request to the bulk path and returns a list of
     * GroupMemberModel. An empty list still makes a request.
     */
    @Headers("CALL: joinGroup")
    @POST("groups/{groupId}/members/bulk")
    Object joinGroup(
        @Path("groupId") final String groupId,
        @Body final List<GroupMemberModel> groupMembers,
        Continuation<? super List<GroupMemberModel>> continuation
    );

    /**
     * Takes no cursor, so it cannot ask for a page after the first. A null memberStatus or query
     * is omitted from the URL.
     */
    @Headers("CALL: getMembers")
    @GET("groups/{groupId}/members")
    Object getMembers(
        @Path("groupId") final String groupId,
        @Query("limit") final int pageSize,
        @Query("memberStatus") final GroupJoinStatus status,
        @Query("query") final String searchQuery,
        Continuation<? super PagedEntitiesResponseModel<StudyGroupMemberDto>> continuation
    );

    /**
     * orderBy, reverse and groupType are fixed in the URL, but membership is a parameter here. The
     * organisation preview call, by contrast, pins membership to NONE.
     */
    @Headers("CALL: getUserGroupsPreviews")
    @GET("users/{userId}/groups/preview?orderBy=name&reverse=false&groupType=WORK")
    Object getUserGroupsPreviews(
        @Path("userId") final String userId,
        @Query("organisationId") final String organisationId,
        @Query("membership") final GroupMembership membership,
        @Query("cursor") final String cursor,
        @Query("limit") final int limit,
        Continuation<? super PagedEntitiesResponseModel<GroupPreviewModel>> continuation
    );
}
