package no.ixbevan.renvoria.android.data.model.customsearchpage

/**
 * Renvoria section kept apart from the creator base, since its entities hold cards rather than
 * creator entries; type defaults to KAHOOTS.
 */
data class KahootsCustomSearchSectionModel(
    val entities: List<KahootsCustomSearchSectionEntityModel>? = null,
    val main: Boolean? = null,
    val title: String? = null,
    val titles: HashMap<String, String>? = null,
    override val type: CustomSearchSectionTypeModel = CustomSearchSectionTypeModel.KAHOOTS,
) : CustomSearchSectionModel
