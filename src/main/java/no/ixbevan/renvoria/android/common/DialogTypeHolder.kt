/*
 * Holds one RenvoriaDialog.DialogType fixed at construction and returns it unchanged.
 */
package no.ixbevan.renvoria.android.common

class DialogTypeHolder(private val dialogType: RenvoriaDialog.DialogType) {
    fun getDialogType(): RenvoriaDialog.DialogType {
        return dialogType
    }
}
