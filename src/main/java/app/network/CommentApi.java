/*
 * Declares the Retrofit endpoints for comments and reactions on an object addressed by objectType
 * and objectId: listing, counting, adding, editing and deleting comments, and setting, removing
 * and listing reactions. Each method is a Kotlin suspend function seen from Java. The trailing
 * Continuation receives the decoded body, and the Object return holds either that result or the
 * coroutine suspension marker. Paged calls take a cursor and a limit and answer with a
 * PagedEntitiesResponseModel.
 */
package app.network;

import java.util.List;

import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel;
import no.ixbevan.renvoria.android.data.model.interactions.AddCommentModel;
import no.ixbevan.renvoria.android.data.model.interactions.CommentModel;
import no.ixbevan.renvoria.android.data.model.interactions.CommentsCountInfoModel;
import no.ixbevan.renvoria.android.data.model.interactions.EditCommentModel;
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsQueryModel;
import no.ixbevan.renvoria.android.data.model.interactions.ReactionsInfoModel;
import no.ixbevan.renvoria.android.data.model.interactions.ReactionsUserModel;

import kotlin.Unit;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

public interface CommentApi {
    /**
     * Returns the raw retrofit2.Response, so a non-2xx status comes back as a value the caller
     * inspects. The body-typed calls here raise an HttpException for such a status instead.
     */
    @Headers("CALL: deleteComment")
    @DELETE("interactions-service/v1/comments/{commentId}")
    Object deleteComment(
        @Path("commentId") final String commentId,
        Continuation<? super retrofit2.Response<Unit>> continuation
    );

    @Headers("CALL: addComment")
    @POST("interactions-service/v1/comments")
    Object addComment(
        @Body final AddCommentModel addCommentModel,
        Continuation<? super CommentModel> continuation
    );

    /**
     * setReaction and deleteReaction share this path and differ only in HTTP method, and both
     * answer with a ReactionsInfoModel. The user and the reaction travel as query parameters, and
     * neither call sends a CALL header.
     */
    @PUT("interactions-service/v1/reactions/{objectType}/{objectId}")
    Object setReaction(
        @Path("objectType") final String objectType,
        @Path("objectId") final String objectId,
        @Query("userId") final String userId,
        @Query("reaction") final String reaction,
        Continuation<? super ReactionsInfoModel> continuation
    );

    /**
     * Retrofit leaves a null cursor out of the query string. The Java parameter size is sent under
     * the key limit, and because it is a primitive int it is always present.
     */
    @Headers("CALL: getComments")
    @GET("interactions-service/v1/comments/{objectType}/{objectId}")
    Object getComments(
        @Path("objectType") final String objectType,
        @Path("objectId") final String objectId,
        @Query("cursor") final String cursor,
        @Query("limit") final int size,
        Continuation<? super PagedEntitiesResponseModel<CommentModel>> continuation
    );

    /**
     * Uses POST with an InteractionsQueryModel body rather than GET with parameters, and the reply
     * is a list of CommentsCountInfoModel.
     */
    @Headers("CALL: getCommentsCount")
    @POST("interactions-service/v1/comments/count")
    Object getCommentsCount(
        @Body final InteractionsQueryModel queryModel,
        Continuation<? super List<CommentsCountInfoModel>> continuation
    );

    /**
     * reaction and cursor are Strings, so a null for either is dropped from the URL, while limit
     * is always sent.
     */
    @Headers("CALL: getReactingUsers")
    @GET("interactions-service/v1/reactions/{objectType}/{objectId}/users")
    Object getReactingUsers(
        @Path("objectType") final String objectType,
        @Path("objectId") final String objectId,
        @Query("reaction") final String reaction,
        @Query("cursor") final String cursor,
        @Query("limit") final int limit,
        Continuation<? super PagedEntitiesResponseModel<ReactionsUserModel>> continuation
    );

    @DELETE("interactions-service/v1/reactions/{objectType}/{objectId}")
    Object deleteReaction(
        @Path("objectType") final String objectType,
        @Path("objectId") final String objectId,
        @Query("userId") final String userId,
        @Query("reaction") final String reaction,
        Continuation<? super ReactionsInfoModel> continuation
    );

    /**
     * The body is declared before the path value, but Retrofit binds each argument by its
     * annotation, so this order matters only to callers.
     */
    @Headers("CALL: editComment")
    @PUT("interactions-service/v1/comments/{commentId}")
    Object editComment(
        @Body final EditCommentModel editCommentModel,
        @Path("commentId") final String commentId,
        Continuation<? super CommentModel> continuation
    );

    /**
     * userId goes in the query string while the objects to look up travel in the body, and the
     * reply is a list of ReactionsInfoModel.
     */
    @Headers("CALL: getReactions")
    @POST("interactions-service/v1/reactions")
    Object getReactions(
        @Query("userId") final String userId,
        @Body final InteractionsQueryModel interactionsQueryModel,
        Continuation<? super List<ReactionsInfoModel>> continuation
    );

}
