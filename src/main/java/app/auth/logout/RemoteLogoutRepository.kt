/*
 * Logs a user out through AccountApi and reports the result through one (success, error) callback.
 * A blank ID token fails at once without a request; otherwise LogoutCallback maps Retrofit's
 * asynchronous result onto the callback.
 */
package app.auth.logout

import javax.inject.Inject
import app.network2.AccountApi
import errors2.ServiceException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RemoteLogoutRepository @Inject constructor(private val loginService: AccountApi) :
    LogoutRepository {

    override fun logout(
        idToken: String,
        deviceId: String?,
        onCallBack: (Boolean, Throwable?) -> Unit
    ) {
        if (idToken.isBlank()) {
            onCallBack.invoke(false, ServiceException("Id_token is blank"))
            return
        }
        loginService.logout(idToken, deviceId).enqueue(LogoutCallback(onCallBack))
    }

    private class LogoutCallback<T>(private val onCallBack: (Boolean, Throwable?) -> Unit) :
        Callback<T> {

        override fun onFailure(call: Call<T>, t: Throwable) {
            onCallBack.invoke(false, t);
        }

        override fun onResponse(
            call: Call<T>,
            response: Response<T>
        ) {
            // Any non-2xx status, such as 401 or 500, reports false with a generic
            // ServiceException, and the response body is never read.
            if (response.isSuccessful) {
                onCallBack.invoke(true, null);
            } else {
                onCallBack.invoke(
                    false,
                    ServiceException("Logout api failed")
                );
            }
        }
    }
}
