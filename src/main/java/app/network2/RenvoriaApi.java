package app.network2;

import java.util.List;
import java.util.Set;

import no.ixbevan.renvoria.android.account.model.PurchaseModel;
import no.ixbevan.renvoria.android.avatars.repository.model.BackendReactionMessage;
import no.ixbevan.renvoria.android.avatars.repository.model.BackendReactionSet;
import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel;
import no.ixbevan.renvoria.android.data.model.campaign.CampaignCourseModel;
import no.ixbevan.renvoria.android.data.model.customsearchpage.CustomSearchSectionModel;
import no.ixbevan.renvoria.android.data.model.playlists.HashtagOperator;
import no.ixbevan.renvoria.android.lobby.FlagContentDto;
import no.ixbevan.renvoria.android.playerid.model.OrganisationDto;
import no.ixbevan.renvoria.android.playerid.model.ParticipantDto;
import no.ixbevan.renvoria.android.playerid.model.PlayerIdListDto;
import no.ixbevan.renvoria.android.readaloud.model.MediaModel;
import no.ixbevan.renvoria.android.restapi.models.AnalyticsUserEventModel;
import no.ixbevan.renvoria.android.restapi.models.ChallengeAnswerSubmissionModel;
import no.ixbevan.renvoria.android.restapi.models.ChallengeAnswersSubmissionPayloadModel;
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentPayloadModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCreateFolderModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentAndFolderPayloadModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDraftModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel;
import no.ixbevan.renvoria.android.restapi.models.PredictionModel;
import no.ixbevan.renvoria.android.restapi.models.PrimaryUsageModel;
import no.ixbevan.renvoria.android.restapi.models.UpdateUserModel;
import no.ixbevan.renvoria.android.restapi.models.UserLocaleModel;
import no.ixbevan.renvoria.android.restapi.models.UserModel;
import no.ixbevan.renvoria.android.restapi.models.UserNameModel;
import no.ixbevan.renvoria.android.restapi.models.UserPublicOrDorlaNoModel;
import no.ixbevan.renvoria.android.restapi.models.UserSkinModel;
import no.ixbevan.renvoria.android.studygroups.model.dto.StudyGroupDto;
import no.ixbevan.renvoria.android.studygroups.model.dto.StudyGroupDtoListWrapper;
import no.ixbevan.renvoria.android.studygroups.model.dto.StudyGroupDtoWrapper;

public interface RenvoriaApi {

    /**
     * The path placeholder orgId must match the name given on the orgId parameter, or the path
     * cannot be filled.
     */
    @u10.f_2("organisations/{orgId}/public")
    @u10.k_2("CALL: anon_getOrganisationName")
    Object getOrganisationPublicName(@u10.s_2("orgId") String orgId, ti.d_2<? super OrganisationDto> continuation);

    @u10.f_2("autocomplete/organisation/{orgId}/suggestions")
    @u10.k_2("CALL: userAutocompleteTeam")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.TeamAutocompleteModel> searchTeamAutocomplete(@u10.s_2("orgId") String orgId, @u10.t_2("query") String query);

    @u10.f_2("users/autocomplete")
    @u10.k_2("CALL: userAutocomplete")
    r10.b_2<List<no.ixbevan.renvoria.android.restapi.models.UserAutocompleteModel>> searchUsersAutocomplete(@u10.t_2("tag") String tag);

    @u10.f_2("kahoots")
    @u10.k_2("CALL: anon_search")
    Object searchKahoots(@u10.t_2("query") String query, @u10.t_2("hashtag") List<String> hashtag, @u10.t_2("language") String language, @u10.t_2("grades") String grades, @u10.t_2("includeExtendedCounters") boolean includeExtendedCounters, @u10.t_2("inventoryItemId") String inventoryItemId, @u10.t_2("includeAggregations") boolean includeAggregations, @u10.t_2("limit") int limit, @u10.t_2("includeRenvoria") boolean includeRenvoria, @u10.t_2("cursor") String cursor, ti.d_2<? super PagedEntitiesResponseModel<no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel>> continuation);

    @u10.f_2("kahoots/safeSearch")
    @u10.k_2("CALL: anon_safeSearch")
    Object safeSearchKahoots(@u10.t_2("query") String query, @u10.t_2("hashtag") List<String> hashtag, @u10.t_2("language") String language, @u10.t_2("grades") String grades, @u10.t_2("includeExtendedCounters") boolean includeExtendedCounters, @u10.t_2("includeAggregations") boolean includeAggregations, @u10.t_2("limit") int limit, @u10.t_2("includeRenvoria") boolean includeRenvoria, @u10.t_2("cursor") String cursor, ti.d_2<? super PagedEntitiesResponseModel<no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel>> continuation);

