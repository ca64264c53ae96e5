/*
 * Shows a learning path tutorial dialog built from an inflated layout whose title is set once, at
 * construction. Callers get it through create, attach close and explore callbacks to the layout's
 * own buttons, and then call show, which moves the layout into the dialog view and presents it.
 */
package no.ixbevan.renvoria.android.kids.feature.lauchpad.view

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.api.setSafeClickListener
import app.ui.binding.LearningPathTutorialBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class LearningPathTutorialDialog(activity: Activity) : RenvoriaDialog(activity) {
    private val binding = LearningPathTutorialBinding.inflate(activity.layoutInflater)

    init {
        binding.title.setText(R.string.learning_path_set_up_learning_path_title_alternative)
    }

    companion object {
        fun create(activity: AppCompatActivity): LearningPathTutorialDialog {
            return LearningPathTutorialDialog(activity).apply {
                init(null, null, RenvoriaDialog.DialogType.LEARNING_PATH_TUTORIAL)
                // The base dialog's close button is hidden, so closing only works through the
                // layout's closeButton once setCloseListener has been called.
                setCloseButtonVisibility(View.GONE)
            }
        }
    }

    fun setCloseListener(onClose: () -> Unit) {
        binding.closeButton.setSafeClickListener { onClose() }
    }

    fun setExploreListener(onExploreSelected: () -> Unit) {
        binding.actionButton.setSafeClickListener { onExploreSelected() }
    }

    override fun show() {
        // Emptying the dialog view before adding the layout at index 0 keeps repeated show calls
        // from stacking content.
        getDialogView()?.removeAllViews()
        addContentView(binding.root, 0)
        present(true)
    }
}
