/*
 * Base content provider that checks whether the calling package's signing-certificate hash matches
 * an expected value listed by package name. Subclasses still supply onCreate and query and can
 * call validateCaller from them; the write and type methods here do nothing and report no result.
 */
package no.ixbevan.renvoria.android.common

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Binder
import no.ixbevan.renvoria.android.account.singlesignon.SignatureUtils
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

abstract class SignatureCheckedProvider : ContentProvider() {

    companion object {
        // Trusted caller packages mapped to their signing certificate hashes
        private val packageSignatureMap = mapOf(
            "com.renvoria.algebra12" to "56:3C:DA:7E:9B:2D:35:14:2D:FB:08:36:32:4C:5A:75:01:2F:58:38:39:81:AD:D0:9F:4D:E8:C0:11:78:F7:64",
            "com.renvoria.algebra5" to "5A:D8:C4:15:92:0A:2B:9C:2D:B4:FD:40:E1:1D:03:5F:A6:CF:3A:7C:E3:2C:98:3C:59:14:0F:A7:6D:B5:A4:43",
            "com.renvoria.bignumbers" to "0F:57:81:95:FB:12:5D:E6:29:C7:01:0D:6C:5C:91:BC:CC:DA:96:44:1C:43:27:57:19:BC:6C:04:0F:BF:E7:10",
            "com.renvoria.geometry" to "F4:13:98:8A:97:CF:2B:2A:A1:3D:BF:DC:5D:13:C2:81:56:CD:68:95:39:08:F4:0C:48:F6:D1:3E:95:69:8B:3F",
            "com.renvoria.chess" to "65:2E:89:1C:90:6C:B4:A6:3F:C5:1E:FE:60:AE:03:87:0B:87:C3:C5:B4:CC:76:6C:67:2C:3D:67:48:29:F9:65",
            "com.renvoria.read" to "78:89:1B:4E:EA:03:FE:B3:F4:67:DE:73:4A:72:26:67:EC:66:B7:FC:A5:C7:4F:FF:0D:F4:B4:1C:8A:BE:6F:61",
            "com.renvoria.numbers" to "73:CE:ED:0E:7C:01:0F:75:4B:FE:0C:65:FE:53:DE:A2:37:06:E1:A1:5D:A0:BF:E9:C4:B0:73:33:F9:DA:62:8E",
            "com.renvoria.multiplication" to "26:33:24:98:64:51:6E:EF:25:DE:EA:64:B9:E9:9C:69:7B:9F:62:EB:B3:5E:FC:09:05:E8:D8:E0:D6:CB:80:58",
            LearningApp.RENVORIA_KIDS.packageName to "9C:67:D3:2C:A3:20:4E:A7:80:40:F7:78:AC:DE:0D:08:B1:BC:6A:0F:19:88:05:BD:0B:CF:C3:92:BE:5C:C2:F8",
            LearningApp.RENVORIA.packageName to "9C:67:D3:2C:A3:20:4E:A7:80:40:F7:78:AC:DE:0D:08:B1:BC:6A:0F:19:88:05:BD:0B:CF:C3:92:BE:5C:C2:F8"
        )
    }

    /**
     * No MIME type is reported for any uri.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Writes are not supported: insert returns no uri, and delete and update report zero affected
     * rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    /**
     * The uid of the process making the current binder call is turned into a package name and its
     * signature hash. The check fails when there is no context, when the package name is null,
     * when the package is not in the map, or when the hash differs from the expected string. The
     * hash is computed before the map lookup, so it is requested even for packages that are not
     * listed.
     */
    protected fun validateCaller(): Boolean {
        val callingPackage = context?.packageManager?.getNameForUid(Binder.getCallingUid())
        val signature = SignatureUtils.getSignatureHash(context, callingPackage)
        val expectedSignature = callingPackage?.let { packageSignatureMap[it] } ?: return false
        return expectedSignature == signature
    }
}
