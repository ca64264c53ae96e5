package session

import android.content.Context
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import java.util.UUID

/**
 * The ids the web pages get with each request: deviceId stays the same for the installation, and
 * sessionId is new with each start of the app.
 */
class SessionProvider private constructor(context: Context) {
    val deviceId: String
    val sessionId: UUID = UUID.randomUUID()

    init {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        deviceId = prefs.getString(DEVICE_ID_KEY, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(DEVICE_ID_KEY, it).apply() }
    }

    companion object {
        private const val PREFS_NAME = "Session"
        private const val DEVICE_ID_KEY = "deviceId"

        @get:JvmName("instanceValue")
        private val instance by lazy { SessionProvider(RenvoriaApplication.getAppContext()) }

        @JvmStatic
        fun getInstance(): SessionProvider = instance
    }
}
