// Stands for Snap Login Kit's UserDataResponse (com.snapchat.kit.sdk.login.models), which is not served: the user
// data answer (read by Gson).
package com.snapchat.kit.sdk.login.models;

public class UserDataResponse {
    private UserData data;

    public UserData getData() {
        return data;
    }
}
