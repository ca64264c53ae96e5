/*
 * Marks an item that can say which kind of upsell it is.
 */
package search.model

interface UpsellItem {
    val type: UpsellType
}