    @u10.f_2("kahoots/sections")
    @u10.k_2("CALL: customSearchSections")
    Object searchCustomSearchSections(@u10.t_2("query") String query, @u10.t_2("hashtag") Set<String> hashtag, @u10.t_2("language") String language, @u10.t_2("grades") String grades, @u10.t_2("topics") String topics, @u10.t_2("safeSearch") boolean safeSearch, @u10.t_2("includeExtendedCounters") boolean includeExtendedCounters, @u10.t_2("inventoryItemId") String inventoryItemId, @u10.t_2("includeAggregations") boolean includeAggregations, @u10.t_2("limit") int limit, @u10.t_2("cursor") String cursor, @u10.t_2("subject") List<String> subject, ti.d_2<? super PagedEntitiesResponseModel<CustomSearchSectionModel>> continuation);

    @u10.f_2("kahoots/kids")
    @u10.k_2("CALL: anon_kidsSearch")
    Object searchKidsKahoots(@u10.t_2("query") String query, @u10.t_2("language") String language, @u10.t_2("limit") int limit, @u10.t_2("includeRenvoria") boolean includeRenvoria, @u10.t_2("cursor") String cursor, @u10.t_2("hashtagOperator") HashtagOperator hashtagOperator, @u10.t_2("hashtag") List<String> hashtag, ti.d_2<? super PagedEntitiesResponseModel<RenvoriaCardDocumentModel>> continuation);

    @u10.o_2("kahoots/{renvoriaId}/share")
    @u10.k_2("CALL: shareWithUsers")
    r10.b_2<Void> shareRenvoriaWithUsers(@u10.s_2("renvoriaId") String renvoriaId, @u10.a_2 List<String> recipients);

    @u10.o_2("organisations/{orgId}/kahoots/{renvoriaId}/share")
    @u10.k_2("CALL: shareWithOrgUsers")
    r10.b_2<Void> shareRenvoriaWithOrganisation(@u10.s_2("orgId") String orgId, @u10.s_2("renvoriaId") String renvoriaId, @u10.a_2 List<String> recipients);

    /**
     * The ids travel as a single string in the kahoots query value. The caller decides how several
     * ids are joined.
     */
    @u10.f_2("analytics/kahoots")
    @u10.k_2("CALL: getStats")
    r10.b_2<List<no.ixbevan.renvoria.android.restapi.models.RenvoriaStatsModel>> getRenvoriaStatsByIds(@u10.t_2("kahoots") String kahoots);

    /**
     * This shares the tag "CALL: getStats" with getRenvoriaStatsByIds but sends the ids as a list in
     * the body.
     */
    @u10.o_2("analytics/kahoots")
    @u10.k_2("CALL: getStats")
    r10.b_2<List<no.ixbevan.renvoria.android.restapi.models.RenvoriaStatsModel>> getRenvoriaStats(@u10.a_2 List<String> renvoriaIds);

    @u10.f_2("organisations/{organisationId}/groups")
    @u10.k_2("CALL: getOrgGroups")
    r10.b_2<StudyGroupDtoListWrapper> getOrganisationGroups(@u10.s_2("organisationId") String organisationId, @u10.t_2("groupType") String groupType, @u10.t_2("cursor") String cursor, @u10.t_2("limit") int limit);

    /**
     * The query string activeChallengeOnly=true is fixed in the path, so callers of this method
     * cannot ask for inactive challenges. getUserChallenges takes that flag as an argument
     * instead.
     */
    @u10.f_2("users/{userId}/group_challenges?activeChallengeOnly=true")
    @u10.k_2("CALL: getActiveStudyGroupChallenges")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.ChallengePayloadListModel> getActiveStudyGroupChallenges(@u10.s_2("userId") String userId, @u10.t_2("cursor") String cursor, @u10.t_2("limit") int limit);

    /**
     * sort=updates is fixed in the path. Callers choose only groupType, memberStatus, cursor and
     * limit.
     */
    @u10.f_2("users/{userId}/groups?sort=updates")
    @u10.k_2("CALL: getStudyGroups")
    r10.b_2<StudyGroupDtoListWrapper> getUserStudyGroups(@u10.s_2("userId") String userId, @u10.t_2("groupType") String groupType, @u10.t_2("memberStatus") String memberStatus, @u10.t_2("cursor") String cursor, @u10.t_2("limit") int limit);

    @u10.o_2("groups")
    @u10.k_2("CALL: createStudyGroup")
    r10.b_2<StudyGroupDto> createStudyGroup(@u10.a_2 StudyGroupDto studyGroupDto);

    @u10.f_2("groups/{groupId}")
    @u10.k_2("CALL: getStudyGroup")
    r10.b_2<StudyGroupDto> getStudyGroup(@u10.s_2("groupId") String groupId, @u10.t_2("memberStatus") String memberStatus);

    @u10.o_2("groups/{groupId}/challenges")
    @u10.k_2("CALL: createStudyGroupChallenge")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.ChallengePayloadModel> createStudyGroupChallenge(@u10.s_2("groupId") String groupId, @u10.a_2 ChallengeModel challengeModel);

    @u10.o_2("groups/{groupId}/challenges/{challengeId}/finished")
    @u10.k_2("CALL: challengeFinished")
    r10.b_2<Void> markChallengeFinished(@u10.s_2("groupId") String groupId, @u10.s_2("challengeId") String challengeId, @u10.t_2("userId") String userId);

    @u10.b_2("drafts/{draftId}")
    @u10.k_2("CALL: deleteDraft")
    r10.b_2<Void> deleteDraft(@u10.s_2("draftId") String draftId);

    @u10.p("drafts/{draftId}/questions/{questionIndex}/readAloudMedia")
    @u10.k_2("CALL: updateDraftMedia")
    Object updateDraftReadAloudMedia(@u10.s_2("draftId") String draftId, @u10.s_2("questionIndex") int questionIndex, @u10.a_2 MediaModel mediaModel, ti.d_2<? super MediaModel> continuation);

    /**
     * If-Unmodified-Since is sent as a header with whatever string the caller supplies. The same
     * header appears on createDraft and publishDraft.
     */
    @u10.p("drafts/{draftId}")
    @u10.k_2("CALL: updateDraft")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDraftModel> updateDraft(@u10.i_2("If-Unmodified-Since") String ifUnmodifiedSince, @u10.s_2("draftId") String draftId, @u10.a_2 RenvoriaDraftModel renvoriaDraftModel);

    @u10.o_2("drafts")
    @u10.k_2("CALL: createDraft")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDraftModel> createDraft(@u10.i_2("If-Unmodified-Since") String ifUnmodifiedSince, @u10.a_2 RenvoriaDraftModel renvoriaDraftModel);

    @u10.o_2("drafts/{draftId}/publish")
    @u10.k_2("CALL: publishDraft")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> publishDraft(@u10.i_2("If-Unmodified-Since") String ifUnmodifiedSince, @u10.s_2("draftId") String draftId);

    @u10.o_2("groups/{groupId}/invite/code")
    @u10.k_2("CALL: resetLeagueLink")
    r10.b_2<StudyGroupDtoWrapper> resetStudyGroupInviteCode(@u10.s_2("groupId") String groupId);

    @u10.o_2("challenges/{challengeId}/answers")
    @u10.k_2("CALL: anon_submitChallengeAnswers")
    r10.b_2<Void> submitChallengeAnswers(@u10.s_2("challengeId") String challengeId, @u10.a_2 ChallengeAnswerSubmissionModel challengeAnswerSubmissionModel);

    @u10.o_2("answers")
    @u10.k_2("CALL: anon_submitAnswers")
    r10.b_2<Void> submitAnswers(@u10.a_2 ChallengeAnswerSubmissionModel challengeAnswerSubmissionModel);

    @u10.o_2("challenges/{challengeId}/answers/batch")
    @u10.k_2("CALL: anon_submitChallengeAnswersBatch")
    r10.b_2<Void> submitChallengeAnswersBatch(@u10.s_2("challengeId") String challengeId, @u10.a_2 ChallengeAnswersSubmissionPayloadModel challengeAnswersSubmissionPayloadModel);

    @u10.f_2("challenges/pin/{pinCode}")
    @u10.k_2("CALL: anon_challengeDataWithPin")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.ChallengePayloadModel> getChallengeByPin(@u10.s_2("pinCode") String pinCode);

    @u10.f_2("challenges/{challengeId}")
    @u10.k_2("CALL: anon_challengeData")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.ChallengeModel> getChallenge(@u10.s_2("challengeId") String challengeId, @u10.t_2("includeRenvoria") boolean includeRenvoria);

    /**
     * modifiedTime is a boxed Long, so null is allowed here, unlike the primitive startTime in
     * getAnswers.
     */
    @u10.f_2("challenges/{challengeId}/answers")
    @u10.k_2("CALL: anon_getChallengeAnswers")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.ChallengeAnswersPayloadModel> getChallengeAnswers(@u10.s_2("challengeId") String challengeId, @u10.t_2("modifiedTime") Long modifiedTime);

