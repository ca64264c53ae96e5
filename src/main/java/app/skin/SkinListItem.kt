/*
 * Models a skin entry in a selection list.
 */
package app.skin

import app.skin2.SkinData
import no.ixbevan.renvoria.android.feature.skins.BasicSkinsProvider

sealed interface SkinListItem {

    data class Skin(
        val skin: SkinData,
        val isDefaultSkin: Boolean
    ) : SkinListItem {
        /**
         * Computed once per instance. As a body property, it is left out of equals, hashCode, copy
         * and toString.
         */
        val isLocked = BasicSkinsProvider.isBasicSkin(skinData = skin)
    }
}
