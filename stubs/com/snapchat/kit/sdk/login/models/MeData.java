// Stands for Snap Login Kit's MeData (com.snapchat.kit.sdk.login.models), which is not served: the signed-in
// user's data (read by Gson).
package com.snapchat.kit.sdk.login.models;

public class MeData {
    private SolterexData solterexData;

    public SolterexData getSolterexData() {
        return solterexData;
    }
}