    @u10.f_2("answers")
    @u10.k_2("CALL: answers")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.AnswerDocumentPayloadModel> getAnswers(@u10.t_2("quizId") String quizId, @u10.t_2("startTime") long startTime, @u10.t_2("hostId") String hostId);

    /**
     * maxDataRowsToInclude and includeDataForFirstGroup are boxed and may be null. includeRenvoria
     * is primitive and always has a value.
     */
    @u10.f_2("campaigns/discovergroups/light")
    @u10.k_2("CALL: discoverGroups")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.DiscoverGroupPayloadModel> discoverGroups(@u10.t_2("primaryUsage") String primaryUsage, @u10.t_2("includeRenvoria") boolean includeRenvoria, @u10.t_2("maxDataRowsToInclude") Integer maxDataRowsToInclude, @u10.t_2("includeDataForFirstGroup") Boolean includeDataForFirstGroup, @u10.t_2("language") String language, @u10.t_2("countryCode") String countryCode, @u10.t_2("countyCode") String countyCode);

    @u10.f_2("drafts/{draftId}")
    @u10.k_2("CALL: getDraft")
    r10.b_2<RenvoriaDraftModel> getDraft(@u10.s_2("draftId") String draftId);

    @u10.f_2("kahoots/{documentId}")
    @u10.k_2("CALL: getDoc")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> getRenvoriaDocument(@u10.s_2("documentId") String documentId);

    @u10.o_2("kahoots")
    @u10.k_2("CALL: createDoc")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> createRenvoria(@u10.a_2 no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel renvoriaDocumentModel);

    /**
     * The target folder goes in the path and copy in the query, next to a document body. The
     * result comes back through the continuation.
     */
    @u10.o_2("folders/{targetFolderId}/kahoots")
    @u10.k_2("CALL: duplicate")
    Object duplicateRenvoria(@u10.s_2("targetFolderId") String targetFolderId, @u10.t_2("copy") String copy, @u10.a_2 RenvoriaDocumentModel renvoriaDocumentModel, ti.d_2<? super RenvoriaDocumentModel> continuation);

    @u10.p("kahoots/{documentId}")
    @u10.k_2("CALL: editDoc")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> editRenvoria(@u10.s_2("documentId") String documentId, @u10.a_2 no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel renvoriaDocumentModel);

    /**
     * lockRenvoria and unlockRenvoria share one path and differ only by annotation. Both return the
     * document model.
     */
    @u10.o_2("kahoots/{uuid}/lock")
    @u10.k_2("CALL: lock")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> lockRenvoria(@u10.s_2("uuid") String uuid);

    @u10.b_2("kahoots/{uuid}/lock")
    @u10.k_2("CALL: unlock")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> unlockRenvoria(@u10.s_2("uuid") String uuid);

    @u10.b_2("kahoots/{documentId}")
    @u10.k_2("CALL: delete")
    r10.b_2<Void> deleteRenvoria(@u10.s_2("documentId") String documentId);

    @u10.o_2("challenges")
    @u10.k_2("CALL: createChallenge")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.ChallengeModel> createChallenge(@u10.a_2 no.ixbevan.renvoria.android.restapi.models.ChallengeModel challengeModel);

    @u10.p("challenges/{challengeId}")
    @u10.k_2("CALL: updateChallenge")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.ChallengeModel> updateChallenge(@u10.s_2("challengeId") String challengeId, @u10.a_2 no.ixbevan.renvoria.android.restapi.models.ChallengeModel challengeModel);

    @u10.o_2("challenges/{challengeId}/join")
    @u10.k_2("CALL: joinChallenge")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.ChallengePayloadModel> joinChallenge(@u10.s_2("challengeId") String challengeId, @u10.t_2("nickname") String nickname, @u10.t_2("emoteSetId") String emoteSetId, @u10.t_2("emoteId") List<String> emoteId, @u10.t_2("participantUserId") String participantUserId, @u10.t_2("solterexAvatarId") String solterexAvatarId);

    /**
     * The participant id is sent in the X-Renvoria-Participant-ID header, not in the path or body.
     */
    @u10.o_2("challenges/{challengeId}/check_participant_id")
    @u10.k_2("CALL: checkParticipantId")
    r10.b_2<Boolean> checkParticipantId(@u10.s_2("challengeId") String challengeId, @u10.i_2("X-Renvoria-Participant-ID") String participantId);

    /**
     * Here limit is a String, unlike the int limit used by the other listing calls.
     */
    @u10.f_2("drafts/browse/private/{userId}")
    @u10.k_2("CALL: getDrafts")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDraftPayloadModel> getUserDrafts(@u10.s_2("userId") String userId, @u10.t_2("limit") String limit);

