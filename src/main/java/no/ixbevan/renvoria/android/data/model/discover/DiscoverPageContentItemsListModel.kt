/*
 * Holds a block with header, theme and buttons over a list of nested content blocks.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

/**
 * Items uses the shared base type, so blocks can nest.
 */
@Keep
data class DiscoverPageContentItemsListModel(
    override val type: DiscoverPageContentType?,
    val logo: DiscoverPageImageModel?,
    val title: String?,
    val description: String?,
    val headerPosition: DiscoverPageHeaderPosition?,
    val theme: DiscoverPageThemeModel?,
    val buttons: List<DiscoverPageButtonModel>?,
    val items: List<DiscoverPageContentBaseModel>?
) : DiscoverPageContentBaseModel
