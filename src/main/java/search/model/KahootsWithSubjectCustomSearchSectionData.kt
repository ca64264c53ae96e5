/*
 * Custom search section with an optional name id override and a translated-title-only flag, always
 * typed KAHOOTS.
 */
package search.model

data class KahootsWithSubjectCustomSearchSectionData(
    val entities: List<*>,
    val main: Boolean,
    val title: String,
    val translatedTitleCollection: HashMap<*, *>,
    val overrideNameId: Int?,
    val useJustTranslatedTitle: Boolean
) :
    UpsellItem {
    /**
     * This is a body property, so equals, hashCode, copy and toString ignore it.
     */
    override val type: UpsellType = UpsellType.KAHOOTS

    /**
     * Drops the base section's own type.
     */
    constructor(
        baseData: KahootsCustomSearchSectionData,
        overrideNameId: Int?,
        useJustTranslatedTitle: Boolean
    ) : this(
        baseData.entities,
        baseData.main,
        baseData.title,
        baseData.translatedTitleCollection,
        overrideNameId,
        useJustTranslatedTitle
    )
}
