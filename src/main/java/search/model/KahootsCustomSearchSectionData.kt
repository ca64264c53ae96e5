/*
 * Upsell section with untyped entities and title translations; the caller supplies its type.
 */
package search.model

data class KahootsCustomSearchSectionData(
    val entities: List<*>,
    val main: Boolean,
    val title: String,
    val translatedTitleCollection: HashMap<*, *>,
    override val type: UpsellType
) : UpsellItem
