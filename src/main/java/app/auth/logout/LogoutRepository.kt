package app.auth.logout

/** Ends the user's session on the server (RemoteLogoutRepository). */
interface LogoutRepository {
    fun logout(idToken: String, deviceId: String?, onCallBack: (Boolean, Throwable?) -> Unit)
}
