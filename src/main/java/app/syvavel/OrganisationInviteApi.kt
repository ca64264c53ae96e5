package app.syvavel

import no.ixbevan.renvoria.android.syvavel.model.dto.OrganisationInviteDto
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Suspending Retrofit call returning the pending organisation invites of one user.
 */
interface OrganisationInviteApi {
    /**
     * The userId is substituted into the path; a null one fails the request.
     */
    @GET("users/{userId}/organisation/invites")
    suspend fun getOrganisationInvites(@Path("userId") userId: String?): List<OrganisationInviteDto>
}
