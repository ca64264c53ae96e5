/*
 * Links each theme choice to its label string resource and an AppCompat night-mode constant;
 * fromModeId maps a stored constant back.
 */
package app.skin2

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import com.renvoria.kids.R

enum class ThemeMode(@StringRes val modeType: Int, val modeId: Int) {
    SYSTEM(R.string.theme_type_system, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    DARK(R.string.theme_type_dark, AppCompatDelegate.MODE_NIGHT_YES),
    LIGHT(R.string.theme_type_light, AppCompatDelegate.MODE_NIGHT_NO);

    companion object {
        fun fromModeId(modeId: Int?): ThemeMode? {
            // A null or unmatched id gives null, not a default mode.
            return values().firstOrNull { modeId != null && it.modeId == modeId }
        }
    }
}
