/*
 * Builds an info dialog whose title and message come from the document's state and the user's
 * account, plus one OK button that closes it. The initializer runs field injection, so both
 * managers are set before onCreate reads them.
 */
package dialogs

import android.view.View
import app.challenge.ChallengeManager
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.Renvoria

/**
 * Explains why a renvoria cannot be used; the branches are checked in order and the first match
 * wins.
 */
class ChallengeUnavailablePresenter(private val dialog: RenvoriaDialog, private val document: Renvoria) : DialogPresenter(dialog) {

    @Inject
    lateinit var challengeManager: ChallengeManager

    @Inject
    lateinit var accountManager: AccountManager

    init {
        RenvoriaApplication.getApplicationComponent(dialog.context).inject(this)
    }

    override fun onCreate() {
        super.onCreate()

        val contentPair = when {
            // A published document always gets the locked texts, so isWordCloudBlocked is never
            // consulted for it.
            document.isPublished() -> Pair(
                    R.string.renvoria_locked_message,
                    R.string.challenge_draft
            )
            challengeManager.isWordCloudBlocked(document) -> Pair(
                    R.string.renvoria_not_supported_title,
                    R.string.host_disabled_wordcloud
            )
            else -> Pair(
                    R.string.renvoria_is_private,
                    if (accountManager.isUserYoungStudent()) R.string.assignment_young_private else R.string.assignment_game_private
            )
        }
        // The pair holds resource ids, which are turned into strings through the dialog's context.
        dialog.init(dialog.context.getString(contentPair.first), dialog.context.getString(contentPair.second), RenvoriaDialog.DialogType.INFO)
        // OK calls dialog.close directly, not the onCloseRunnable installed by the base class.
        dialog.addButton(dialog.context.resources.getText(R.string.ok), R.color.colorTextLight, R.color.blue2) { view -> close() }
        // With the close button hidden, OK is the only dismiss control added.
        dialog.setCloseButtonVisibility(View.GONE)
    }

    private fun close() {
        dialog.close()
    }
}
