/*
 * Applies the screen's top navigation skin to an app bar, and puts back the app bar's starting
 * look when no skin applies. The starting colors and elevation are read when the holder is
 * created, before any bind changes them, so the fallback branch can restore them.
 */
package app.skin.views

import android.content.res.ColorStateList
import android.graphics.Color
import app.renvoria.viewholder.BaseViewHolder
import app.skin2.Screen
import app.skin2.SkinData
import no.ixbevan.renvoria.android.ui.components.RenvoriaAppBar

class AppBarSkinHolder(
    private val appBar: RenvoriaAppBar,
    private val skinScreenType: Screen,
) : BaseViewHolder(appBar) {
    /**
     * These are read once here. Reading them after a skinned bind would record the skinned values
     * instead of the starting ones.
     */
    private val defaultAppBarColor = appBar.appBarColor
    private val appBarCardColor = appBar.appBarCardColor
    private val buttonsColor = appBar.startIconView.imageTintList?.defaultColor
    private val titleColor = appBar.titleColor
    private val appBarElevation = appBar.appBarElevation

    override fun bind(skinData: SkinData?) {
        // Tries this screen's theme first, then the DEFAULT theme. A null skin, or a map with
        // neither key, goes to the restore branch.
        val topNavSkin = skinData?.topNavBarThemes?.let {
            it[skinScreenType] ?: it[Screen.DEFAULT]
        }
        topNavSkin?.let {
            it.background.applyTo(appBar.blurView)
            appBar.appBarCardColor = ColorStateList.valueOf(Color.TRANSPARENT)
            appBar.iconColor = it.iconColor
            appBar.labelColor = it.textColor
            appBar.titleColor = it.textColor
            // The outline color uses the same screen-then-DEFAULT lookup. If neither has an
            // outline color, any stroke set by an earlier bind is kept.
            skinData?.screenData?.let { screenData ->
                val toolbarTextStrokeColor = screenData[skinScreenType]?.outlineColor
                    ?: screenData[Screen.DEFAULT]?.outlineColor
                toolbarTextStrokeColor?.let { textStroke -> appBar.setTextStroke(textStroke) }
            }
            appBar.appBarElevation = 0f
        } ?: run {
            appBar.appBarColor = defaultAppBarColor
            appBar.appBarCardColor = appBarCardColor
            buttonsColor?.let { appBar.buttonsColor = it }
            appBar.titleColor = titleColor
            appBar.disableStrokes()
            appBar.appBarElevation = appBarElevation
        }
        // Runs on both branches, after the colors are set, and is followed by a redraw.
        appBar.adjustForStatusBar()
        appBar.invalidate()
    }
}
