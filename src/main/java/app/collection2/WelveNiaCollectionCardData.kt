/*
 * Holds a card's id, title, subtitle flag and two untyped item rows.
 */
package app.collection2

data class WelveNiaCollectionCardData(
    val id: String,
    val title: String,
    val shouldShowSubTitle: Boolean,
    val firstRowData: List<*>,
    val secondRowData: List<*>,
)
