package app.renvoria.options

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.android.isPackageInstalled
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication

/**
 * The ways a link can be shared. An option with a package name shares through that app: it is
 * available only when the app is installed, and shows the app's own icon when it can be read.
 */
enum class ShareOption(@StringRes val nameId: Int, @DrawableRes val drawableId: Int, val packageName: String?) {
    COPY_CLIPBOARD(R.string.share_option_copy_link, R.drawable.share_link, null),
    RESET_LINK(R.string.share_option_reset_link, R.drawable.share_link, null),
    GOOGLE_CLASSROOM(R.string.share_option_google_classroom, R.drawable.ic_share_google_classroom, "com.google.android.apps.classroom"),
    REMIND(R.string.share_option_remind, R.drawable.ic_share_remind, "com.remind101"),
    WHATSAPP(R.string.share_option_whatsapp, R.drawable.ic_share_whatsapp, "com.whatsapp"),
    MICROSOFT_TEAMS(R.string.share_option_microsoft_teams, R.drawable.ic_share_microsoft_teams, "com.microsoft.teams"),
    GMAIL(R.string.share_option_gmail, R.drawable.ic_share_gmail, "com.google.android.gm"),
    MESSAGES(R.string.social_media_messages, R.drawable.ic_social_media_messages, null),
    SAVE(R.string.social_media_save, R.drawable.ic_social_media_save, null),
    OTHER(R.string.share_option_other, R.drawable.ic_social_media_more, null);

    val isAvailable: Boolean
        get() = packageName == null || isPackageInstalled(packageName, RenvoriaApplication.getAppContext().packageManager)

    val drawable: Drawable?
        get() = packageName?.takeIf { isAvailable }?.let {
            RenvoriaApplication.getAppContext().packageManager.getApplicationIcon(it)
        }
}
