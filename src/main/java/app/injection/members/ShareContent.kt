/*
 * Describes one share (subject, message, target package, optional image) and builds the
 * ACTION_SEND intent for it.
 */
package app.injection.members

import android.content.Intent
import android.net.Uri

class ShareContent(
    var subject: String = "",
    var message: String = "",
    var packageName: String? = null,
    private val imageUri: Uri? = null
) {

    fun buildIntent(): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            setPackage(packageName)
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            imageUri?.let { uri ->
                setDataAndTypeAndNormalize(uri, "image/*")
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
    }

    companion object
}
