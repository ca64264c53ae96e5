/*
 * Computes a SHA-256 fingerprint of the first signing certificate of an installed package and
 * formats it as colon-separated uppercase hex pairs.
 */
package no.ixbevan.renvoria.android.account.singlesignon

import android.content.Context
import android.content.pm.PackageManager
import app.android.isAndroid9OrLater
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureUtils {

    /**
     * Each byte takes three chars, two hex digits and a colon, except the last, which has no
     * colon; for example, bytes 0x0F,0xAB give "0F:AB". A SHA-256 digest is always 32 bytes, which
     * gives 95 characters.
     */
    private fun toHexStringWithColons(bytes: ByteArray): String {
        val hexArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
        val hexChars = CharArray(bytes.size * 3 - 1)
        for (j in bytes.indices) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as "FF"
            // and never indexes hexArray with a negative value.
            val v = bytes[j].toInt() and 0xff
            hexChars[j * 3] = hexArray[v / 16]
            hexChars[j * 3 + 1] = hexArray[v % 16]
            if (j < bytes.size - 1) {
                hexChars[j * 3 + 2] = ':'
            }
        }
        return String(hexChars)
    }

    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
    fun getSignatureHash(context: Context?, packageName: String?): String? {
        if (context == null || packageName == null) {
            return null
        }
        val messageDigest = MessageDigest.getInstance("SHA-256")

        val signature = if (isAndroid9OrLater()) {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners?.getOrNull(0)
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.getOrNull(0)
        }

        return signature?.let {
            val digestBytes = messageDigest.digest(it.toByteArray())
            toHexStringWithColons(digestBytes)
        }
    }
}
