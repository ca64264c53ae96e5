/*
 * Loads user data over two Retrofit paths and reports each outcome asynchronously, because both
 * fetch methods enqueue the call and return at once. The GraphQL path sends the token alone and
 * records elapsed time only for a successful response that has a body. On any other result it
 * picks a UserDataResultError constant, writes a description into that shared constant and hands
 * it to onFailure. The deprecated path also sends a validation map and reports failures as a
 * network flag plus an HTTP code. Both paths record a start event, and a failure event on failure,
 * through Metrics.
 */
package app.userdata;

import com.snapchat.kit.sdk.login.api.UserDataResultCallback;
import com.snapchat.kit.sdk.login.api.UserDataResultError;
import com.snapchat.kit.sdk.login.models.MePayload;
import com.snapchat.kit.sdk.login.models.MeResponse;
import com.snapchat.kit.sdk.login.models.UserDataResponse;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;
import metrics.Metrics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDataFetcher {

    // Each error's own description, kept before any failure writes details into the shared constant.
    private static final Map<UserDataResultError, String> BASE_DESCRIPTIONS = new EnumMap<>(UserDataResultError.class);

    static {
        // Runs once when the class loads, so the map holds each constant's description before
        // either fetch path can overwrite it.
        for (UserDataResultError error : UserDataResultError.values()) {
            BASE_DESCRIPTIONS.put(error, error.errorDescription);
        }
    }

    private final LegacyMeApi legacyApi;
    private final MeGraphqlApi graphqlApi;
    private final Metrics metrics;

    @Inject
    UserDataFetcher(LegacyMeApi legacyApi, MeGraphqlApi graphqlApi, Metrics metrics) {
        this.legacyApi = legacyApi;
        this.graphqlApi = graphqlApi;
        this.metrics = metrics;
    }


    public final void fetchUserData(final String userToken, final UserDataResultCallback callback) {
        // The wall-clock start is read before the call is enqueued, so the recorded duration
        // covers the full round trip.
        final long startTime = System.currentTimeMillis();
        metrics.recordEvent("fetchUserDataFromCanvasApi");

        // The second MePayload argument is null here, while the deprecated path passes its
        // validation map.
        graphqlApi.fetchMeGraphql(new MePayload(userToken, null)).enqueue(new Callback<MeResponse>() {
            @Override
            public final void onFailure(Call<MeResponse> call, Throwable exception) {
                final UserDataResultError errorType = UserDataResultError.UNKNOWN_ERROR;
                // Reached when no HTTP response arrived, and the message replaces the shared
                // UNKNOWN_ERROR text. For example, an IOException with message "timeout" gives
                // "timeout (isNetworkError: true)", and a null message prints as "null".
                errorType.errorDescription = String.format("%s (isNetworkError: %s)", exception.getMessage(), exception instanceof IOException);

                reportFailure(errorType);
            }

            @Override
            public final void onResponse(Call<MeResponse> call, Response<MeResponse> response) {
                MeResponse meResponse = response.body();

                // Both checks are needed. A 2xx reply with no body, such as 204, falls into the
                // error branch and ends as UNKNOWN_ERROR with "(httpResponseCode=204)".
                if (response.isSuccessful() && meResponse != null) {
                    metrics.recordDuration("fetchUserDataFromCanvasApi",
                            System.currentTimeMillis() - startTime);
                    callback.onSuccess(meResponse);
                } else {
                    final int errorCode = response.code();

                    // 401 maps to UNAUTHORIZED_ACCESS_ERROR, 422 to QUERY_VALIDATION_ERROR, and
                    // 500 through 599 inclusive to INTERNAL_SERVER_ERROR. Any other code, such as
                    // 403 or 404, stays UNKNOWN_ERROR.
                    UserDataResultError errorType = UserDataResultError.UNKNOWN_ERROR;
                    if (errorCode == 401) {
                        errorType = UserDataResultError.UNAUTHORIZED_ACCESS_ERROR;
                    } else if (errorCode == 422) {
                        errorType = UserDataResultError.QUERY_VALIDATION_ERROR;
                    } else if (errorCode >= 500 && errorCode <= 599) {
                        errorType = UserDataResultError.INTERNAL_SERVER_ERROR;
                    }

                    // Appends the code to the error's own description, e.g. "<description>
                    // (httpResponseCode=401)", not to what an earlier failure left in it.
                    errorType.errorDescription = String.format("%s (httpResponseCode=%s)",
                            BASE_DESCRIPTIONS.get(errorType), errorCode);
                    reportFailure(errorType);
                }
            }

            // Every failure path records the failure event before passing the reason to onFailure.
            private void reportFailure(UserDataResultError reason) {
                metrics.recordEvent("fetchUserDataFailureFromCanvasApi");
                callback.onFailure(reason);
            }
        });
    }

    /**
     * The validation map travels in the payload, and results go to a UserDataCallback as raw flags
     * rather than error constants.
     */
    public final void fetchUserDataDeprecated(final String userToken, final Map validationResult, final UserDataCallback callback) {
        final long startTime = System.currentTimeMillis();
        metrics.recordEvent("fetchUserDataFromDeprecatedApi");

        legacyApi.fetchLegacyMe(new MePayload(userToken, validationResult)).enqueue(new Callback<UserDataResponse>() {
            @Override
            public final void onFailure(Call<UserDataResponse> call, Throwable exception) {
                boolean isNetworkError = exception instanceof IOException;
                // -1 marks that there is no response code. isNetworkError is true only for an
                // IOException.
                reportFailure(isNetworkError, -1);
            }

            @Override
            public final void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
                // Only isSuccessful is checked, so the body is passed on as is and may be null for
                // an empty 2xx reply.
                if (response.isSuccessful()) {
                    metrics.recordDuration("fetchUserDataFromDeprecatedApi",
                            System.currentTimeMillis() - startTime);
                    callback.onUserDataLoaded(response.body());
                } else {
                    // A response did arrive, so isNetworkError is false and the real status, such
                    // as 404, is passed on.
                    reportFailure(false, response.code());
                }
            }

            private void reportFailure(boolean isNetworkError, int httpResponseCode) {
                metrics.recordEvent("fetchUserDataFailureFromDeprecatedApi");
                callback.onUserDataFailed(isNetworkError, httpResponseCode);
            }
        });
    }

}
