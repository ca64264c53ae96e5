// Stands for Snap Login Kit's errors of a user data fetch (com.snapchat.kit.sdk.login.api; its published name is
// renamed away in the code), which is not served. The caller adds the details to errorDescription.
package com.snapchat.kit.sdk.login.api;

public enum UserDataResultError {
    UNKNOWN_ERROR("unknown error"),
    UNAUTHORIZED_ACCESS_ERROR("unauthorized access"),
    QUERY_VALIDATION_ERROR("query validation error"),
    INTERNAL_SERVER_ERROR("internal server error");

    public String errorDescription;

    UserDataResultError(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
