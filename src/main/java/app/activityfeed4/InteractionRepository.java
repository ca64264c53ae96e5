/*
 * Declares suspend-style operations for reactions and comments on activity posts.
 */
package app.activityfeed4;

import app.activityfeed3.ActivityFeedPostData;
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType;
import kotlin.coroutines.Continuation;

public interface InteractionRepository {
    /**
     * Each method has the Kotlin suspend shape: the result reaches the Continuation, and the
     * returned Object is either that result or the coroutine-suspended marker.
     */
    Object fetchReactions(String activityId, String type, Continuation<? super Boolean> continuation);
    Object addComment(String activityId, String objectType, String comment, Continuation<? super Boolean> continuation);
    Object updateComment(String activityId, String commentId, String comment, Continuation<? super ActivityFeedPostData> continuation);
    Object deleteComment(String activityId, String commentId, String objectType, Continuation<? super Boolean> continuation);
    Object setReaction(ActivityFeedPostData post, ReactionType reactionType, boolean selected, Continuation<? super Boolean> continuation);
}
