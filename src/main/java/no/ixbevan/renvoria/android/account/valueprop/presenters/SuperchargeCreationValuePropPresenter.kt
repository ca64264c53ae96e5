/*
 * Supplies value-proposition content for the personal audience only. It writes a label, title
 * image, subtitle, the personal bronze footer and disclaimer, and four perks into the given
 * ValuePropBuilder.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder

class SuperchargeCreationValuePropPresenter : ValuePropPresenter() {
    /**
     * Only the social hook is overridden. It lists four perks, while the other personal-only
     * presenters list three. It shares the personal bronze footer and disclaimer with the personal
     * screen of the maximize-learning presenter, so editing that pair changes both screens.
     */
    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Supercharge Creation")
            .titleImage(R.drawable.vp_p_bronze_supercharge_creation)
            .subtitle(R.string.value_prop_personal_supercharge_creation_title)
            .footer(R.string.value_prop_personal_bronze_footer)
            .disclaimer(R.string.value_prop_personal_bronze_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_photo_illustration,
                    R.string.value_prop_personal_supercharge_creation_perk_question_bank
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_media_monkey,
                    R.string.value_prop_personal_supercharge_creation_perk_images_videos
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_templates,
                    R.string.value_prop_personal_supercharge_creation_perk_premium_templates
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_import_questions,
                    R.string.value_prop_personal_supercharge_creation_perk_import_questions
                )
            )
    }
}
