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

import oi.c0_2;
import u10.b_2;
import u10.f_2;
import u10.o_2;
import u10.p;
import u10.a_2;
import u10.s_2;
import u10.t_2;
import u10.k_2;
import ti.d_2;

/**
 * Comment and reaction endpoints all sit under the interactions-service v1 prefix; objectType and
 * objectId together identify the item being commented on or reacted to.
 */
public interface CommentApi {
    /**
     * Deletion returns the raw response wrapper rather than a decoded body, so callers check the
     * status code themselves.
     */
    @k_2("CALL: deleteComment")
    @b_2("interactions-service/v1/comments/{commentId}")
    Object deleteComment(
        @s_2("commentId") final String commentId,
        d_2<? super r10.t_2<c0_2>> continuation
    );

    @k_2("CALL: addComment")
    @o_2("interactions-service/v1/comments")
    Object addComment(
        @a_2 final AddCommentModel addCommentModel,
        d_2<? super CommentModel> continuation
    );

    /**
     * Setting and deleting a reaction use the same path and differ only by HTTP annotation; both
     * return the updated reaction info.
     */
    @p("interactions-service/v1/reactions/{objectType}/{objectId}")
    Object setReaction(
        @s_2("objectType") final String objectType,
        @s_2("objectId") final String objectId,
        @t_2("userId") final String userId,
        @t_2("reaction") final String reaction,
        d_2<? super ReactionsInfoModel> continuation
    );

    @k_2("CALL: getComments")
    @f_2("interactions-service/v1/comments/{objectType}/{objectId}")
    Object getComments(
        @s_2("objectType") final String objectType,
        @s_2("objectId") final String objectId,
        @t_2("cursor") final String cursor,
        @t_2("limit") final int size,
        d_2<? super PagedEntitiesResponseModel<CommentModel>> continuation
    );

    /**
     * Counting is a POST so that the query model can travel in the body, letting one request cover
     * several objects.
     */
    @k_2("CALL: getCommentsCount")
    @o_2("interactions-service/v1/comments/count")
    Object getCommentsCount(
        @a_2 final InteractionsQueryModel queryModel,
        d_2<? super List<CommentsCountInfoModel>> continuation
    );

    @k_2("CALL: getReactingUsers")
    @f_2("interactions-service/v1/reactions/{objectType}/{objectId}/users")
    Object getReactingUsers(
        @s_2("objectType") final String objectType,
        @s_2("objectId") final String objectId,
        @t_2("reaction") final String reaction,
        @t_2("cursor") final String cursor,
        @t_2("limit") final int limit,
        d_2<? super PagedEntitiesResponseModel<ReactionsUserModel>> continuation
    );

    @b_2("interactions-service/v1/reactions/{objectType}/{objectId}")
    Object deleteReaction(
        @s_2("objectType") final String objectType,
        @s_2("objectId") final String objectId,
        @t_2("userId") final String userId,
        @t_2("reaction") final String reaction,
        d_2<? super ReactionsInfoModel> continuation
    );

    /**
     * The edit body comes before the path parameter in the signature; parameter order does not
     * affect the request since each is bound by annotation.
     */
    @k_2("CALL: editComment")
    @p("interactions-service/v1/comments/{commentId}")
    Object editComment(
        @a_2 final EditCommentModel editCommentModel,
        @s_2("commentId") final String commentId,
        d_2<? super CommentModel> continuation
    );

    /**
     * Reactions are fetched in bulk via a POST body, with userId as a query parameter.
     */
    @k_2("CALL: getReactions")
    @o_2("interactions-service/v1/reactions")
    Object getReactions(
        @t_2("userId") final String userId,
        @a_2 final InteractionsQueryModel interactionsQueryModel,
        d_2<? super List<ReactionsInfoModel>> continuation
    );

}
