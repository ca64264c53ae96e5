/*
 * Creator section typed PREMIUM_PARTNERS by default; generated equals compares only type, not
 * inherited fields.
 */
package no.ixbevan.renvoria.android.data.model.customsearchpage

data class PremiumPartnerCustomSearchSectionModel(
    override val type: CustomSearchSectionTypeModel = CustomSearchSectionTypeModel.PREMIUM_PARTNERS
) : CustomSearchCreatorSectionModel()
