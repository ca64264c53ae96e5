// Stands for Snap Login Kit's FetchUserDataCallback (com.snapchat.kit.sdk.login.networking), which is not served:
// the result of SnapLogin.fetchUserData.
package com.snapchat.kit.sdk.login.networking;

import com.snapchat.kit.sdk.login.models.UserDataResponse;

public interface FetchUserDataCallback {
    void onSuccess(UserDataResponse userDataResponse);

    void onFailure(boolean isNetworkError, int statusCode);
}
