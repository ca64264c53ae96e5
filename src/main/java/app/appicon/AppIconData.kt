/*
 * Pairs an app icon with whether it is currently selected.
 */
package app.appicon

import no.ixbevan.renvoria.android.feature.skins.icons.AppIcon

data class AppIconData(
    val icon: AppIcon,
    val isSelected: Boolean,
)
