/*
 * Holds the id, display name and image URL of one accessory.
 */
package no.ixbevan.renvoria.android.ui.components.character

data class AccessoryUiData(
    val id: Int,
    val name: String,
    val imageUrl: String
)