    @u10.f_2("users/{userId}/data")
    @u10.k_2("CALL: userData")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.UserDataModel> getUserData(@u10.s_2("userId") String userId);

    /**
     * updateUserName, updateUserSkin, updateUserPrimaryUsage and updateUserLocale all use the same
     * users/{userId} path with u10.n_2. They differ only in body type and tag, and each takes its
     * Content-Type header from the caller.
     */
    @u10.n_2("users/{userId}")
    @u10.k_2("CALL: updateName")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.UserModel> updateUserName(@u10.i_2("Content-Type") String contentType, @u10.s_2("userId") String userId, @u10.a_2 UserNameModel userNameModel);

    @u10.b_2("organisations/{orgId}/participants/{participantUserId}/unlink")
    @u10.k_2("CALL: removePlayerId")
    r10.b_2<Void> unlinkParticipant(@u10.s_2("orgId") String orgId, @u10.s_2("participantUserId") String participantUserId);

    /**
     * This is the same path and tag as getOrganisationPublicName, but it returns an r10.b_2 holder
     * instead of taking a continuation. A change to the organisation endpoint needs to cover both
     * methods.
     */
    @u10.f_2("organisations/{orgId}/public")
    @u10.k_2("CALL: anon_getOrganisationName")
    r10.b_2<OrganisationDto> getOrganisation(@u10.s_2("orgId") String orgId);

    @u10.o_2("organisations/{orgId}/participants/{userId}")
    @u10.k_2("CALL: createPlayerId")
    r10.b_2<Void> createParticipant(@u10.s_2("orgId") String orgId, @u10.s_2("userId") String userId, @u10.a_2 ParticipantDto participantDto);

    @u10.f_2("users/{userId}/participation")
    @u10.k_2("CALL: getAllPlayerId")
    r10.b_2<PlayerIdListDto> getPlayerIds(@u10.s_2("userId") String userId);

    @u10.f_2("users/{userId}")
    @u10.k_2("CALL: getFavourites")
    r10.b_2<UserModel> getUserWithMetadata(@u10.s_2("userId") String userId, @u10.t_2("includeMetadata") boolean includeMetadata);

    @u10.n_2("users/{userId}")
    @u10.k_2("CALL: updateSkin")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.UserModel> updateUserSkin(@u10.i_2("Content-Type") String contentType, @u10.s_2("userId") String userId, @u10.a_2 UserSkinModel userSkinModel);

    @u10.n_2("users/{userId}")
    @u10.k_2("CALL: updatePrimaryUsage")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.UserModel> updateUserPrimaryUsage(@u10.i_2("Content-Type") String contentType, @u10.s_2("userId") String userId, @u10.a_2 PrimaryUsageModel primaryUsageModel);

    @u10.n_2("users/{userId}")
    @u10.k_2("CALL: updateLocale")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.UserModel> updateUserLocale(@u10.i_2("Content-Type") String contentType, @u10.s_2("userId") String userId, @u10.a_2 UserLocaleModel userLocaleModel);

    @u10.o_2("users/{userId}/events")
    @u10.k_2("CALL: userEvent")
    r10.b_2<Void> postUserEvent(@u10.s_2("userId") String userId, @u10.a_2 no.ixbevan.renvoria.android.restapi.models.UserEvent userEvent);

    @u10.f_2("fields/renvoria/")
    @u10.k_2("CALL: fields")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.TagsModel> getRenvoriaFields();

    @u10.o_2("events/user")
    @u10.k_2("CALL: analyticsUserEvent")
    r10.b_2<Void> postAnalyticsEvent(@u10.a_2 AnalyticsUserEventModel analyticsUserEventModel);

    @u10.f_2("kahoots/browse/private/cards")
    @u10.k_2("CALL: myKahoots")
    r10.b_2<RenvoriaCardDocumentPayloadModel> getMyKahoots(@u10.t_2("limit") int limit, @u10.t_2("cursor") String cursor, @u10.t_2("includeRenvoria") boolean includeRenvoria);

    @u10.f_2("kahoots/browse/favourites/cards")
    @u10.k_2("CALL: favourites")
    r10.b_2<RenvoriaCardDocumentPayloadModel> getFavouriteKahoots(@u10.t_2("limit") int limit, @u10.t_2("cursor") String cursor, @u10.t_2("includeRenvoria") boolean includeRenvoria);

    @u10.f_2("kahoots/browse/shared/cards")
    @u10.k_2("CALL: shared")
    r10.b_2<RenvoriaCardDocumentPayloadModel> getSharedRenvoriaCards(@u10.t_2("limit") int limit, @u10.t_2("cursor") String cursor, @u10.t_2("includeRenvoria") boolean includeRenvoria);

