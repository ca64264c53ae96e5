/*
 * Receives the outcome of UserDataFetcher's deprecated fetch; httpResponseCode is -1 when no HTTP
 * response arrived.
 */
package app.userdata;

import com.snapchat.kit.sdk.login.models.UserDataResponse;

public interface UserDataCallback {
    void onUserDataLoaded(UserDataResponse userData);

    void onUserDataFailed(final boolean isNetworkError, final int httpResponseCode);
}
