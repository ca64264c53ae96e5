package app.injection.members

import android.content.Context
import android.view.View
import androidx.gridlayout.widget.GridLayout
import app.renvoria.options.ShareOption
import app.renvoria.options.ShareType
import no.ixbevan.renvoria.android.account.AccountManager

/**
 * The share options offered for a share type and account, and their buttons. Like the share
 * dialogs: clipboard first, then the installed apps, up to five; OTHER is always added last.
 * Teachers are offered the classroom apps, other accounts the messaging apps.
 */
object ShareOptionsHelper {

    private const val MAX_OPTIONS = 5

    fun getShareOptions(shareType: ShareType, accountManager: AccountManager): List<ShareOption> {
        val candidates = if (accountManager.isUserTeacher) {
            listOf(ShareOption.GOOGLE_CLASSROOM, ShareOption.REMIND, ShareOption.MICROSOFT_TEAMS, ShareOption.GMAIL)
        } else {
            listOf(ShareOption.MESSAGES, ShareOption.WHATSAPP, ShareOption.GMAIL)
        }
        return mutableListOf(ShareOption.COPY_CLIPBOARD).apply {
            candidates.filter { it.isAvailable }.forEach { if (size < MAX_OPTIONS) add(it) }
            add(ShareOption.OTHER)
        }
    }

    fun addShareOptionButtons(
        options: List<ShareOption>,
        container: GridLayout,
        shareType: ShareType,
        context: Context,
        onShareClicked: (ShareOption, ShareType, View) -> Unit
    ) = ShareButtonHelper.addButtons(options, container, shareType, context, onShareClicked)
}
