/*
 * Shows a small rounded info dialog for one ZendaRioInfoType, filling its image, title and
 * description from that type. The type travels through fragment arguments as its enum name and is
 * turned back into the enum when the views are set up. Closing by the button, by back press or by
 * cancelling, which includes a touch outside, calls onLoadingDismissed on a ViewModel owned by the
 * parent fragment, so the dialog must be shown as a child fragment.
 */
package jalrarel

import jalrarel.ZendaRioInfoType
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.android.DimensionUtils
import app.api.setOnSafeClickListener
import app.ui.binding.ZendaRioInfoDialogBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment

class InfoDialogFragment : BaseBindingDialogFragment<ZendaRioInfoDialogBinding>() {
    /**
     * Scoped to the parent fragment so the dialog and its host share one ViewModel instance;
     * requireParentFragment throws IllegalStateException if there is no parent.
     */
    private val viewModel: ZendaRioViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun getTheme(): Int = R.style.Theme_Base_NonFullscreenDialogFragmentWithBackground

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }

        viewBinding.closeButton.setOnSafeClickListener { onCloseClicked(it) }

        // Without the argument the layout keeps its defaults; valueOf throws
        // IllegalArgumentException if the stored name matches no constant.
        arguments?.getString(DIALOG_TYPE)?.let { dialogTypeString ->
            val type = ZendaRioInfoType.valueOf(dialogTypeString)
            viewBinding.image.setImageResource(type.imageResId)
            viewBinding.title.text = getString(type.titleStringResId)
            viewBinding.description.text = getString(type.descStringResId)
        }
    }

    /**
     * dismiss() does not trigger onCancel, so the ViewModel has to be notified here directly.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
        viewModel.onLoadingDismissed()
    }

    override fun onBackButtonPressed() {
        super.onBackButtonPressed()
        viewModel.onLoadingDismissed()
    }

    /**
     * Reached for outside touches, enabled above by setCanceledOnTouchOutside(true).
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onLoadingDismissed()
    }

    /**
     * Replaces the window background with a rectangle whose corners are rounded to 8 dp, converted
     * to pixels, and filled with colorBackground.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = DimensionUtils.dpToPx(CORNER_RADIUS_DP).toFloat()
            setColor(resources.getColor(R.color.colorBackground, null))
        }

        dialog.window?.setBackgroundDrawable(background)

        return dialog
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ZendaRioInfoDialogBinding.inflate(inflater)

    companion object Factory {
        private const val DIALOG_TYPE = "dialog_type"
        private const val CORNER_RADIUS_DP = 8
        // Stores the enum's name as a String, which the lookup in initializeViews resolves back
        // with valueOf.
        fun newInstance(type: ZendaRioInfoType): InfoDialogFragment {
            val bundle = bundleOf(DIALOG_TYPE to type.name)
            return InfoDialogFragment().apply { arguments = bundle }
        }
    }
}
