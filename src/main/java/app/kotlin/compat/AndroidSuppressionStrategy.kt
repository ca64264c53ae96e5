/*
 * Overrides how suppressed exceptions are attached. On a known SDK version of 19 or above, or when
 * the version is unknown, Throwable.addSuppressed is called directly; otherwise the base
 * PlatformImplementations does it. The file-level suppressions let this class extend that internal
 * Kotlin class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.kotlin.compat

import kotlin.internal.PlatformImplementations

abstract class AndroidSuppressionStrategy : PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt.isSdkAtLeast(19) != false) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    // An unknown SDK version counts as new enough
    private fun Int?.isSdkAtLeast(sdk: Int): Boolean? = this == null || this >= sdk

    private object SdkVersion {
        /**
         * Reads SDK_INT by reflection. Any failure, a non-Int value, or a value of 0 or below
         * yields null, which counts as new enough.
         */
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        } ?.takeIf { it > 0 }
    }
}
