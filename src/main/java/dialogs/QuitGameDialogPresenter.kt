package dialogs

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog

/**
 * Asks whether to leave the live game: cancel passes false to onChoice, quit passes true.
 * Organisation members see the generic quit wording.
 */
class QuitGameDialogPresenter(
    private val dialog: RenvoriaDialog,
    private val isUserMemberOfAnyOrganisation: Boolean,
    private val onChoice: (shouldQuitGame: Boolean) -> Unit
) : DialogPresenter(dialog) {

    override fun onCreate() {
        super.onCreate()
        val quitText = dialog.context.getString(
            if (isUserMemberOfAnyOrganisation) R.string.generic_quit else R.string.controller_menu_option_quit_game
        )
        dialog.init(quitText, null, RenvoriaDialog.DialogType.QUIT_GAME)
        dialog.addCancelButton { onChoice(false) }
        dialog.addButton(quitText, R.color.colorTextLight, R.color.red2) { onChoice(true) }
    }
}
