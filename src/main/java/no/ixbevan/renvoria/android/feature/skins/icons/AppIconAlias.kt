package no.ixbevan.renvoria.android.feature.skins.icons

import android.content.Context
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * Launcher aliases used in kids mode. Only one alias is enabled at a time.
 */
enum class AppIconAlias(
    private val aliasName: String,
    val iconId: String
) {
    DEFAULT(aliasName = ".Default", iconId = "default"),
    /**
     * iconId must match UserIconSettings.appIcon values; an unmatched value selects DEFAULT.
     */
    KIDS_WINTER_APP_ICON(aliasName = ".KidsWinterAppIcon", iconId = "kids-winter-app-icon");

    /**
     * For example, DEFAULT yields the RENVORIA package name followed by ".Default".
     */
    fun getComponentName(context: Context): String {
        val packageName = LearningApp.RENVORIA.packageName
        return "$packageName$aliasName"
    }
}
