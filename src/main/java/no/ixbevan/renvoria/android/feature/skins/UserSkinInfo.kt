/*
 * Pairs the selected skin code with its loaded skin data; either may be null.
 */
package no.ixbevan.renvoria.android.feature.skins

import app.skin2.SkinData

data class UserSkinInfo(
    val selectedSkin: String?,
    val skinData: SkinData?
)