    @u10.f_2("users/{userId}/purchases")
    @u10.k_2("CALL: purchases")
    r10.b_2<PurchaseModel> getUserPurchases(@u10.s_2("userId") String userId);

    @u10.f_2("organisations/{orgId}/purchases")
    @u10.k_2("CALL: orgPurchases")
    r10.b_2<PurchaseModel> getOrganisationPurchases(@u10.s_2("orgId") String orgId);

    @u10.o_2("users/{userId}/favourites/renvoria/{renvoriaId}")
    @u10.k_2("CALL: addFavourite")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> addRenvoriaToFavourites(@u10.s_2("userId") String userId, @u10.s_2("renvoriaId") String renvoriaId);

    @u10.b_2("kahoots/browse/favourite/{uuid}")
    @u10.k_2("CALL: removeFavourite")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> removeRenvoriaFromFavourites(@u10.s_2("uuid") String uuid);

    @u10.f_2("folders/{folderId}")
    @u10.k_2("CALL: folders")
    r10.b_2<RenvoriaDocumentAndFolderPayloadModel> getFolder(@u10.s_2("folderId") String folderId, @u10.t_2("limit") int limit, @u10.t_2("cursor") String cursor, @u10.t_2("includeRenvoria") boolean includeRenvoria, @u10.t_2("contents") boolean contents);

    @u10.p("folders/{folderId}")
    @u10.k_2("CALL: renameFolder")
    r10.b_2<RenvoriaFolderModel> renameFolder(@u10.s_2("folderId") String folderId, @u10.a_2 RenvoriaCreateFolderModel renvoriaCreateFolderModel);

    @u10.o_2("folders/{folderId}/folders")
    @u10.k_2("CALL: createFolder")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel> createSubfolder(@u10.s_2("folderId") String folderId, @u10.a_2 RenvoriaCreateFolderModel renvoriaCreateFolderModel);

    @u10.o_2("folders/{folderId}/kahoots")
    @u10.k_2("CALL: createDocInFolder")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> createRenvoriaInFolder(@u10.s_2("folderId") String folderId, @u10.a_2 no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel renvoriaDocumentModel);

    @u10.p("folders/{folderId}/kahoots/{renvoriaId}")
    @u10.k_2("CALL: moveRenvoriaToFolder")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel> moveRenvoriaToFolder(@u10.s_2("folderId") String folderId, @u10.s_2("renvoriaId") String renvoriaId, @u10.t_2("source") String source);

    @u10.f_2("results/browse")
    @u10.k_2("CALL: userResults")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.ResultPayloadModel> getUserResults(@u10.t_2("userId") String userId, @u10.t_2("resultType") List<String> resultType, @u10.t_2("searchMode") String searchMode, @u10.t_2("renvoriaId") String renvoriaId, @u10.t_2("organisationId") String organisationId, @u10.t_2("limit") int limit, @u10.t_2("reverse") boolean reverse, @u10.t_2("cursor") String cursor);

    @u10.p("users/{userId}/avatar")
    @u10.k_2("CALL: updateProfilePicture")
    r10.b_2<UpdateUserModel.UpdateUserAvatarModel> updateProfilePicture(@u10.s_2("userId") String userId, @u10.a_2 UpdateUserModel.UpdateUserAvatarModel updateUserAvatarModel);

    @u10.f_2("users/{userId}/challenges")
    @u10.k_2("CALL: getChallenges")
    r10.b_2<no.ixbevan.renvoria.android.restapi.models.ChallengePayloadListModel> getUserChallenges(@u10.s_2("userId") String userId, @u10.t_2("activeChallengeOnly") boolean activeChallengeOnly);

    /**
     * listName is marked encoded = true, so its text is placed into kahoots/{listName} as the
     * caller supplies it.
     */
    @u10.f_2("kahoots/{listName}")
    @u10.k_2("CALL: docList")
    r10.b_2<RenvoriaCardDocumentPayloadModel> getDocList(@u10.s_2(encoded = true, value = "listName") String listName, @u10.t_2("limit") int limit, @u10.t_2("includeRenvoria") boolean includeRenvoria, @u10.t_2("cursor") String cursor);

    /**
     * brandPageId is also marked encoded = true, like listName in getDocList.
     */
    @u10.f_2("brands/{brandPageId}/kahoots")
    @u10.k_2("CALL: brandPage")
    r10.b_2<RenvoriaCardDocumentPayloadModel> getBrandPageKahoots(@u10.s_2(encoded = true, value = "brandPageId") String brandPageId, @u10.t_2("limit") int limit, @u10.t_2("includeRenvoria") boolean includeRenvoria, @u10.t_2("cursor") String cursor);

