/*
 * View holder that sets the activity's status bar text style and colour. With skin data, the
 * colour is 0 and the text style follows the theme mode. Without skin data, the constructor colour
 * is used and its lightness picks the style. setStatusBar clears translucency and enables drawing
 * of the system bar background so the colour is applied.
 */
package ui

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.ui.isLightColor
import com.renvoria.kids.R
import app.android.clearLightStatusBar
import app.android.getContextColor
import app.android.isDarkMode
import app.android.setLightStatusBar
import app.skin2.SkinData
import app.skin2.ThemeMode
import app.renvoria.viewholder.BaseViewHolder

class StatusBarStyler
    constructor(
        view: View,
        private val activity: Activity,
        private val color: Int = view.getContextColor(R.color.colorBackground),
    ) : BaseViewHolder(view) {
        // A true result means dark status bar text; SYSTEM picks dark text when the activity is
        // not in dark mode.
        private fun isStatusBarDark(skinData: SkinData): Boolean {
            return when (skinData.themeMode) {
                ThemeMode.SYSTEM -> activity.isDarkMode().not()
                ThemeMode.DARK -> false
                ThemeMode.LIGHT -> true
            }
        }

        private fun applyFallbackStatusBar(color: Int, activity: Activity) {
            setStatusBar(
                color,
                if (color == 0) {
                    activity.isDarkMode().not()
                } else {
                    isLightColor(color)
                },
            )
        }

        override fun bind(skinData: SkinData?) {
            if (skinData != null) {
                setStatusBar(
                    0,
                    isStatusBarDark(skinData),
                )
            } else {
                applyFallbackStatusBar(color, activity)
            }
        }

        fun setStatusBar(
            color: Int,
            darkText: Boolean,
        ) {
            if (darkText) {
                activity.setLightStatusBar()
            } else {
                activity.clearLightStatusBar()
            }
            val window: Window = activity.window
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            )

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }
