/*
 * Shows a cancelable dialog with the selected-question count and a prompt chosen by a
 * ZendaRioDialogPrompt mode. It reports the user's choice to a ZendaRioViewModel shared with the
 * parent fragment. newInstance puts the count and the mode's name into the arguments, and
 * initializeViews reads them back. The primary button leads to onPromptAction, the secondary
 * button to onPromptClosed, and back or cancel to onPromptDismissed.
 */
package jalrarel

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.api.setOnSafeClickListener
import app.ui.binding.ZendaRioPromptBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment

class ZendaRioDialogFragment : BaseBindingDialogFragment<ZendaRioPromptBinding>() {
    companion object {
        /**
         * Use this rather than the constructor. initializeViews calls requireArguments, which
         * throws when there are no arguments. The mode is stored by name so it fits in the Bundle.
         */
        fun newInstance(selectedQuestionsCount: Int, mode: ZendaRioDialogPrompt): ZendaRioDialogFragment {
            val fragment = ZendaRioDialogFragment()
            val args = Bundle().apply {
                putInt("selected_questions_count", selectedQuestionsCount)
                putString("mode", mode.name)
            }
            fragment.arguments = args
            return fragment
        }
    }

    // View model is shared with the parent fragment
    private val viewModel: ZendaRioViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun getTheme() = R.style.Theme_Base_NonFullscreenDialogFragmentWithBackground

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ZendaRioPromptBinding {
        return ZendaRioPromptBinding.inflate(inflater)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        dialog?.let {
            it.setCanceledOnTouchOutside(true)
            it.setCancelable(true)
        }

        val selectedQuestionsCount = requireArguments().getInt("selected_questions_count")
        // Falls back to FOCUS_QUERY_WITH_GENERATE_BUTTON when no mode was stored. valueOf throws
        // on a name that matches no constant.
        val modeName = requireArguments().getString("mode", "FOCUS_QUERY_WITH_GENERATE_BUTTON")
        val mode = ZendaRioDialogPrompt.valueOf(modeName)

        viewBinding.apply {
            // For example, a count of 3 picks the plural form with 3 filled in, while 0 or a
            // negative count uses the no-selection string.
            headerTextView.text =
                if (selectedQuestionsCount > 0) {
                    resources.getQuantityString(R.plurals.ai_creator_header_questions_selected, selectedQuestionsCount, selectedQuestionsCount)
                } else {
                    resources.getString(R.string.ai_creator_header_no_questions_selected)
                }

            promptTextView.text = mode.promptTextResource.resolve(resources, selectedQuestionsCount)

            primaryButton.apply {
                setText(mode.primaryButtonTextStringResId)
                setOnSafeClickListener {
                    // Dismisses before notifying, so the dialog closes whatever the view model
                    // does next.
                    dismiss()
                    viewModel.onPromptAction()
                }
            }

            secondaryButton.apply {
                setText(mode.secondaryButtonTextStringResId)
                setOnSafeClickListener {
                    dismiss()
                    viewModel.onPromptClosed()
                }
            }
        }
    }

    override fun onBackButtonPressed() {
        super.onBackButtonPressed()
        viewModel.onPromptDismissed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onPromptDismissed()
    }
}
