// Stands for Snap Login Kit's callback of a user data fetch (com.snapchat.kit.sdk.login.api; its published name is
// renamed away in the code), which is not served.
package com.snapchat.kit.sdk.login.api;

import com.snapchat.kit.sdk.login.models.MeResponse;

public interface UserDataResultCallback {
    void onSuccess(MeResponse meResponse);

    void onFailure(UserDataResultError error);
}
