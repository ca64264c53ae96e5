/*
 * Describes one channel section: id, type, premium flag, title, description and a nested page of
 * its items, all nullable.
 */
package no.ixbevan.renvoria.android.data.model.channels

data class RenvoriaChannelSectionEntityModel(
    val id: String?,
    val type: RenvoriaChannelSectionType?,
    val premium: Boolean?,
    val title: String?,
    val description: String?,
    val itemsPage: RenvoriaChannelSectionItemModel?
)
