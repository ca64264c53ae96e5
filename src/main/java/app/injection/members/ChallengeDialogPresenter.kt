package app.injection.members

import app.android.format2
import app.challenge.ChallengeManager
import app.renvoria.options.ShareOption
import app.renvoria.options.ShareType
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel

/**
 * Shares a created challenge: the link buttons send the challenge's link, and closing the dialog
 * calls onDone.
 */
class ChallengeDialogPresenter(
    private val shareDialog: RenvoriaDialog,
    private val document: Renvoria,
    private val challenge: ChallengeModel?,
    private val game: RenvoriaGame?,
    onDone: () -> Unit
) : ShareDialogBase(shareDialog, onDone) {

    override fun getShareOptions(): List<ShareOption> {
        // Clipboard first, then the installed apps, up to five; OTHER is always added last.
        return mutableListOf<ShareOption>().apply {
            addOptionIfBelowLimit(ShareOption.COPY_CLIPBOARD, 5)
            if (ShareOption.GOOGLE_CLASSROOM.isAvailable) {
                addOptionIfBelowLimit(ShareOption.GOOGLE_CLASSROOM, 5)
            }
            if (ShareOption.REMIND.isAvailable) {
                addOptionIfBelowLimit(ShareOption.REMIND, 5)
            }
            if (ShareOption.GMAIL.isAvailable) {
                addOptionIfBelowLimit(ShareOption.GMAIL, 5)
            }

            add(ShareOption.OTHER)
        }
    }

    override fun shouldShowLinkButtons(): Boolean = true

    override fun getDialogType() = RenvoriaDialog.DialogType.SHARE_CHALLENGE

    override fun createShareIntent(shareOption: ShareOption) = ShareContent().apply {
        subject = shareDialog.context.getString(R.string.challenge_share_intent_subject).format2(document.title)
        // The link goes after a blank line so it stands apart from the message.
        message = shareDialog.context.getString(R.string.challenge_share_intent_message).format2(document.title) + "\n\n" + getShareLink()
        packageName = shareOption.packageName
    }.buildIntent()

    override fun getShareLink(): String = ChallengeManager.getChallengeUrl(challenge?.challengeId)

    override fun getShareTitle(): String = shareDialog.context.getString(R.string.challenge_share_title)

    override fun getShareType(): ShareType = ShareType.CHALLENGE
}
