package app.api.error

import no.ixbevan.renvoria.android.common.restapi.error.RenvoriaErrorBody

/**
 * The default errorCode 0 matches no ApiError code, so every is* check returns false for it.
 */
data class RetrofitError(val errorCode: Int = 0,
                         val body: RenvoriaErrorBody? = null,
                         val exception: Exception? = null,
                         val description: String? = null) {
    /** The error code under the name most callers read it by. */
    val statusCode: Int get() = errorCode
}
