/*
 * Carries a checkbox row's label, its checked and enabled flags, an outer margin given as Insets,
 * and its upsell tag settings.
 */
package app.recyclerview

import androidx.annotation.DrawableRes
import app.home.HomeCardItem
import app.layout.Insets
import no.ixbevan.renvoria.android.ui.components.RenvoriaUpsellTag

/**
 * The upsell tag theme and text may be null, but upsellTagIcon has no default, so each caller must
 * pass an icon id even when showUpsellTag is false.
 */
data class RecyclerViewCheckboxLabelData(
    override val id: String,
    val text: String,
    val isChecked: Boolean,
    val margin: Insets,
    val isEnabled: Boolean,
    val showUpsellTag: Boolean,
    val upsellTagTheme: RenvoriaUpsellTag.UpsellTheme?,
    val upsellTagText: String?,
    @DrawableRes val upsellTagIcon: Int
) : HomeCardItem(id)
