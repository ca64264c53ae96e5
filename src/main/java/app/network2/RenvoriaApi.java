/*
 * Declares the HTTP endpoints that the client uses for search, sharing, statistics, study groups
 * and challenges, drafts and documents, users, folders, results, reactions and moderation, as a
 * Retrofit service interface; Retrofit builds the implementation from the annotations. Methods
 * that return a retrofit2.Call send nothing until the caller executes or enqueues the Call.
 * Methods that take a trailing kotlin Continuation and return Object are suspend endpoints whose
 * result comes back through that continuation. Every endpoint carries a fixed "CALL:" header
 * naming the operation, and a few tags are shared by more than one method. DefaultImpls applies
 * default values for selected boolean and enum arguments of the search and listing methods, chosen
 * by a bit mask, then calls the interface method.
 */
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
     * This suspends rather than returning a Call. A null orgId fails when the request is built,
     * because Retrofit rejects a null path value.
     */
    @retrofit2.http.GET("organisations/{orgId}/public")
    @retrofit2.http.Headers("CALL: anon_getOrganisationName")
    Object getOrganisationPublicName(@retrofit2.http.Path("orgId") String orgId, kotlin.coroutines.Continuation<? super OrganisationDto> continuation);

    /**
     * A null query is dropped from the URL rather than sent as an empty value. orgId must be
     * non-null.
     */
    @retrofit2.http.GET("autocomplete/organisation/{orgId}/suggestions")
    @retrofit2.http.Headers("CALL: userAutocompleteTeam")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.TeamAutocompleteModel> searchTeamAutocomplete(@retrofit2.http.Path("orgId") String orgId, @retrofit2.http.Query("query") String query);

    /**
     * The tag is the only input, and it is sent as a single query parameter; the result is a list
     * of models.
     */
    @retrofit2.http.GET("users/autocomplete")
    @retrofit2.http.Headers("CALL: userAutocomplete")
    retrofit2.Call<List<no.ixbevan.renvoria.android.restapi.models.UserAutocompleteModel>> searchUsersAutocomplete(@retrofit2.http.Query("tag") String tag);

    /**
     * Each hashtag element is sent as its own "hashtag" parameter, and null elements and a null
     * cursor are left out. The primitive flags and limit are always sent. Callers that want the
     * standard flag values go through searchKahoots$default.
     */
    @retrofit2.http.GET("kahoots")
    @retrofit2.http.Headers("CALL: anon_search")
    Object searchKahoots(@retrofit2.http.Query("query") String query, @retrofit2.http.Query("hashtag") List<String> hashtag, @retrofit2.http.Query("language") String language, @retrofit2.http.Query("grades") String grades, @retrofit2.http.Query("includeExtendedCounters") boolean includeExtendedCounters, @retrofit2.http.Query("inventoryItemId") String inventoryItemId, @retrofit2.http.Query("includeAggregations") boolean includeAggregations, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria, @retrofit2.http.Query("cursor") String cursor, kotlin.coroutines.Continuation<? super PagedEntitiesResponseModel<no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel>> continuation);

    /**
     * This takes the same inputs as searchKahoots minus inventoryItemId, so the argument positions
     * after grades shift down by one. That matters for the mask in safeSearchKahoots$default.
     */
    @retrofit2.http.GET("kahoots/safeSearch")
    @retrofit2.http.Headers("CALL: anon_safeSearch")
    Object safeSearchKahoots(@retrofit2.http.Query("query") String query, @retrofit2.http.Query("hashtag") List<String> hashtag, @retrofit2.http.Query("language") String language, @retrofit2.http.Query("grades") String grades, @retrofit2.http.Query("includeExtendedCounters") boolean includeExtendedCounters, @retrofit2.http.Query("includeAggregations") boolean includeAggregations, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria, @retrofit2.http.Query("cursor") String cursor, kotlin.coroutines.Continuation<? super PagedEntitiesResponseModel<no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel>> continuation);

    /**
     * hashtag is a Set, so the order of the repeated hashtag parameters follows the set's
     * iteration order. subject is a List and is repeated the same way. safeSearch is sent as a
     * plain query flag here, not through a separate path.
     */
    @retrofit2.http.GET("kahoots/sections")
    @retrofit2.http.Headers("CALL: customSearchSections")
    Object searchCustomSearchSections(@retrofit2.http.Query("query") String query, @retrofit2.http.Query("hashtag") Set<String> hashtag, @retrofit2.http.Query("language") String language, @retrofit2.http.Query("grades") String grades, @retrofit2.http.Query("topics") String topics, @retrofit2.http.Query("safeSearch") boolean safeSearch, @retrofit2.http.Query("includeExtendedCounters") boolean includeExtendedCounters, @retrofit2.http.Query("inventoryItemId") String inventoryItemId, @retrofit2.http.Query("includeAggregations") boolean includeAggregations, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("cursor") String cursor, @retrofit2.http.Query("subject") List<String> subject, kotlin.coroutines.Continuation<? super PagedEntitiesResponseModel<CustomSearchSectionModel>> continuation);

    /**
     * hashtagOperator is sent as a query value in its string form, and a null operator is omitted.
     * searchKidsKahoots$default can substitute HashtagOperator.OR.
     */
    @retrofit2.http.GET("kahoots/kids")
    @retrofit2.http.Headers("CALL: anon_kidsSearch")
    Object searchKidsKahoots(@retrofit2.http.Query("query") String query, @retrofit2.http.Query("language") String language, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria, @retrofit2.http.Query("cursor") String cursor, @retrofit2.http.Query("hashtagOperator") HashtagOperator hashtagOperator, @retrofit2.http.Query("hashtag") List<String> hashtag, kotlin.coroutines.Continuation<? super PagedEntitiesResponseModel<RenvoriaCardDocumentModel>> continuation);

    /**
     * The recipients list is the whole JSON body and must not be null. Call<Void> discards any
     * response body, so success is judged from the status code alone.
     */
    @retrofit2.http.POST("kahoots/{renvoriaId}/share")
    @retrofit2.http.Headers("CALL: shareWithUsers")
    retrofit2.Call<Void> shareRenvoriaWithUsers(@retrofit2.http.Path("renvoriaId") String renvoriaId, @retrofit2.http.Body List<String> recipients);

    /**
     * This is the organisation-scoped variant of shareRenvoriaWithUsers. Both path values must be
     * non-null, and the response body is discarded the same way.
     */
    @retrofit2.http.POST("organisations/{orgId}/kahoots/{renvoriaId}/share")
    @retrofit2.http.Headers("CALL: shareWithOrgUsers")
    retrofit2.Call<Void> shareRenvoriaWithOrganisation(@retrofit2.http.Path("orgId") String orgId, @retrofit2.http.Path("renvoriaId") String renvoriaId, @retrofit2.http.Body List<String> recipients);

    /**
     * All ids travel in one "kahoots" query value, so the caller must build that string. The POST
     * variant below sends the ids as a list body instead.
     */
    @retrofit2.http.GET("analytics/kahoots")
    @retrofit2.http.Headers("CALL: getStats")
    retrofit2.Call<List<no.ixbevan.renvoria.android.restapi.models.RenvoriaStatsModel>> getRenvoriaStatsByIds(@retrofit2.http.Query("kahoots") String kahoots);

    /**
     * This shares the tag "CALL: getStats" with getRenvoriaStatsByIds but sends the ids as a list in
     * the body.
     */
    @retrofit2.http.POST("analytics/kahoots")
    @retrofit2.http.Headers("CALL: getStats")
    retrofit2.Call<List<no.ixbevan.renvoria.android.restapi.models.RenvoriaStatsModel>> getRenvoriaStats(@retrofit2.http.Body List<String> renvoriaIds);

    /**
     * The cursor is omitted when null, while limit is primitive and always sent. groupType is
     * optional in the same way as the cursor.
     */
    @retrofit2.http.GET("organisations/{organisationId}/groups")
    @retrofit2.http.Headers("CALL: getOrgGroups")
    retrofit2.Call<StudyGroupDtoListWrapper> getOrganisationGroups(@retrofit2.http.Path("organisationId") String organisationId, @retrofit2.http.Query("groupType") String groupType, @retrofit2.http.Query("cursor") String cursor, @retrofit2.http.Query("limit") int limit);

    /**
     * The path already holds activeChallengeOnly=true, so Retrofit appends cursor and limit after
     * it with "&". The request always asks for active challenges only.
     */
    @retrofit2.http.GET("users/{userId}/group_challenges?activeChallengeOnly=true")
    @retrofit2.http.Headers("CALL: getActiveStudyGroupChallenges")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.ChallengePayloadListModel> getActiveStudyGroupChallenges(@retrofit2.http.Path("userId") String userId, @retrofit2.http.Query("cursor") String cursor, @retrofit2.http.Query("limit") int limit);

    /**
     * The fixed sort=updates is part of the relative URL. groupType, memberStatus and cursor are
     * added after it only when they are non-null.
     */
    @retrofit2.http.GET("users/{userId}/groups?sort=updates")
    @retrofit2.http.Headers("CALL: getStudyGroups")
    retrofit2.Call<StudyGroupDtoListWrapper> getUserStudyGroups(@retrofit2.http.Path("userId") String userId, @retrofit2.http.Query("groupType") String groupType, @retrofit2.http.Query("memberStatus") String memberStatus, @retrofit2.http.Query("cursor") String cursor, @retrofit2.http.Query("limit") int limit);

    /**
     * The DTO is both the body and the response type, so the server's copy, with any fields it
     * assigns, comes back in the same shape.
     */
    @retrofit2.http.POST("groups")
    @retrofit2.http.Headers("CALL: createStudyGroup")
    retrofit2.Call<StudyGroupDto> createStudyGroup(@retrofit2.http.Body StudyGroupDto studyGroupDto);

    /**
     * memberStatus is optional and is omitted when null.
     */
    @retrofit2.http.GET("groups/{groupId}")
    @retrofit2.http.Headers("CALL: getStudyGroup")
    retrofit2.Call<StudyGroupDto> getStudyGroup(@retrofit2.http.Path("groupId") String groupId, @retrofit2.http.Query("memberStatus") String memberStatus);

    /**
     * The request body is a ChallengeModel, but the response is parsed as ChallengePayloadModel,
     * so callers read the created challenge from that payload type.
     */
    @retrofit2.http.POST("groups/{groupId}/challenges")
    @retrofit2.http.Headers("CALL: createStudyGroupChallenge")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.ChallengePayloadModel> createStudyGroupChallenge(@retrofit2.http.Path("groupId") String groupId, @retrofit2.http.Body ChallengeModel challengeModel);

    @retrofit2.http.POST("groups/{groupId}/challenges/{challengeId}/finished")
    @retrofit2.http.Headers("CALL: challengeFinished")
    retrofit2.Call<Void> markChallengeFinished(@retrofit2.http.Path("groupId") String groupId, @retrofit2.http.Path("challengeId") String challengeId, @retrofit2.http.Query("userId") String userId);

    /**
     * Only the status code matters here; no body is read.
     */
    @retrofit2.http.DELETE("drafts/{draftId}")
    @retrofit2.http.Headers("CALL: deleteDraft")
    retrofit2.Call<Void> deleteDraft(@retrofit2.http.Path("draftId") String draftId);

    /**
     * questionIndex is written into the path as a decimal number, so index 3 gives
     * drafts/{draftId}/questions/3/readAloudMedia. The media model returned replaces what the
     * caller sent.
     */
    @retrofit2.http.PUT("drafts/{draftId}/questions/{questionIndex}/readAloudMedia")
    @retrofit2.http.Headers("CALL: updateDraftMedia")
    Object updateDraftReadAloudMedia(@retrofit2.http.Path("draftId") String draftId, @retrofit2.http.Path("questionIndex") int questionIndex, @retrofit2.http.Body MediaModel mediaModel, kotlin.coroutines.Continuation<? super MediaModel> continuation);

    /**
     * If-Unmodified-Since is a standard HTTP precondition header. When it is non-null, the server
     * can refuse the update with 412 if the draft changed after that HTTP-date. A null value
     * leaves the header out, which makes the update unconditional.
     */
    @retrofit2.http.PUT("drafts/{draftId}")
    @retrofit2.http.Headers("CALL: updateDraft")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDraftModel> updateDraft(@retrofit2.http.Header("If-Unmodified-Since") String ifUnmodifiedSince, @retrofit2.http.Path("draftId") String draftId, @retrofit2.http.Body RenvoriaDraftModel renvoriaDraftModel);

    /**
     * This takes the same optional If-Unmodified-Since header as updateDraft, with no draft id
     * because the server creates it.
     */
    @retrofit2.http.POST("drafts")
    @retrofit2.http.Headers("CALL: createDraft")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDraftModel> createDraft(@retrofit2.http.Header("If-Unmodified-Since") String ifUnmodifiedSince, @retrofit2.http.Body RenvoriaDraftModel renvoriaDraftModel);

    /**
     * The POST has no body, so Retrofit sends an empty one. The response is the published document
     * model, not a draft.
     */
    @retrofit2.http.POST("drafts/{draftId}/publish")
    @retrofit2.http.Headers("CALL: publishDraft")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> publishDraft(@retrofit2.http.Header("If-Unmodified-Since") String ifUnmodifiedSince, @retrofit2.http.Path("draftId") String draftId);

    /**
     * This POST has no body either. The new invite code comes back inside the
     * StudyGroupDtoWrapper.
     */
    @retrofit2.http.POST("groups/{groupId}/invite/code")
    @retrofit2.http.Headers("CALL: resetLeagueLink")
    retrofit2.Call<StudyGroupDtoWrapper> resetStudyGroupInviteCode(@retrofit2.http.Path("groupId") String groupId);

    /**
     * The challenge is named in the path and the answer model is the body. submitAnswers sends the
     * same body type without a challenge id.
     */
    @retrofit2.http.POST("challenges/{challengeId}/answers")
    @retrofit2.http.Headers("CALL: anon_submitChallengeAnswers")
    retrofit2.Call<Void> submitChallengeAnswers(@retrofit2.http.Path("challengeId") String challengeId, @retrofit2.http.Body ChallengeAnswerSubmissionModel challengeAnswerSubmissionModel);

    /**
     * This uses the same body type as submitChallengeAnswers but posts to the top-level answers
     * collection, so the body alone must identify the game.
     */
    @retrofit2.http.POST("answers")
    @retrofit2.http.Headers("CALL: anon_submitAnswers")
    retrofit2.Call<Void> submitAnswers(@retrofit2.http.Body ChallengeAnswerSubmissionModel challengeAnswerSubmissionModel);

    /**
     * The batch variant wraps several answers in one payload model and posts it under the
     * challenge.
     */
    @retrofit2.http.POST("challenges/{challengeId}/answers/batch")
    @retrofit2.http.Headers("CALL: anon_submitChallengeAnswersBatch")
    retrofit2.Call<Void> submitChallengeAnswersBatch(@retrofit2.http.Path("challengeId") String challengeId, @retrofit2.http.Body ChallengeAnswersSubmissionPayloadModel challengeAnswersSubmissionPayloadModel);

    /**
     * The PIN travels as a path segment, so it must be non-null. A PIN holding "/" would be
     * escaped, since this path is not marked encoded.
     */
    @retrofit2.http.GET("challenges/pin/{pinCode}")
    @retrofit2.http.Headers("CALL: anon_challengeDataWithPin")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.ChallengePayloadModel> getChallengeByPin(@retrofit2.http.Path("pinCode") String pinCode);

    /**
     * includeRenvoria is primitive, so it is always sent as true or false.
     */
    @retrofit2.http.GET("challenges/{challengeId}")
    @retrofit2.http.Headers("CALL: anon_challengeData")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.ChallengeModel> getChallenge(@retrofit2.http.Path("challengeId") String challengeId, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria);

    /**
     * modifiedTime is a boxed Long, so passing null drops the parameter. A value is sent as its
     * decimal string.
     */
    @retrofit2.http.GET("challenges/{challengeId}/answers")
    @retrofit2.http.Headers("CALL: anon_getChallengeAnswers")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.ChallengeAnswersPayloadModel> getChallengeAnswers(@retrofit2.http.Path("challengeId") String challengeId, @retrofit2.http.Query("modifiedTime") Long modifiedTime);

    /**
     * startTime is a primitive long and is always sent. quizId and hostId are dropped when null.
     */
    @retrofit2.http.GET("answers")
    @retrofit2.http.Headers("CALL: answers")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.AnswerDocumentPayloadModel> getAnswers(@retrofit2.http.Query("quizId") String quizId, @retrofit2.http.Query("startTime") long startTime, @retrofit2.http.Query("hostId") String hostId);

    /**
     * maxDataRowsToInclude and includeDataForFirstGroup are boxed and may be null. includeRenvoria
     * is primitive and always has a value.
     */
    @retrofit2.http.GET("campaigns/discovergroups/light")
    @retrofit2.http.Headers("CALL: discoverGroups")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.DiscoverGroupPayloadModel> discoverGroups(@retrofit2.http.Query("primaryUsage") String primaryUsage, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria, @retrofit2.http.Query("maxDataRowsToInclude") Integer maxDataRowsToInclude, @retrofit2.http.Query("includeDataForFirstGroup") Boolean includeDataForFirstGroup, @retrofit2.http.Query("language") String language, @retrofit2.http.Query("countryCode") String countryCode, @retrofit2.http.Query("countyCode") String countyCode);

    /**
     * This is the read counterpart to updateDraft; no precondition header is sent.
     */
    @retrofit2.http.GET("drafts/{draftId}")
    @retrofit2.http.Headers("CALL: getDraft")
    retrofit2.Call<RenvoriaDraftModel> getDraft(@retrofit2.http.Path("draftId") String draftId);

    /**
     * The same document path is reused by editRenvoria (PUT) and deleteRenvoria (DELETE).
     */
    @retrofit2.http.GET("kahoots/{documentId}")
    @retrofit2.http.Headers("CALL: getDoc")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> getRenvoriaDocument(@retrofit2.http.Path("documentId") String documentId);

    /**
     * The full document is posted and the server's version of it is returned.
     * createRenvoriaInFolder does the same under a folder.
     */
    @retrofit2.http.POST("kahoots")
    @retrofit2.http.Headers("CALL: createDoc")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> createRenvoria(@retrofit2.http.Body no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel renvoriaDocumentModel);

    /**
     * This shares the POST folders/{id}/kahoots path with createRenvoriaInFolder but adds a "copy"
     * query and suspends. A null copy value is omitted, which makes the request look like a plain
     * create apart from the CALL tag.
     */
    @retrofit2.http.POST("folders/{targetFolderId}/kahoots")
    @retrofit2.http.Headers("CALL: duplicate")
    Object duplicateRenvoria(@retrofit2.http.Path("targetFolderId") String targetFolderId, @retrofit2.http.Query("copy") String copy, @retrofit2.http.Body RenvoriaDocumentModel renvoriaDocumentModel, kotlin.coroutines.Continuation<? super RenvoriaDocumentModel> continuation);

    /**
     * PUT replaces the document with the given body and returns the stored result.
     */
    @retrofit2.http.PUT("kahoots/{documentId}")
    @retrofit2.http.Headers("CALL: editDoc")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> editRenvoria(@retrofit2.http.Path("documentId") String documentId, @retrofit2.http.Body no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel renvoriaDocumentModel);

    /**
     * lockRenvoria and unlockRenvoria share one path and differ only by annotation. Both return the
     * document model.
     */
    @retrofit2.http.POST("kahoots/{uuid}/lock")
    @retrofit2.http.Headers("CALL: lock")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> lockRenvoria(@retrofit2.http.Path("uuid") String uuid);

    @retrofit2.http.DELETE("kahoots/{uuid}/lock")
    @retrofit2.http.Headers("CALL: unlock")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> unlockRenvoria(@retrofit2.http.Path("uuid") String uuid);

    /**
     * Only the status code is read here.
     */
    @retrofit2.http.DELETE("kahoots/{documentId}")
    @retrofit2.http.Headers("CALL: delete")
    retrofit2.Call<Void> deleteRenvoria(@retrofit2.http.Path("documentId") String documentId);

    /**
     * The ChallengeModel is both the body and the returned type.
     */
    @retrofit2.http.POST("challenges")
    @retrofit2.http.Headers("CALL: createChallenge")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.ChallengeModel> createChallenge(@retrofit2.http.Body no.ixbevan.renvoria.android.restapi.models.ChallengeModel challengeModel);

    /**
     * This replaces the challenge with the given model through a PUT.
     */
    @retrofit2.http.PUT("challenges/{challengeId}")
    @retrofit2.http.Headers("CALL: updateChallenge")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.ChallengeModel> updateChallenge(@retrofit2.http.Path("challengeId") String challengeId, @retrofit2.http.Body no.ixbevan.renvoria.android.restapi.models.ChallengeModel challengeModel);

    /**
     * Every join input travels as a query parameter and the POST body is empty. Null values are
     * left out, and each emoteId element becomes its own emoteId parameter.
     */
    @retrofit2.http.POST("challenges/{challengeId}/join")
    @retrofit2.http.Headers("CALL: joinChallenge")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.ChallengePayloadModel> joinChallenge(@retrofit2.http.Path("challengeId") String challengeId, @retrofit2.http.Query("nickname") String nickname, @retrofit2.http.Query("emoteSetId") String emoteSetId, @retrofit2.http.Query("emoteId") List<String> emoteId, @retrofit2.http.Query("participantUserId") String participantUserId, @retrofit2.http.Query("solterexAvatarId") String solterexAvatarId);

    /**
     * The participant id is sent in the X-Renvoria-Participant-ID header, not in the path or body.
     */
    @retrofit2.http.POST("challenges/{challengeId}/check_participant_id")
    @retrofit2.http.Headers("CALL: checkParticipantId")
    retrofit2.Call<Boolean> checkParticipantId(@retrofit2.http.Path("challengeId") String challengeId, @retrofit2.http.Header("X-Renvoria-Participant-ID") String participantId);

    /**
     * limit is a String here, unlike the int limits elsewhere, so a null leaves it out and a
     * non-null value is sent verbatim.
     */
    @retrofit2.http.GET("drafts/browse/private/{userId}")
    @retrofit2.http.Headers("CALL: getDrafts")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDraftPayloadModel> getUserDrafts(@retrofit2.http.Path("userId") String userId, @retrofit2.http.Query("limit") String limit);

    /**
     * The user id must be non-null.
     */
    @retrofit2.http.GET("users/{userId}/data")
    @retrofit2.http.Headers("CALL: userData")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.UserDataModel> getUserData(@retrofit2.http.Path("userId") String userId);

    /**
     * updateUserName, updateUserSkin, updateUserPrimaryUsage and updateUserLocale all use the same
     * users/{userId} path with retrofit2.http.PATCH. They differ only in body type and tag, and each takes its
     * Content-Type header from the caller.
     */
    @retrofit2.http.PATCH("users/{userId}")
    @retrofit2.http.Headers("CALL: updateName")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.UserModel> updateUserName(@retrofit2.http.Header("Content-Type") String contentType, @retrofit2.http.Path("userId") String userId, @retrofit2.http.Body UserNameModel userNameModel);

    /**
     * The response body is discarded, so a caller sees only whether the status code reports
     * success.
     */
    @retrofit2.http.DELETE("organisations/{orgId}/participants/{participantUserId}/unlink")
    @retrofit2.http.Headers("CALL: removePlayerId")
    retrofit2.Call<Void> unlinkParticipant(@retrofit2.http.Path("orgId") String orgId, @retrofit2.http.Path("participantUserId") String participantUserId);

    /**
     * This is the same path and tag as getOrganisationPublicName, but it returns an retrofit2.Call holder
     * instead of taking a continuation. A change to the organisation endpoint needs to cover both
     * methods.
     */
    @retrofit2.http.GET("organisations/{orgId}/public")
    @retrofit2.http.Headers("CALL: anon_getOrganisationName")
    retrofit2.Call<OrganisationDto> getOrganisation(@retrofit2.http.Path("orgId") String orgId);

    /**
     * The participant DTO is the body and the response body is discarded.
     */
    @retrofit2.http.POST("organisations/{orgId}/participants/{userId}")
    @retrofit2.http.Headers("CALL: createPlayerId")
    retrofit2.Call<Void> createParticipant(@retrofit2.http.Path("orgId") String orgId, @retrofit2.http.Path("userId") String userId, @retrofit2.http.Body ParticipantDto participantDto);

    /**
     * This lists every participant link of one user across organisations.
     */
    @retrofit2.http.GET("users/{userId}/participation")
    @retrofit2.http.Headers("CALL: getAllPlayerId")
    retrofit2.Call<PlayerIdListDto> getPlayerIds(@retrofit2.http.Path("userId") String userId);

    /**
     * This GETs the same users/{userId} path that the PATCH methods update. includeMetadata is
     * always sent.
     */
    @retrofit2.http.GET("users/{userId}")
    @retrofit2.http.Headers("CALL: getFavourites")
    retrofit2.Call<UserModel> getUserWithMetadata(@retrofit2.http.Path("userId") String userId, @retrofit2.http.Query("includeMetadata") boolean includeMetadata);

    /**
     * This uses the same PATCH as updateUserName but with a skin body. A Content-Type value from
     * the caller becomes the body's media type.
     */
    @retrofit2.http.PATCH("users/{userId}")
    @retrofit2.http.Headers("CALL: updateSkin")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.UserModel> updateUserSkin(@retrofit2.http.Header("Content-Type") String contentType, @retrofit2.http.Path("userId") String userId, @retrofit2.http.Body UserSkinModel userSkinModel);

    /**
     * This is the primary-usage variant of the users/{userId} PATCH.
     */
    @retrofit2.http.PATCH("users/{userId}")
    @retrofit2.http.Headers("CALL: updatePrimaryUsage")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.UserModel> updateUserPrimaryUsage(@retrofit2.http.Header("Content-Type") String contentType, @retrofit2.http.Path("userId") String userId, @retrofit2.http.Body PrimaryUsageModel primaryUsageModel);

    /**
     * This is the locale variant of the users/{userId} PATCH.
     */
    @retrofit2.http.PATCH("users/{userId}")
    @retrofit2.http.Headers("CALL: updateLocale")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.UserModel> updateUserLocale(@retrofit2.http.Header("Content-Type") String contentType, @retrofit2.http.Path("userId") String userId, @retrofit2.http.Body UserLocaleModel userLocaleModel);

    /**
     * The event model is posted under the user and no response body is read.
     */
    @retrofit2.http.POST("users/{userId}/events")
    @retrofit2.http.Headers("CALL: userEvent")
    retrofit2.Call<Void> postUserEvent(@retrofit2.http.Path("userId") String userId, @retrofit2.http.Body no.ixbevan.renvoria.android.restapi.models.UserEvent userEvent);

    /**
     * The trailing slash is part of the path and is sent as written.
     */
    @retrofit2.http.GET("fields/renvoria/")
    @retrofit2.http.Headers("CALL: fields")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.TagsModel> getRenvoriaFields();

    /**
     * Unlike postUserEvent, no user id appears in the path, so any user identification must be
     * inside the model.
     */
    @retrofit2.http.POST("events/user")
    @retrofit2.http.Headers("CALL: analyticsUserEvent")
    retrofit2.Call<Void> postAnalyticsEvent(@retrofit2.http.Body AnalyticsUserEventModel analyticsUserEventModel);

    /**
     * The CALL tag myKahoots is shared with getUserLibrary. getMyKahoots$default can force
     * includeRenvoria to true.
     */
    @retrofit2.http.GET("kahoots/browse/private/cards")
    @retrofit2.http.Headers("CALL: myKahoots")
    retrofit2.Call<RenvoriaCardDocumentPayloadModel> getMyKahoots(@retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("cursor") String cursor, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria);

    /**
     * Paging works the same way as getMyKahoots: limit is always sent and a null cursor is
     * omitted.
     */
    @retrofit2.http.GET("kahoots/browse/favourites/cards")
    @retrofit2.http.Headers("CALL: favourites")
    retrofit2.Call<RenvoriaCardDocumentPayloadModel> getFavouriteKahoots(@retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("cursor") String cursor, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria);

    /**
     * Paging works the same way as getMyKahoots, for cards shared with the user.
     */
    @retrofit2.http.GET("kahoots/browse/shared/cards")
    @retrofit2.http.Headers("CALL: shared")
    retrofit2.Call<RenvoriaCardDocumentPayloadModel> getSharedRenvoriaCards(@retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("cursor") String cursor, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria);

    /**
     * The same PurchaseModel type serves both user and organisation purchases.
     */
    @retrofit2.http.GET("users/{userId}/purchases")
    @retrofit2.http.Headers("CALL: purchases")
    retrofit2.Call<PurchaseModel> getUserPurchases(@retrofit2.http.Path("userId") String userId);

    /**
     * This is the organisation counterpart of getUserPurchases.
     */
    @retrofit2.http.GET("organisations/{orgId}/purchases")
    @retrofit2.http.Headers("CALL: orgPurchases")
    retrofit2.Call<PurchaseModel> getOrganisationPurchases(@retrofit2.http.Path("orgId") String orgId);

    /**
     * The POST has no body, so Retrofit sends an empty one. Adding a favourite is user-scoped,
     * while removeRenvoriaFromFavourites uses a different path that carries no user id.
     */
    @retrofit2.http.POST("users/{userId}/favourites/renvoria/{renvoriaId}")
    @retrofit2.http.Headers("CALL: addFavourite")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> addRenvoriaToFavourites(@retrofit2.http.Path("userId") String userId, @retrofit2.http.Path("renvoriaId") String renvoriaId);

    /**
     * This DELETE still parses a document model from the response.
     */
    @retrofit2.http.DELETE("kahoots/browse/favourite/{uuid}")
    @retrofit2.http.Headers("CALL: removeFavourite")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> removeRenvoriaFromFavourites(@retrofit2.http.Path("uuid") String uuid);

    /**
     * contents and includeRenvoria are primitive and always sent. The cursor is dropped when null.
     */
    @retrofit2.http.GET("folders/{folderId}")
    @retrofit2.http.Headers("CALL: folders")
    retrofit2.Call<RenvoriaDocumentAndFolderPayloadModel> getFolder(@retrofit2.http.Path("folderId") String folderId, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("cursor") String cursor, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria, @retrofit2.http.Query("contents") boolean contents);

    /**
     * Renaming reuses the creation body type and PUTs it on the folder itself.
     */
    @retrofit2.http.PUT("folders/{folderId}")
    @retrofit2.http.Headers("CALL: renameFolder")
    retrofit2.Call<RenvoriaFolderModel> renameFolder(@retrofit2.http.Path("folderId") String folderId, @retrofit2.http.Body RenvoriaCreateFolderModel renvoriaCreateFolderModel);

    /**
     * The new folder is created under folderId and returned.
     */
    @retrofit2.http.POST("folders/{folderId}/folders")
    @retrofit2.http.Headers("CALL: createFolder")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel> createSubfolder(@retrofit2.http.Path("folderId") String folderId, @retrofit2.http.Body RenvoriaCreateFolderModel renvoriaCreateFolderModel);

    /**
     * This creates a document inside the given folder rather than at the top level as
     * createRenvoria does.
     */
    @retrofit2.http.POST("folders/{folderId}/kahoots")
    @retrofit2.http.Headers("CALL: createDocInFolder")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel> createRenvoriaInFolder(@retrofit2.http.Path("folderId") String folderId, @retrofit2.http.Body no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel renvoriaDocumentModel);

    /**
     * The PUT has no body, so an empty one is sent. source is a query parameter and is omitted
     * when null.
     */
    @retrofit2.http.PUT("folders/{folderId}/kahoots/{renvoriaId}")
    @retrofit2.http.Headers("CALL: moveRenvoriaToFolder")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel> moveRenvoriaToFolder(@retrofit2.http.Path("folderId") String folderId, @retrofit2.http.Path("renvoriaId") String renvoriaId, @retrofit2.http.Query("source") String source);

    /**
     * Each resultType entry becomes its own resultType parameter. Nulls among the string filters
     * are omitted, while limit and reverse are always sent.
     */
    @retrofit2.http.GET("results/browse")
    @retrofit2.http.Headers("CALL: userResults")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.ResultPayloadModel> getUserResults(@retrofit2.http.Query("userId") String userId, @retrofit2.http.Query("resultType") List<String> resultType, @retrofit2.http.Query("searchMode") String searchMode, @retrofit2.http.Query("renvoriaId") String renvoriaId, @retrofit2.http.Query("organisationId") String organisationId, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("reverse") boolean reverse, @retrofit2.http.Query("cursor") String cursor);

    /**
     * The avatar model is both the body and the response type.
     */
    @retrofit2.http.PUT("users/{userId}/avatar")
    @retrofit2.http.Headers("CALL: updateProfilePicture")
    retrofit2.Call<UpdateUserModel.UpdateUserAvatarModel> updateProfilePicture(@retrofit2.http.Path("userId") String userId, @retrofit2.http.Body UpdateUserModel.UpdateUserAvatarModel updateUserAvatarModel);

    /**
     * activeChallengeOnly is a caller-chosen flag here, whereas getActiveStudyGroupChallenges
     * fixes it to true in its path.
     */
    @retrofit2.http.GET("users/{userId}/challenges")
    @retrofit2.http.Headers("CALL: getChallenges")
    retrofit2.Call<no.ixbevan.renvoria.android.restapi.models.ChallengePayloadListModel> getUserChallenges(@retrofit2.http.Path("userId") String userId, @retrofit2.http.Query("activeChallengeOnly") boolean activeChallengeOnly);

    /**
     * encoded = true inserts listName without escaping, so a value such as "a/b" produces the path
     * kahoots/a/b. The caller must escape any reserved characters itself.
     */
    @retrofit2.http.GET("kahoots/{listName}")
    @retrofit2.http.Headers("CALL: docList")
    retrofit2.Call<RenvoriaCardDocumentPayloadModel> getDocList(@retrofit2.http.Path(encoded = true, value = "listName") String listName, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria, @retrofit2.http.Query("cursor") String cursor);

    /**
     * brandPageId is also inserted unescaped, just as listName is in getDocList.
     */
    @retrofit2.http.GET("brands/{brandPageId}/kahoots")
    @retrofit2.http.Headers("CALL: brandPage")
    retrofit2.Call<RenvoriaCardDocumentPayloadModel> getBrandPageKahoots(@retrofit2.http.Path(encoded = true, value = "brandPageId") String brandPageId, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria, @retrofit2.http.Query("cursor") String cursor);

    /**
     * username is escaped normally, so a slash in it stays inside one segment.
     */
    @retrofit2.http.GET("kahoots/public/user/{username}")
    @retrofit2.http.Headers("CALL: publicUserKahoots")
    retrofit2.Call<RenvoriaCardDocumentPayloadModel> getPublicUserKahoots(@retrofit2.http.Path("username") String username, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria, @retrofit2.http.Query("cursor") String cursor);

    /**
     * includeRenvoria is always sent.
     */
    @retrofit2.http.Headers("CALL: public")
    @retrofit2.http.GET("users/{userId}/public")
    retrofit2.Call<UserPublicOrDorlaNoModel> getPublicUserPage(@retrofit2.http.Path("userId") String userId, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria);

    /**
     * This is a suspend method that shares the CALL tag myKahoots with getMyKahoots. creator and
     * cursor are omitted when null.
     */
    @retrofit2.http.GET("users/{userId}/library")
    @retrofit2.http.Headers("CALL: myKahoots")
    Object getUserLibrary(@retrofit2.http.Path("userId") String userId, @retrofit2.http.Query("creator") String creator, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("cursor") String cursor, kotlin.coroutines.Continuation<? super RenvoriaCardDocumentPayloadModel> continuation);

    /**
     * This returns a plain list of course models rather than a payload wrapper.
     */
    @retrofit2.http.GET("kahoots/{renvoriaId}/courses/public")
    @retrofit2.http.Headers("CALL: getRenvoriaCourses")
    retrofit2.Call<List<CampaignCourseModel>> getRenvoriaCourses(@retrofit2.http.Path("renvoriaId") String renvoriaId);

    /**
     * There are no parameters; the whole list of reaction sets is returned.
     */
    @retrofit2.http.GET("emotes")
    @retrofit2.http.Headers("CALL: getAllEmotes")
    retrofit2.Call<List<BackendReactionSet>> getEmotes();

    /**
     * The Unit response type means the body is not used for any value.
     */
    @retrofit2.http.Headers("CALL: postChallengeMessage")
    @retrofit2.http.POST("challenges/{challengeId}/reactions")
    retrofit2.Call<kotlin.Unit> postChallengeReaction(@retrofit2.http.Path("challengeId") String challengeId, @retrofit2.http.Body BackendReactionMessage backendReactionMessage);

    /**
     * The response body is converted to a single Integer.
     */
    @retrofit2.http.Headers("CALL: ageLimit")
    @retrofit2.http.GET("users/local-age-limit")
    retrofit2.Call<Integer> getLocalAgeLimit();

    /**
     * renvoriaId is a list bound to one query name, so each id is sent under the same key.
     */
    @retrofit2.http.Headers("CALL: getRenvoriaCards")
    @retrofit2.http.GET("kahoots/bulk")
    Object getRenvoriaCardsBulk(@retrofit2.http.Query("renvoriaId") List<String> renvoriaId, @retrofit2.http.Query("includeRenvoria") boolean includeRenvoria, kotlin.coroutines.Continuation<? super List<RenvoriaCardDocumentModel>> continuation);

    /**
     * The trailing slash in the path is kept as written.
     */
    @retrofit2.http.GET("autocomplete/suggestions/")
    @retrofit2.http.Headers("CALL: suggestions")
    retrofit2.Call<PredictionModel> getSearchSuggestions(@retrofit2.http.Query("query") String query, @retrofit2.http.Query("limit") int limit);

    /**
     * The flag details travel in the body, and the response body is discarded.
     */
    @retrofit2.http.POST("moderation/kahoots/{renvoriaId}/flag")
    @retrofit2.http.Headers("CALL: flagRenvoria")
    retrofit2.Call<Void> flagRenvoria(@retrofit2.http.Path("renvoriaId") String renvoriaId, @retrofit2.http.Body FlagContentDto flagContentDto);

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
        public static Object searchKahoots$default(RenvoriaApi renvoriaApi, String query, List hashtag, String language, String grades, boolean includeExtendedCounters, String inventoryItemId, boolean includeAggregations, int limit, boolean includeRenvoria, String cursor, kotlin.coroutines.Continuation continuation, int mask, Object handler) {
            // A non-null handler throws UnsupportedOperationException before searchKahoots is
            // invoked, so no request is created.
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
        public static Object safeSearchKahoots$default(RenvoriaApi renvoriaApi, String query, List hashtag, String language, String grades, boolean includeExtendedCounters, boolean includeAggregations, int limit, boolean includeRenvoria, String cursor, kotlin.coroutines.Continuation continuation, int mask, Object handler) {
            // handler must be null here too; otherwise the method throws before safeSearchKahoots
            // is reached.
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
        public static Object searchCustomSearchSections$default(RenvoriaApi renvoriaApi, String query, Set hashtag, String language, String grades, String topics, boolean safeSearch, boolean includeExtendedCounters, String inventoryItemId, boolean includeAggregations, int limit, String cursor, List subject, kotlin.coroutines.Continuation continuation, int mask, Object handler) {
            // The same handler rule holds: a non-null value throws at once.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCustomSearchPageSections");
            }
            // For example, mask 320 (64 | 256) sends includeExtendedCounters false and
            // includeAggregations true. Bit 5 (32) lands on safeSearch, which has no default, so
            // safeSearch passes through unchanged.
            return renvoriaApi.searchCustomSearchSections(query, hashtag, language, grades, topics, safeSearch, (mask & 64) != 0 ? false : includeExtendedCounters, inventoryItemId, (mask & 256) != 0 ? true : includeAggregations, limit, cursor, subject, continuation);
        }

        /**
         * Bit 3 (8) is includeRenvoria and bit 5 (32) is hashtagOperator. The defaults are true and
         * HashtagOperator.OR. For example, mask 40 sends includeRenvoria as true and joins hashtags
         * with OR.
         */
        public static Object searchKidsKahoots$default(RenvoriaApi renvoriaApi, String query, String language, int limit, boolean includeRenvoria, String cursor, HashtagOperator hashtagOperator, List hashtag, kotlin.coroutines.Continuation continuation, int mask, Object handler) {
            // A non-null handler throws before any call is made.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: kidsSearch");
            }
            // With mask 8 only, includeRenvoria becomes true and hashtagOperator passes as given,
            // even when it is null, in which case it is omitted from the URL.
            return renvoriaApi.searchKidsKahoots(query, language, limit, (mask & 8) != 0 ? true : includeRenvoria, cursor, (mask & 32) != 0 ? HashtagOperator.OR : hashtagOperator, hashtag, continuation);
        }

        /**
         * Here includeRenvoria is argument 2, so bit 2 (4) replaces it with true. The same layout
         * holds for getFavouriteKahoots and getSharedRenvoriaCards.
         */
        public static retrofit2.Call getMyKahoots$default(RenvoriaApi renvoriaApi, int limit, String cursor, boolean includeRenvoria, int mask, Object handler) {
            // A non-null handler throws, so this path only works when handler is null.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: myKahoots");
            }
            // Bits 0 and 1 fall on limit and cursor, which have no default and are ignored. With
            // mask 0, includeRenvoria is the caller's value.
            return renvoriaApi.getMyKahoots(limit, cursor, (mask & 4) != 0 ? true : includeRenvoria);
        }

        /**
         * The argument layout is the same as getMyKahoots$default, so the same mask values apply
         * unchanged.
         */
        public static retrofit2.Call getFavouriteKahoots$default(RenvoriaApi renvoriaApi, int limit, String cursor, boolean includeRenvoria, int mask, Object handler) {
            // A non-null handler throws here as in the other bridges.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: favourites");
            }
            // This uses the same single default as getMyKahoots: mask 4 sends includeRenvoria as
            // true.
            return renvoriaApi.getFavouriteKahoots(limit, cursor, (mask & 4) != 0 ? true : includeRenvoria);
        }

        /**
         * The argument layout is the same as getMyKahoots$default, so the same mask values apply
         * unchanged.
         */
        public static retrofit2.Call getSharedRenvoriaCards$default(RenvoriaApi renvoriaApi, int limit, String cursor, boolean includeRenvoria, int mask, Object handler) {
            // A non-null handler throws before getSharedRenvoriaCards is called.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sharedKahoots");
            }
            // This uses the same single default as getMyKahoots: mask 4 sends includeRenvoria as
            // true.
            return renvoriaApi.getSharedRenvoriaCards(limit, cursor, (mask & 4) != 0 ? true : includeRenvoria);
        }
    }
}
