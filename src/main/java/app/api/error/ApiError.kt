/*
 * Defines a closed set of API failure kinds as singleton objects of one sealed class, each fixing
 * a numeric code and a message; only errorCode is public, while message and cause stay private.
 */
package app.api.error

/**
 * Callers tell errors apart by errorCode alone. Each object below uses a distinct code from 1000
 * to 1008.
 */
sealed class ApiError(val errorCode: Int,
                      private val message: String,
                      private val cause: Throwable? = null) {
    /**
     * None of these objects passes a cause, so cause is null for each of them.
     */
    object NoInternetError : ApiError(1002, "No internet connection")
    object NetworkError : ApiError(1003, "Network call has failed with an IOException error.")
    object ApiExceptionError : ApiError(1001, "Exception in API call")
    object ApiFailedError : ApiError(1004, "API failed")
    object NullResponseError : ApiError(1000, "API response is null")
    object ValidationError : ApiError(1005, "Request parameter validation failed")
    object NotFoundError : ApiError(1006, "Requested item was not found")
    object NotAuthenticatedError: ApiError(1007, "User is not authenticated")
    object FeatureAccessDeniedError: ApiError(1008, "User does not have access to the feature")

    /**
     * The empty companion object lets extension functions be declared on ApiError.Companion
     * elsewhere.
     */
    companion object
}
