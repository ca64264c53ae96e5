package search.model

/**
 * Same shape as the custom renvoria section, and the caller again supplies the upsell type.
 */
data class SearchCreatorSectionData(
    val entities: List<*>,
    val main: Boolean,
    val title: String,
    val translatedTitleCollection: HashMap<*, *>,
    override val type: UpsellType
) : UpsellItem
