/*
 * Holds the content of a home list row, with a see-all flag defaulting to true and margins
 * defaulting to Insets(16, 16, 16).
 */
package app.ui.holders

import app.home.HomeCardItem
import app.layout.Insets

data class ListRowViewHolderData(
    override val id: String,
    val title: String = "",
    val titleRes: Int? = null,
    val subtitle: String = "",
    val showSeeAllButton: Boolean = true,
    val marginInfo: Insets = Insets(16, 16, 16),
    val itemList: List<Any?>? = null,
    val onSeeAllButtonClicked: (() -> Unit)? = null
) : HomeCardItem(id)
