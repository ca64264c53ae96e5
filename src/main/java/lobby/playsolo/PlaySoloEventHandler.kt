/*
 * Turns view-model events into play-solo UI actions: dialogs, web pages, game launches and a
 * loading indicator. observeViewModel subscribes to two streams, sends mode events to handleEvent
 * and navigation events to handleEvents, and skips null values. The handler keeps no dialog of its
 * own. The current dialog lives in a slot the caller owns, read through getMainRenvoriaDialog and
 * written through setMainRenvoriaDialog. Each dialog shown is stored back into that slot, so a
 * later dismissDialog or OK click closes whichever dialog the slot holds at that moment.
 */
package lobby.playsolo

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.analytics.injection.CreateAccountDialog
import app.android.hide
import app.android.makeVisible
import app.api.presentMessage
import app.api.observeWhen
import app.host.search.WebPageActivity
import com.renvoria.kids.R
import flashcardgame.FlashcardGameLauncher
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class PlaySoloEventHandler(
    private val getMainRenvoriaDialog: () -> RenvoriaDialog?,
    private val setMainRenvoriaDialog: (RenvoriaDialog?) -> Unit,
    @StringRes private val notSupportedMessageResId: Int = R.string.renvoria_not_supported_message,
    private val onDismiss: (() -> Unit)? = null
) {
    /**
     * Read from the caller's slot on every access, so it reflects any change the caller made since
     * the last read.
     */
    val dialog: RenvoriaDialog?
        get() = getMainRenvoriaDialog.invoke()


    /**
     * Closes the shared dialog and clears the slot.
     */
    private fun dismissDialog() {
        // Closes before clearing; if the slot were cleared first, the getter would return null and
        // the open dialog would stay on screen.
        dialog?.close()
        setDialog(null)
    }

    private fun showCreateAccountDialog(
        context: Context,
        startAccountActivity: (Boolean, String) -> Unit,
    ): RenvoriaDialog {
        // Closes any dialog already in the slot so the new one does not stack on it; handleEvent
        // stores the returned dialog.
        dismissDialog()

        val dialog = RenvoriaDialog(context)
        dialog.showWithPresenter(
            CreateAccountDialog(
                dialog,
                R.string.play_game_create_account_dialog_title,
                { onLoginRequested(startAccountActivity) },
                { onGuestRequested(startAccountActivity) }
            )
        )

        return dialog
    }

    /**
     * Login passes true and guest passes false, both with the same source label.
     */
    private fun onLoginRequested(startAccountActivity: (Boolean, String) -> Unit) {
        startAccountActivity.invoke(true, "Host Game")
    }

    private fun onGuestRequested(startAccountActivity: (Boolean, String) -> Unit) {
        startAccountActivity.invoke(false, "Host Game")
    }


    fun observeViewModel(
        viewModel : StudyViewModel,
        viewLifecycleOwner: LifecycleOwner,
        startAccountActivity: (Boolean, String) -> Unit,
        requireActivity: () -> Activity,
        loadingAnimationWrapper: View,
    ) {
        // requireActivity is a lambda, so the activity is looked up when each event arrives rather
        // than when observation starts.
        viewModel.getModeEvents().observeWhen(viewLifecycleOwner) {
            it?.let { event -> handleEvent(requireActivity, startAccountActivity, event) }
        }
        viewModel.getNavigationEvents().observeWhen(viewLifecycleOwner) { events ->
            events?.let { handleEvents(requireActivity, loadingAnimationWrapper, it) }
        }
    }

    private fun handleEvent(
        requireActivity: () -> Activity,
        startAccountActivity: (Boolean, String) -> Unit,
        event: PlaySoloModeEvent,
    ) {
        when (event) {
            is ShowCreateAccount -> {
                val newDialog = showCreateAccountDialog(requireActivity(), startAccountActivity)
                setDialog(newDialog)
            }

            is ShowInfoPlaySoloDialog -> {
                // The current dialog is passed in, so an open dialog is returned unchanged and
                // repeated events do not open a second one; the cast requires the activity to be a
                // FragmentActivity.
                val newDialog = showHostBlockedDialog(
                    event.isWordCloudGameDisabled,
                    requireActivity() as FragmentActivity,
                    dialog
                )
                setDialog(newDialog)
            }

            is OpenWebPage -> {
                WebPageActivity.openWebPage(requireActivity(), event.url)
            }
        }
    }

    private fun handleEvents(
        requireActivity: () -> Activity,
        loadingAnimationWrapper: View,
        events: PlaySoloEvent,
    ) {
        // PlaySoloEvent is abstract, not sealed, so an event matching no branch is ignored; the
        // two INSTANCE branches compare by equality.
        when (events) {
            RenvoriaNotSupported.INSTANCE -> {
                requireActivity().presentMessage(notSupportedMessageResId)
                // Runs after the message is shown, and only if a callback was supplied.
                onDismiss?.invoke()
            }
            is StartFlashCardGame -> FlashcardGameLauncher.start(requireActivity(), events.renvoriaDocument, events.flashcardGame)
            is StartSmartPractice -> {
                events.gameLauncher.launchDocument(
                    requireActivity(),
                    events.renvoriaDocument
                )
            }
            is StartTestYourself -> events.gameLauncher.openForStudy(requireActivity(), events.renvoriaDocument)
            PlaySoloLoadingState.INSTANCE -> loadingAnimationWrapper.makeVisible()
            PlaySoloLoadedState.INSTANCE -> loadingAnimationWrapper.hide()
        }
    }

    private fun showHostBlockedDialog(isWordCloudGameDisabled: Boolean, activity: FragmentActivity, currentDialog: RenvoriaDialog?): RenvoriaDialog? {
        // The word-cloud flag picks both the title and the body; otherwise the private-renvoria
        // texts are used.
        val title: String = if (isWordCloudGameDisabled) {
            activity.resources.getString(R.string.renvoria_not_supported_title)
        } else {
            activity.resources.getString(R.string.renvoria_is_private)
        }
        val body: String = if (isWordCloudGameDisabled) {
            activity.resources.getString(R.string.host_disabled_wordcloud)
        } else {
            activity.resources.getString(R.string.host_game_private_message)
        }


        // If a dialog is already present, it is returned as is and the title and body chosen above
        // go unused.
        var dialog = currentDialog
        if (dialog == null) {
            dialog = RenvoriaDialog(activity)
            dialog.init(title, body, RenvoriaDialog.DialogType.INFO)
            dialog.addButton(
                activity.resources.getText(R.string.ok),
                R.color.white,
                R.color.blue2,
            ) { v -> onDialogOkClicked(v) }
            // Hiding the close button leaves the OK button to dismiss the dialog through the
            // shared slot.
            dialog.setCloseButtonVisibility(View.GONE)
            dialog.present(false)
        }

        return dialog
    }

    private fun onDialogOkClicked(v: View) {
        // Closes whatever dialog the slot holds at click time, which is this one because
        // handleEvent stored it.
        dismissDialog()
    }

    /**
     * Public entry for writing the caller-owned slot; both dialog paths in handleEvent store their
     * result here.
     */
    fun setDialog(dialog: RenvoriaDialog?) {
        setMainRenvoriaDialog.invoke(dialog)
    }
}
