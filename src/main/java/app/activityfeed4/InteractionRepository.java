package app.activityfeed4;

import app.activityfeed3.ActivityFeedPostData;
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType;
import ti.d_2;

/**
 * Every method takes a continuation and returns Object, the shape of a suspending call seen from
 * Java.
 */
public interface InteractionRepository {
    Object fetchReactions(String activityId, String type, d_2 continuation);
    Object addComment(String activityId, String objectType, String comment, d_2 continuation);
    Object updateComment(String activityId, String commentId, String comment, d_2 continuation);
    Object deleteComment(String activityId, String commentId, String objectType, d_2 continuation);
    Object setReaction(ActivityFeedPostData post, ReactionType reactionType, boolean selected, d_2 continuation);
}
