package no.ixbevan.renvoria.android.application

import android.content.Context
import android.content.pm.PackageManager

/**
 * Tells whether Huawei Mobile Services (HMS Core) is installed on the device.
 */
object HuaweiServicesChecker {
    private const val HMS_CORE_PACKAGE = "com.huawei.hwid"

    @JvmStatic
    fun isAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(HMS_CORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
