/*
 * Fetches a single group post for a requesting user through one Retrofit suspend call.
 */
package app.network;

import no.ixbevan.renvoria.android.data.model.groups.GroupPostModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

public interface GroupPostApi {
    /**
     * The relative URL is only the post id, so it resolves against this interface's base URL, and
     * userId is sent as requesterId.
     */
    @GET("{postId}")
    @Headers("CALL: getGroupPosts")
    Object getGroupPosts(
        @Path("postId") final String postId,
        @Query("requesterId") final String userId,
        Continuation<? super GroupPostModel> continuation
    );
}
