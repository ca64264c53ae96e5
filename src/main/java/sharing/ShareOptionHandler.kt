package sharing

import android.content.Context
import android.content.Intent
import app.renvoria.options.ShareOption

/**
 * Shares a link through the app that a share option names.
 */
object ShareOptionHandler {

    /**
     * Sends the url as plain text to the option's package; with no package the system chooser
     * picks the target.
     */
    fun share(shareOption: ShareOption, context: Context, url: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
            shareOption.packageName?.let { setPackage(it) }
        }
        context.startActivity(if (shareOption.packageName == null) Intent.createChooser(intent, null) else intent)
    }
}
