/*
 * A content dialog built from an inflated layout binding and filled in through setters that each
 * return the dialog, so calls can be chained. Builder.create must be used first: it initializes
 * the base dialog with no title or message, inflates the lateinit binding, hides the close button
 * and tints the container. Any setter run before that fails, because it reads binding directly.
 * showDialog then attaches the binding's root as content and presents it.
 */
package app.dialogs

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import app.api.loadImageResource
import callbacks.VoidCallback
import androidx.appcompat.content.res.AppCompatResources
import app.ui.binding.MasteryActivateAccessPassDialogBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType

class CustomContentDialog(activity: Activity) : RenvoriaDialog(activity) {
    lateinit var binding: MasteryActivateAccessPassDialogBinding

    fun setImage(imageResId: Int): CustomContentDialog {
        binding.image.loadImageResource(imageResId)
        return this
    }

    fun setTitleText(title: String): CustomContentDialog {
        binding.text.text = title
        return this
    }

    fun setBodyText(title: String): CustomContentDialog {
        binding.title.text = title
        return this
    }

    fun setOkButton(
        okText: String,
        closeOnOk: Boolean,
        okButtonCallback: VoidCallback,
    ): CustomContentDialog {
        binding.okButton.text = okText
        binding.okButton.visibility = View.VISIBLE
        // The callback runs first, then the dialog closes only when closeOnOk is true; with false
        // the caller must close it.
        binding.okButton.setOnClickListener {
            okButtonCallback.invoke()
            if (closeOnOk) {
                close()
            }
        }
        // Makes the root visible along with the OK button.
        binding.root.visibility = View.VISIBLE
        return this
    }

    fun setCancelButton(
        cancelText: String,
        cancelButtonCallback: VoidCallback,
    ): CustomContentDialog {
        binding.cancelButton.text = cancelText
        binding.cancelButton.visibility = View.VISIBLE
        // Unlike OK, cancel closes the dialog first and then runs the callback, so the callback
        // sees an already closed dialog.
        binding.cancelButton.setOnClickListener {
            close(true)
            cancelButtonCallback.invoke()
        }
        return this
    }

    fun setButtonColor(
        @ColorRes colorResId: Int,
    ): CustomContentDialog {
        binding.cancelButton.buttonColorId = colorResId
        return this
    }

    fun showDialog() {
        // The setters only touch the binding's views, so they should all run before this call
        // attaches the root and presents it.
        addContentView(binding.root)
        present(true)
    }

    companion object Builder {
        fun create(
            activity: Activity,
            dialogType: DialogType,
        ): CustomContentDialog {
            val dialog = CustomContentDialog(activity)
            dialog.init(null, null, dialogType)
            dialog.binding = MasteryActivateAccessPassDialogBinding.inflate(LayoutInflater.from(activity), null, false)
            dialog.setCloseButtonVisibility(View.GONE)
            // Wires the base dialog's close action to close() on this dialog.
            dialog.setOnCloseRunnable {
                dialog.close()
            }

            dialog.dialogContainer.background = AppCompatResources.getDrawable(activity, R.drawable.shape_rounded_corners_4dp)
            dialog.dialogContainer.backgroundTintList = ColorStateList.valueOf(activity.resources.getColor(R.color.purple2))

            return dialog
        }
    }
}
