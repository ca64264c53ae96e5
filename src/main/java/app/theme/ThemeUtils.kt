/*
 * Treats dark theme as on for forced night mode, or for follow-system mode when the system is
 * dark.
 */
package app.theme

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.android.isDarkMode

fun Context.isDarkThemeEnabled(themeMode: Int): Boolean {
    return themeMode == AppCompatDelegate.MODE_NIGHT_YES ||
            themeMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM && isDarkMode()
}
