package app.reaction

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.common.AppStore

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
}
