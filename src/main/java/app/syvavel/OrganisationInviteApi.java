package app.syvavel;

import java.util.List;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.syvavel.model.dto.OrganisationInviteDto;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Suspending Retrofit call returning the pending organisation invites of one user.
 */
public interface OrganisationInviteApi {
    /**
     * The userId is substituted into the path, so it must be non-null.
     */
    @GET("users/{userId}/organisation/invites")
    Object getOrganisationInvites(@Path("userId") String userId, Continuation<? super List<OrganisationInviteDto>> continuation);
}
