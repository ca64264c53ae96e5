/*
 * Holds one list entry with a random UUID id and any payload.
 */
package app.ui.components

import java.util.UUID

data class AutoScrollItem(
    val id: String = UUID.randomUUID().toString(),
    val `data`: Any?,
)
