/*
 * Declares Retrofit calls that check, create and remove a following link between two users: GET
 * reads it as a UserFollowerDto, PUT creates it and DELETE removes it, the last two with no
 * response body. Each call sends a CALL header whose value names the method.
 */
package app.network2;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import no.ixbevan.renvoria.android.restapi.models.UserFollowerDto;
import retrofit2.Call;

public interface FollowingService {
    /**
     * Both ids fill the relative path, e.g. "a" and "b" give users/a/following/b; Retrofit
     * URL-encodes each path value.
     */
    @GET("users/{currentUserId}/following/{followedUserId}")
    @Headers("CALL: isFollowingUser")
    Call<UserFollowerDto> isFollowingUser(@Path("currentUserId") String currentUserId, @Path("followedUserId") String followedUserId);

    /**
     * Call<Void> means only the response status matters; any body is discarded.
     */
    @PUT("users/{currentUserId}/following/{userToFollow}")
    @Headers("CALL: followUser")
    Call<Void> followUser(@Path("currentUserId") String currentUserId, @Path("userToFollow") String userToFollow);

    @DELETE("users/{currentUserId}/following/{userToUnfollow}")
    @Headers("CALL: unfollowUser")
    Call<Void> unfollowUser(@Path("currentUserId") String currentUserId, @Path("userToUnfollow") String userToUnfollow);
}
