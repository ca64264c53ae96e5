/*
 * Retrofit suspend call that fetches a user's discover overview for an organisation, plus the
 * default-argument bridge that Kotlin callers go through when they omit the limit.
 */
package app.network;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.model.discover.DiscoverOverviewModel;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DiscoverApi {

    @Headers("CALL: getDiscoverOverview")
    @GET("users/{userId}/discover/overview")
    Object getDiscoverOverview(@Path("userId") final String userId,
                               @Query("organisationId") final String organisationId,
                               @Query("limit") final int limit,
                               final Continuation<? super DiscoverOverviewModel> continuation);

    public static abstract class DefaultImpls {
        public static Object getDiscoverOverview$default(DiscoverApi discoverApi, String userId, String organisationId, int limit, Continuation continuation, int mask, Object marker) {
            // A non-null marker means a super call with default arguments, which this bridge
            // rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDiscoverOverview");
            }
            // Bit 4 of the mask marks the third argument, limit, as omitted; for example, mask 4
            // replaces whatever limit was passed with 20.
            if ((mask & 4) != 0) {
                limit = 20;
            }
            return discoverApi.getDiscoverOverview(userId, organisationId, limit, continuation);
        }
    }
}
