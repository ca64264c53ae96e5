/*
 * Holds the texts, input settings, buttons and layout flags for an input dialog, with defaults for
 * the optional ones.
 */
package app.dialogs

import dialogs.buttons.DialogButtonViewData

data class InputDialogData(val title: String, val subTitle: String, val inputHintText: String,val inputType: Int, val hideCloseButton: Boolean = false, val cornerRadius: Int = 4, val buttonList: List<DialogButtonViewData>, val inputLength: Int = 4, val followTheme: Boolean = false, val fullScreen: Boolean = false)
