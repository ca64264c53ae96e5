package dialogs

import android.app.Activity
import android.text.InputFilter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.dialogs.InputDialogData

/**
 * A dialog with one text field under the title and subtitle of its data. The first button of the
 * data closes it; the last one hands the text to the confirm listener, and the dialog closes when
 * that listener returns true.
 */
class InputDialog(private val activity: Activity, private val data: InputDialogData) {

    private var onConfirm: (String) -> Boolean = { true }

    /** May be set before or after show(); the listener is read when the button is pressed. */
    fun setOnConfirmListener(listener: (String) -> Boolean) {
        onConfirm = listener
    }

    fun show() {
        val input = EditText(activity).apply {
            hint = data.inputHintText
            inputType = data.inputType
            filters = arrayOf(InputFilter.LengthFilter(data.inputLength))
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(data.title)
            .setMessage(data.subTitle.ifEmpty { null })
            .setView(input)
            .setNegativeButton(data.buttonList.first().title, null)
            .setPositiveButton(data.buttonList.last().title, null)
            .show()
        // Set after show, so that a false answer keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (onConfirm(input.text.toString())) dialog.dismiss()
        }
    }
}
