/*
 * Shows a dialog that lists profiles in a two-column grid and passes each tapped profile to the
 * caller's onClick. The init block builds the view in order: set the title and type, inflate the
 * content, attach the adapter, submit the first list, wire the cancel button, then add the content
 * and hide the standard close button. Leaving the dialog always goes through onClose, either from
 * the cancel button or from the close runnable set in onCreate. updateProfileList lets the caller
 * replace the shown profiles while the dialog is open.
 */
package no.ixbevan.renvoria.android.profile

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import app.android.setGridLayoutManager
import app.android.setSafeClickListener
import app.ui.binding.ProfileEditDialogBinding
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import ui.profile.ProfileAdapter
import ui.profile.RecyclerViewProfileData

class ProfileEditDialog(
    private val view: RenvoriaDialog,
    profileList: List<RecyclerViewProfileData>?,
    @StringRes titleRes: Int = R.string.profile_edit_dialog_title,
    onClick: (RecyclerViewProfileData) -> Unit,
    private val onClose: () -> Unit,
) : DialogPresenter(view) {

    /**
     * Long presses are answered with false, so this dialog adds no long-press action of its own.
     */
    private val adapter: ProfileAdapter = ProfileAdapter(
        onProfileSelected = { onClick(it) },
        onProfileLongPressed = { false }
    )

    init {
        view.init(
            view.activity.resources.getString(titleRes),
            null,
            RenvoriaDialog.DialogType.PROFILE_EDIT,
        )
        // The binding is inflated with the dialog view as parent but not attached, so it is added
        // exactly once by addContentView below.
        val conventionView = ProfileEditDialogBinding.inflate(
            LayoutInflater.from(view.context),
            view.dialogView,
            false
        )
        conventionView.profileList.apply {
            setGridLayoutManager(numberOfColumns = 2)
            adapter = this@ProfileEditDialog.adapter
        }
        adapter.submitList(profileList)
        // The caller is told through onClose before the dialog closes with close(true).
        conventionView.cancel.setSafeClickListener {
            onClose()
            view.close(true)
        }
        view.addContentView(conventionView.root)
        // With the standard close button gone, the cancel button and the close runnable are the
        // ways out.
        view.setCloseButtonVisibility(View.GONE)
    }

    /**
     * DialogPresenter.onCreate, run by showWithPresenter, sets a plain close runnable; it is
     * replaced afterwards so the close action also tells the caller through onClose.
     */
    override fun onCreate() {
        super.onCreate()
        view.setOnCloseRunnable {
            onClose()
            view.close()
        }
    }

    fun updateProfileList(profileList: List<RecyclerViewProfileData>) {
        adapter.submitList(profileList)
    }
}
