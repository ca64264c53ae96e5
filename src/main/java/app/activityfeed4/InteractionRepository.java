package app.activityfeed4;

import app.activityfeed3.ActivityFeedPostData;
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType;
import kotlin.coroutines.Continuation;

/**
 * Every method takes a continuation and returns Object, the shape of a suspending call seen from
 * Java.
 */
public interface InteractionRepository {
    Object fetchReactions(String activityId, String type, Continuation continuation);
    Object addComment(String activityId, String objectType, String comment, Continuation continuation);
    Object updateComment(String activityId, String commentId, String comment, Continuation continuation);
    Object deleteComment(String activityId, String commentId, String objectType, Continuation continuation);
    Object setReaction(ActivityFeedPostData post, ReactionType reactionType, boolean selected, Continuation continuation);
}
