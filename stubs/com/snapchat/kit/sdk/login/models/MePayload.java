// Stands for Snap Login Kit's MePayload (com.snapchat.kit.sdk.login.models), which is not served: the body of a
// user data request, a query and its variables (written by Gson).
package com.snapchat.kit.sdk.login.models;

import java.util.Map;

public class MePayload {
    private final String query;
    private final Map<String, Object> variables;

    public MePayload(String query, Map<String, Object> variables) {
        this.query = query;
        this.variables = variables;
    }
}
