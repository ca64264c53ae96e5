/*
 * Builds a message dialog from an inflated image layout. The title, message, icon and buttons are
 * filled through setters that return the dialog for chaining. show() presents only after setTitle
 * and a button setter have made the title and the button bar visible. It then replaces the base
 * dialog's content with this layout. Both button clicks close the dialog before running the
 * caller's callback. create() prepares an instance with no base title or message and a hidden
 * close button, on a rounded, tinted container.
 */
package app.dialogs

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import app.android.getHtmlText
import app.android.setBackgroundTintRes
import app.android.visible
import app.ui.binding.DialogWithImageBinding
import app.ui.setLayoutHeight
import app.ui.setTextColorRes
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

class MessageDialog(activity: Activity) : RenvoriaDialog(activity) {
    private val binding = DialogWithImageBinding.inflate(activity.layoutInflater).also { binding ->
        binding.ivDialogImage.clipToOutline = true
    }

    /**
     * This setter configures the binding's btnNegative view and makes it visible; the text size is
     * in sp, and a click goes through onPositiveClick.
     */
    fun setPositiveButton(
        @StringRes textRes: Int,
        @ColorRes buttonColor: Int = R.color.gray1,
        @ColorRes textColor: Int = R.color.colorText1,
        textSize: Float = 16f,
        callback: () -> Unit = {}
    ) = apply {
        binding.clDialogButtons.visible()

        binding.btnNegative.apply {
            visible()
            setText(textRes)
            setTextColorRes(textColor)
            buttonColorId = buttonColor
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            setOnClickListener {
                onPositiveClick(callback)
            }
        }
    }

    /**
     * This setter configures the binding's btnPositive view, and a click goes through
     * onNegativeClick.
     */
    fun setNegativeButton(
        @StringRes textRes: Int,
        @ColorRes buttonColor: Int = R.color.blue2,
        @ColorRes textColor: Int = R.color.white,
        textSize: Float = 16f,
        callback: () -> Unit = {}
    ) = apply {
        binding.clDialogButtons.visible()

        binding.btnPositive.apply {
            setText(textRes)
            setTextColorRes(textColor)
            buttonColorId = buttonColor
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            setOnClickListener {
                onNegativeClick(callback)
            }
        }
    }

    fun setIconRes(@DrawableRes iconRes: Int) = apply {
        binding.ivDialogImage.visible<ImageView>().setImageResource(iconRes)
    }

    fun setIconVisibility(newVisibility: Int) = apply {
        binding.ivDialogImage.visible().setLayoutHeight(newVisibility)
    }

    /**
     * With isHtml, the resource text goes through getHtmlText; otherwise the plain string is used.
     * The color is applied in both cases.
     */
    fun setMessage(
        @StringRes messageRes: Int,
        @ColorRes colorRes: Int = R.color.colorText2,
        isHtml: Boolean = false
    ) = apply {
        binding.tvDialogMessage.visible<RenvoriaTextView>().apply {
            text = if (isHtml) {
                binding.tvDialogMessage.getHtmlText(messageRes)
            } else {
                binding.root.context.getString(messageRes)
            }
        }

        binding.tvDialogMessage.setTextColorRes(colorRes)
    }

    override fun setTitle(@StringRes titleRes: Int) {
        binding.tvDialogTitle.visible<RenvoriaTextView>().apply {
            setText(titleRes)
        }
    }

    override fun show() {
        // Without a visible title and button bar, the call does nothing and nothing is shown.
        if (binding.tvDialogTitle.isVisible && binding.clDialogButtons.isVisible) {
            // The dialog view's existing children are cleared so this layout is the only content
            // added.
            dialogView?.removeAllViews()
            addContentView(binding.root, 0)
            present(true)
        }
    }

    private fun onPositiveClick(callback: () -> Unit) {
        // close(true) runs before the callback, so the callback starts after the dialog has begun
        // closing.
        close(true)
        callback()
    }

    private fun onNegativeClick(callback: () -> Unit) {
        close(true)
        callback()
    }

    companion object {
        /**
         * Passes null title and message to init because the text is set later on this binding
         * through the setters.
         */
        fun create(activity: AppCompatActivity, dialogType: DialogType) = MessageDialog(activity).apply {
            init(null, null, dialogType)
            setCloseButtonVisibility(View.GONE)
            dialogContainer.background = AppCompatResources.getDrawable(activity, R.drawable.shape_rounded_corners_4dp)
            dialogContainer.setBackgroundTintRes(R.color.colorBackground)
        }
    }
}
