/*
 * Shows a short notice about how many questions were added, then closes itself after three
 * seconds. A count above zero gets a done icon, and zero or less gets a close icon. The count
 * arrives through the arguments Bundle that newInstance fills. The dialog calls
 * viewModel.onUpsellConfirm when it times out, is cancelled or goes back. In the cancel and back
 * cases it first removes the pending timer, so that timer cannot call the view model a second
 * time.
 */
package jalrarel

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import app.ui.binding.ZendaRioQuestionsAddedInfoBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment

class ZendaRioInfoDialog : BaseBindingDialogFragment<ZendaRioQuestionsAddedInfoBinding>() {

    /**
     * The view model is scoped to the parent fragment, so this dialog must be shown as a child
     * fragment and shares that fragment's state.
     */
    private val viewModel: ZendaRioViewModel by viewModels(::requireParentFragment)

    /**
     * dismissAllowingStateLoss lets the timed close run even after the host's state has been
     * saved.
     */
    private val dismissAction = Runnable {
        dismissAllowingStateLoss()
        viewModel.onUpsellConfirm()
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ZendaRioQuestionsAddedInfoBinding {
        return ZendaRioQuestionsAddedInfoBinding.inflate(inflater)
    }

    override fun getTheme(): Int {
        return R.style.Theme_Base_NonFullscreenDialogFragmentWithBackground
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // A missing key reads as 0, which selects the close icon and the no-questions message.
        val questionsAddedCount = requireArguments().getInt(ARGS_QUESTIONS_ADDED_COUNT)
        viewBinding.apply {
            val iconRes = if (questionsAddedCount > 0) R.drawable.ic_done_outline else R.drawable.ic_close_outline
            val messageRes = if (questionsAddedCount > 0) {
                R.string.ai_creator_info_questions_added_to_your_renvoria
            } else {
                R.string.ai_creator_info_no_questions_added_to_your_renvoria
            }

            icon.setImageResource(iconRes)
            message.setText(messageRes)
        }

        viewBinding.root.postDelayed(dismissAction, 3000L)
    }

    override fun onBackButtonPressed() {
        super.onBackButtonPressed()
        viewBinding.root.removeCallbacks(dismissAction)
        viewModel.onUpsellConfirm()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewBinding.root.removeCallbacks(dismissAction)
        viewModel.onUpsellConfirm()
    }

    override fun onDestroyView() {
        // Removing the runnable here stops it from firing after the view is gone.
        viewBinding.root.removeCallbacks(dismissAction)
        super.onDestroyView()
    }

    companion object {
        private const val ARGS_QUESTIONS_ADDED_COUNT = "questions_added_count"

        fun newInstance(questionsAddedCount: Int): ZendaRioInfoDialog {
            val dialog = ZendaRioInfoDialog()
            val args = Bundle().apply {
                putInt(ARGS_QUESTIONS_ADDED_COUNT, questionsAddedCount)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