    @u10.f_2("kahoots/public/user/{username}")
    @u10.k_2("CALL: publicUserKahoots")
    r10.b_2<RenvoriaCardDocumentPayloadModel> getPublicUserKahoots(@u10.s_2("username") String username, @u10.t_2("limit") int limit, @u10.t_2("includeRenvoria") boolean includeRenvoria, @u10.t_2("cursor") String cursor);

    /**
     * This is the same path shape as getUserWithMetadata but with a /public suffix and a different
     * model type.
     */
    @u10.k_2("CALL: public")
    @u10.f_2("users/{userId}/public")
    r10.b_2<UserPublicOrDorlaNoModel> getPublicUserPage(@u10.s_2("userId") String userId, @u10.t_2("includeRenvoria") boolean includeRenvoria);

    /**
     * This shares the tag "CALL: myKahoots" with getMyKahoots but takes a userId path and a
     * creator filter.
     */
    @u10.f_2("users/{userId}/library")
    @u10.k_2("CALL: myKahoots")
    Object getUserLibrary(@u10.s_2("userId") String userId, @u10.t_2("creator") String creator, @u10.t_2("includeRenvoria") boolean includeRenvoria, @u10.t_2("limit") int limit, @u10.t_2("cursor") String cursor, ti.d_2<? super RenvoriaCardDocumentPayloadModel> continuation);

    @u10.f_2("kahoots/{renvoriaId}/courses/public")
    @u10.k_2("CALL: getRenvoriaCourses")
    r10.b_2<List<CampaignCourseModel>> getRenvoriaCourses(@u10.s_2("renvoriaId") String renvoriaId);

    @u10.f_2("emotes")
    @u10.k_2("CALL: getAllEmotes")
    r10.b_2<List<BackendReactionSet>> getEmotes();

    /**
     * The tag text postChallengeMessage differs from the method name. Keep the tag as written when
     * searching by tag.
     */
    @u10.k_2("CALL: postChallengeMessage")
    @u10.o_2("challenges/{challengeId}/reactions")
    r10.b_2<oi.c0_2> postChallengeReaction(@u10.s_2("challengeId") String challengeId, @u10.a_2 BackendReactionMessage backendReactionMessage);

    @u10.k_2("CALL: ageLimit")
    @u10.f_2("users/local-age-limit")
    r10.b_2<Integer> getLocalAgeLimit();

    /**
     * renvoriaId is a list bound to one query name, so each id is sent under the same key.
     */
    @u10.k_2("CALL: getRenvoriaCards")
    @u10.f_2("kahoots/bulk")
    Object getRenvoriaCardsBulk(@u10.t_2("renvoriaId") List<String> renvoriaId, @u10.t_2("includeRenvoria") boolean includeRenvoria, ti.d_2<? super List<RenvoriaCardDocumentModel>> continuation);

    @u10.f_2("autocomplete/suggestions/")
    @u10.k_2("CALL: suggestions")
    r10.b_2<PredictionModel> getSearchSuggestions(@u10.t_2("query") String query, @u10.t_2("limit") int limit);

    @u10.o_2("moderation/kahoots/{renvoriaId}/flag")
    @u10.k_2("CALL: flagRenvoria")
    r10.b_2<Void> flagRenvoria(@u10.s_2("renvoriaId") String renvoriaId, @u10.a_2 FlagContentDto flagContentDto);

    // Default-argument bridges: a set bit in the mask replaces that argument with its default.
    abstract class DefaultImpls {
        /**
         * Each bit of mask matches one argument by its zero-based position after renvoriaApi: bit 4
         * (16) is includeExtendedCounters, bit 6 (64) is includeAggregations and bit 8 (256) is
         * includeRenvoria. For example, mask 16 | 256 = 272 sends includeExtendedCounters as false
         * and includeRenvoria as true, whatever the caller passed. Bits for the other arguments are
         * ignored, so those values always go through unchanged, even if they are null. Reordering
         * the parameters of searchKahoots shifts these positions, and every mask here would then
         * have to move with it.
         */
        public static Object searchKahoots$default(RenvoriaApi renvoriaApi, String query, List hashtag, String language, String grades, boolean includeExtendedCounters, String inventoryItemId, boolean includeAggregations, int limit, boolean includeRenvoria, String cursor, ti.d_2 continuation, int mask, Object handler) {
            // A non-null handler makes the call fail before any request is built. Only a null
            // handler reaches the delegate call.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: search");
            }
            // The defaults are false for includeExtendedCounters and true for includeAggregations
            // and includeRenvoria. With mask 0 every argument passes exactly as given.
            return renvoriaApi.searchKahoots(query, hashtag, language, grades, (mask & 16) != 0 ? false : includeExtendedCounters, inventoryItemId, (mask & 64) != 0 ? true : includeAggregations, limit, (mask & 256) != 0 ? true : includeRenvoria, cursor, continuation);
        }

