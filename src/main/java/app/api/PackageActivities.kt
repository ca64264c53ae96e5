/*
 * Reads and toggles this app's own activity components through PackageManager. getAliasActivities
 * reads the package's activities through getPackageInfoOrNull, including disabled ones. It keeps
 * only aliases (entries with a targetActivity) whose name starts with the optional prefix.
 * setComponentEnabled switches a named component on or off.
 */
package app.api

import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

fun PackageManager.getAliasActivities(context: Context, filter: String? = null) : List<ActivityInfo>? {
    val packageName = context.packageName
    val flags = PackageManager.GET_ACTIVITIES or PackageManager.GET_DISABLED_COMPONENTS
    // Null here means package info could not be read, unlike an empty list when no alias matches.
    val pi = getPackageInfoOrNull(packageName, flags)
        ?: return null

    return pi.activities
        ?.filter { it.targetActivity != null }
        ?.filter { startsWithPrefix(filter, it.name) }
        ?.toList()
}

private fun startsWithPrefix(prefix: String?, name: String): Boolean {
    return if (prefix != null) {
        name.startsWith(prefix)
    } else {
        true
    }
}

fun PackageManager.setComponentEnabled(context: Context, name: String, value: Boolean) {
    val stateVisible = if(value) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    val componentName = ComponentName(context, name)
    setComponentEnabledSetting(
        componentName,
        stateVisible,
        PackageManager.DONT_KILL_APP
    )
}

fun PackageManager.getPackageInfoOrNull(packageName: String, flags: Int) : PackageInfo? {
    return runCatching {
        // Android 13 and newer take the flags as a PackageInfoFlags object; any exception thrown
        // by either call becomes null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            getPackageInfo(packageName, flags)
        }
    }.getOrNull()
}
