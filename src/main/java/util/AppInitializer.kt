package util

import android.app.Application
import android.content.pm.ApplicationInfo
import timber.log.Timber

/**
 * Process start-up that must come before anything logs: debuggable builds get Timber's debug tree,
 * release builds log nothing.
 */
object AppInitializer {
    @JvmStatic
    fun init(application: Application) {
        if ((application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 && Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
