// Stands for Snap Login Kit's user data (com.snapchat.kit.sdk.login.models), which is not served: the data of a
// UserDataResponse (read by Gson).
package com.snapchat.kit.sdk.login.models;

public class UserData {
    private MeData me;

    public MeData getMe() {
        return me;
    }
}
