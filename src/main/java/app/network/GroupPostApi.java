package app.network;

import no.ixbevan.renvoria.android.data.model.groups.GroupPostModel;

import u10.f_2;
import u10.s_2;
import u10.t_2;
import u10.k_2;
import ti.d_2;

/**
 * The path is just the post id, so the retrofit base URL must already point at the posts resource.
 */
public interface GroupPostApi {
    @f_2("{postId}")
    @k_2("CALL: getGroupPosts")
    Object getGroupPosts(
        @s_2("postId") final String postId,
        @t_2("requesterId") final String userId,
        d_2<? super GroupPostModel> continuation
    );
}
