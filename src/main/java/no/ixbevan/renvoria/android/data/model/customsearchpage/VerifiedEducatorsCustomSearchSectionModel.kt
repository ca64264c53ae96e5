/*
 * Creator section typed VERIFIED_EDUCATORS by default; inherited fields start null and are
 * assigned after construction.
 */
package no.ixbevan.renvoria.android.data.model.customsearchpage

data class VerifiedEducatorsCustomSearchSectionModel(
        override val type: CustomSearchSectionTypeModel = CustomSearchSectionTypeModel.VERIFIED_EDUCATORS
) : CustomSearchCreatorSectionModel()
