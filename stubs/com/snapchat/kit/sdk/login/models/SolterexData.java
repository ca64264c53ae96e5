// Stands for Snap Login Kit's avatar data of the user (com.snapchat.kit.sdk.login.models), which is not served:
// the avatar id (read by Gson).
package com.snapchat.kit.sdk.login.models;

public class SolterexData {
    private String id;

    public String getId() {
        return id;
    }
}
