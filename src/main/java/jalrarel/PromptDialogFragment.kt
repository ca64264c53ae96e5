/*
 * Builds a dismissible prompt from a PromptMode name and a photo count passed as fragment
 * arguments, and fills its header, text and buttons from the mode's resources. Each way out is
 * reported to the activity-scoped view model: the secondary button calls onSecondaryPromptAction,
 * while the primary button, back press and cancel call onPromptClosed. Instances should come from
 * newInstance, because initializeViews reads the mode through requireArguments.
 */
package jalrarel

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.api.setOnSafeClickListener
import app.ui.binding.ZendaRioPromptBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment

/**
 * Shows a prompt for one PromptMode and reports the outcome to the activity-scoped
 * ImagePickerViewModel.
 */
class PromptDialogFragment :
    BaseBindingDialogFragment<ZendaRioPromptBinding>() {

    private val viewModel: ImagePickerViewModel by activityViewModels()

    private val photosCount: Int by lazy {
        // A missing argument bundle or a missing key yields 0, and that value is passed on to the
        // mode's text resolver.
        arguments?.getInt(ARG_PHOTO_COUNT, 0) ?: 0
    }

    // region Fragment Interface -----------------------------------------------------------------------------------------------------------

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // An unknown or missing mode closes the dialog right away
        val mode = PromptMode.fromName(requireArguments().getString(ARG_MODE, "")) ?: run {
            dismiss()
            return
        }
        // With cancel enabled, an outside tap or a back press cancels the dialog, which reaches
        // onCancel and reports onPromptClosed.
        getDialog()?.setCanceledOnTouchOutside(true)
        getDialog()?.setCancelable(true)
        with(viewBinding) {
            headerTextView.text = getText(mode.promptHeaderResource)
            promptTextView.text = mode.promptTextResource.resolve(resources, photosCount)
            primaryButton.apply {
                setText(mode.primaryButtonTextStringResId)
                setOnSafeClickListener { onPrimaryClicked(it) }
            }
            // The secondary button is shown only for modes that define its text; for other modes
            // it is set to GONE and takes no space in the layout.
            mode.secondaryButtonTextStringResId?.let { secondaryTextResId ->
                secondaryButton.apply {
                    visibility = View.VISIBLE
                    setText(secondaryTextResId)
                    setOnSafeClickListener { onSecondaryClicked(it) }
                }
            } ?: run {
                secondaryButton.visibility = View.GONE
            }
        }
    }

    private fun onPrimaryClicked(view: View) {
        // dismiss does not go through onCancel, so the report below is not repeated there.
        dismiss()
        viewModel.onPromptClosed()
    }

    private fun onSecondaryClicked(view: View) {
        dismiss()
        viewModel.onSecondaryPromptAction()
    }

    override fun onBackButtonPressed() {
        super.onBackButtonPressed()
        viewModel.onPromptClosed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onPromptClosed()
    }

    override fun getTheme() = R.style.Theme_Base_NonFullscreenDialogFragment

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ZendaRioPromptBinding.inflate(inflater)

    // endregion

    companion object Factory {
        private const val ARG_MODE: String = "mode"
        private const val ARG_PHOTO_COUNT: String = "photosCount"
        // The mode is stored as its name string, and fromName turns it back into a PromptMode in
        // initializeViews.
        internal fun newInstance(mode: PromptMode, photosCount: Int) = PromptDialogFragment().apply {
            val args = Bundle().apply {
                putString(ARG_MODE, mode.name)
                putInt(ARG_PHOTO_COUNT, photosCount)
            }
            arguments = args
        }
    }
}
