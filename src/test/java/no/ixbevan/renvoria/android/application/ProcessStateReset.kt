package no.ixbevan.renvoria.android.application

import app.device.SafeClickListener
import app.storage3.SecurePrefs
import no.ixbevan.renvoria.android.common.UserPreferences
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Clears what the app keeps for the whole process, as Robolectric sets up each test's application: EventBus's default
 * instance (RenvoriaApplication.onCreate installs it, which may happen once, and an earlier test's background call
 * that ends late makes it anew), the safe click's last time (each test's clock starts again) and the secure preferences
 * that UserPreferences opens once (an earlier test's family cache time among them). Registered in
 * META-INF/services as a Robolectric plugin.
 */
class ProcessStateReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // An earlier test's background calls may still make it anew as they end: cleared until it stays clear a moment.
        val defaultInstance = EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }
        val deadline = System.currentTimeMillis() + 5_000
        do {
            defaultInstance.set(null, null)
            Thread.sleep(200)
        } while (defaultInstance.get(null) != null && System.currentTimeMillis() < deadline)
        SafeClickListener::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        val secure = UserPreferences::class.java.getDeclaredField("secure\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (secure.isInitialized()) (secure.value as SecurePrefs).prefs.edit().clear().commit()
    }
}
