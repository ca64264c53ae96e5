/*
 * Copies plain text to the system clipboard and exposes clipboard text as a Context property. A
 * null context or missing ClipboardManager makes copying a logged no-op.
 */
package app.android

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import timber.log.Timber

fun copyToClipboard(
    context: Context?,
    content: String,
    label: String = "",
) {
    val clipboardManager = context?.let { getClipboardManager(it) }
    // A blank label is replaced with a fixed default label.
    val clipData = ClipData.newPlainText(label.takeIf { it.isNotBlank() } ?: "Quizbox", content)

    clipboardManager?.setPrimaryClip(clipData)
}

private fun getClipboardManager(context: Context?): ClipboardManager? {
    val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE)
        ?.let { it as? ClipboardManager }

    if (clipboardManager == null) {
        Timber.e("ClipboardManager is not available")
    }

    return clipboardManager
}

val Context.clipboardText: String? get() = getClipboardText()
