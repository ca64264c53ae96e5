/*
 * Shows a confirmation dialog before cropping. It fills a RenvoriaDialog with the warning title,
 * the warning text and the crop-with-shapes type. It hides the close button and offers a cancel
 * button and a crop button. Cancel only closes the dialog; crop closes it and then runs onConfirm.
 */
package no.ixbevan.renvoria.android.creator.imageeditor

import android.view.View
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class CropWarningDialogPresenter(private val dialog: RenvoriaDialog, private val onConfirm: () -> Unit) : DialogPresenter(
    dialog
) {
    override fun onCreate() {
        super.onCreate()
        dialog.init(
            dialog.context.getString(R.string.image_editor_correct_area_crop_warning_title),
            dialog.context.getString(R.string.image_editor_correct_area_crop_warning_text),
            RenvoriaDialog.DialogType.CROP_IMAGE_WITH_SHAPES
        )
        dialog.setCloseButtonVisibility(View.GONE)
        dialog.addCancelButton { closeOnCancel() }
        dialog.addButton(
            dialog.context.getString(R.string.activity_label_crop_image),
            R.color.gray5,
            R.color.gray1
        ) { confirmAndClose() }
    }

    private fun closeOnCancel() {
        dialog.close()
    }

    private fun confirmAndClose() {
        // The dialog closes before the callback runs, so the action starts with the dialog already
        // gone.
        dialog.close()
        onConfirm.invoke()
    }
}
