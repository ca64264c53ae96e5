package app.reaction

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.audio2.SoundManager
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.kids.KidsDeepLinkAction
import no.ixbevan.renvoria.android.kids.MainHostActivity
import no.ixbevan.renvoria.android.profile.SettingsActivity

/**
 * Where the kids screens send the settings button, and which build they run in.
 */
object KidsSettingsNavigator {

    fun isKidsBuild(): Boolean = KidsAppConfig.kidsModeEnabled

    fun isPlayStoreBuild(): Boolean = AppStore.getCurrent() == AppStore.PLAYSTORE

    /**
     * The mark beside the settings button: a dot while there is something new for the parent
     * (a learning path notification), none otherwise.
     */
    fun buildSettingsIcon(hasNotification: Boolean, context: Context): Drawable? {
        if (!hasNotification) return null
        val size = (10 * context.resources.displayMetrics.density).toInt()
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.RED)
            setSize(size, size)
        }
    }

    /**
     * Settings are for the parent: they open behind the parent gate, the kids build on the parent
     * area at the given destination, other builds on the settings screen.
     */
    fun openSettings(
        activity: AppCompatActivity,
        soundManager: SoundManager,
        accountManager: AccountManager,
        workspaceManager: RenvoriaWorkspaceManager,
        @StringRes buttonTextResId: Int,
        navParam: KidsDeepLinkAction,
    ) {
        KidsDialogs.showAccountDialog(
            activity = activity,
            soundManager = soundManager,
            action = KidsDialogs.KidsDialogAction.OPEN_SETTINGS,
            accountManager = accountManager,
            buttonTextResId = buttonTextResId,
        ) {
            if (isKidsBuild()) {
                MainHostActivity.startWithParams(activity, navParam)
            } else {
                SettingsActivity.launch(activity)
            }
        }
    }
}
