package no.ixbevan.renvoria.android.feature.skins.icons

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * Launcher icons the user can pick. Each is a launcher component named like the AppIconAlias ones;
 * iconId is the id that game rewards unlock.
 */
enum class AppIcon(
    private val aliasName: String,
    val iconId: String,
    @DrawableRes private val drawableRes: Int,
    val isCustomIconFeatureRequired: Boolean = false,
    val isRewardsIcon: Boolean = false
) {
    DEFAULT(aliasName = ".Default", iconId = "default", drawableRes = R.drawable.app_icon_standard);

    fun getComponentName(context: Context): String = "${LearningApp.RENVORIA.packageName}$aliasName"

    fun getDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, drawableRes)

    companion object {
        /** The rewards icons whose ids are among the unlocked rewards. */
        fun fromUnlockedRewards(unlockedIds: List<String>): List<AppIcon> =
            getRewardsIcons().filter { it.iconId in unlockedIds }

        /** False for an id this version of the app has no icon for. */
        fun isValid(iconId: String): Boolean = entries.any { it.iconId == iconId }

        fun getFreeIcons(): List<AppIcon> = entries.filter { !it.isCustomIconFeatureRequired && !it.isRewardsIcon }

        fun getPremiumIcons(): List<AppIcon> = entries.filter { it.isCustomIconFeatureRequired }

        fun getRewardsIcons(): List<AppIcon> = entries.filter { it.isRewardsIcon }
    }
}
