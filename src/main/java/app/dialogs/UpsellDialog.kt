package app.dialogs

import android.app.Dialog
import android.content.Context

/**
 * A dialog that offers an upgrade; a screen that shows one keeps it to dismiss it when the screen
 * goes away.
 */
open class UpsellDialog(context: Context) : Dialog(context)