        /**
         * safeSearchKahoots has no inventoryItemId, so the positions differ from searchKahoots.
         * Bit 4 (16) is includeExtendedCounters, bit 5 (32) is includeAggregations and bit 7 (128)
         * is includeRenvoria. Copying a mask from searchKahoots gives the wrong result: 64 here
         * falls on limit, which has no default and is ignored, and 256 falls on cursor, which is
         * also ignored.
         */
        public static Object safeSearchKahoots$default(RenvoriaApi renvoriaApi, String query, List hashtag, String language, String grades, boolean includeExtendedCounters, boolean includeAggregations, int limit, boolean includeRenvoria, String cursor, ti.d_2 continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: safeSearch");
            }
            // The defaults match searchKahoots: extended counters off, aggregations on, renvoria
            // payload on. For example, mask 160 (32 | 128) keeps the caller's
            // includeExtendedCounters but forces the other two to true.
            return renvoriaApi.safeSearchKahoots(query, hashtag, language, grades, (mask & 16) != 0 ? false : includeExtendedCounters, (mask & 32) != 0 ? true : includeAggregations, limit, (mask & 128) != 0 ? true : includeRenvoria, cursor, continuation);
        }

        /**
         * The topics and safeSearch arguments push later positions back by two. Bit 6 (64) is
         * includeExtendedCounters and bit 8 (256) is includeAggregations. This method has no
         * includeRenvoria argument, so no bit sets one.
         */
        public static Object searchCustomSearchSections$default(RenvoriaApi renvoriaApi, String query, Set hashtag, String language, String grades, String topics, boolean safeSearch, boolean includeExtendedCounters, String inventoryItemId, boolean includeAggregations, int limit, String cursor, List subject, ti.d_2 continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCustomSearchPageSections");
            }
            // The safeSearch flag has no default and is always the caller's value. Only the two
            // counter and aggregation flags can be replaced.
            return renvoriaApi.searchCustomSearchSections(query, hashtag, language, grades, topics, safeSearch, (mask & 64) != 0 ? false : includeExtendedCounters, inventoryItemId, (mask & 256) != 0 ? true : includeAggregations, limit, cursor, subject, continuation);
        }

        /**
         * Bit 3 (8) is includeRenvoria and bit 5 (32) is hashtagOperator. The defaults are true and
         * HashtagOperator.OR. For example, mask 40 sends includeRenvoria as true and joins hashtags
         * with OR.
         */
        public static Object searchKidsKahoots$default(RenvoriaApi renvoriaApi, String query, String language, int limit, boolean includeRenvoria, String cursor, HashtagOperator hashtagOperator, List hashtag, ti.d_2 continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: kidsSearch");
            }
            // Without bit 32 a null hashtagOperator is passed on as null and does not fall back to
            // OR.
            return renvoriaApi.searchKidsKahoots(query, language, limit, (mask & 8) != 0 ? true : includeRenvoria, cursor, (mask & 32) != 0 ? HashtagOperator.OR : hashtagOperator, hashtag, continuation);
        }

        /**
         * Here includeRenvoria is argument 2, so bit 2 (4) replaces it with true. The same layout
         * holds for getFavouriteKahoots and getSharedRenvoriaCards.
         */
        public static r10.b_2 getMyKahoots$default(RenvoriaApi renvoriaApi, int limit, String cursor, boolean includeRenvoria, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: myKahoots");
            }
            // limit and cursor have no defaults and are always forwarded as given.
            return renvoriaApi.getMyKahoots(limit, cursor, (mask & 4) != 0 ? true : includeRenvoria);
        }

        public static r10.b_2 getFavouriteKahoots$default(RenvoriaApi renvoriaApi, int limit, String cursor, boolean includeRenvoria, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: favourites");
            }
            // This uses the same single default as getMyKahoots: mask 4 sends includeRenvoria as
            // true.
            return renvoriaApi.getFavouriteKahoots(limit, cursor, (mask & 4) != 0 ? true : includeRenvoria);
        }

        public static r10.b_2 getSharedRenvoriaCards$default(RenvoriaApi renvoriaApi, int limit, String cursor, boolean includeRenvoria, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sharedKahoots");
            }
            // This uses the same single default as getMyKahoots: mask 4 sends includeRenvoria as
            // true.
            return renvoriaApi.getSharedRenvoriaCards(limit, cursor, (mask & 4) != 0 ? true : includeRenvoria);
        }
    }
}
