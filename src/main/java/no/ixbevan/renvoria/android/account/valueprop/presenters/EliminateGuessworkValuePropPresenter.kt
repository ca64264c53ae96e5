/*
 * Supplies the eliminate-guesswork upsell for the school, higher-ed and personal audiences through
 * the ValuePropBuilder hooks. Each hook sets an analytics id, title image, subtitle, footer and
 * disclaimer, then the perk list. School and higher-ed share the title image and subtitle and
 * differ only in their gold footer and disclaimer pair. Personal uses its own title image, an
 * advanced-questions subtitle and the personal gold footer and disclaimer.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder.PerkData
import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature

/**
 * All three audiences show the same four perks; two icons come from QuameRelFeature, so they
 * follow that enum.
 */
class EliminateGuessworkValuePropPresenter : ValuePropPresenter() {

    override fun onPrepareSchoolData(builder: ValuePropBuilder) {
        // The slider and open-ended icons use QuameRelFeature ids, so changing those enum
        // icons changes this screen too.
        builder.analyticsId("Teacher Eliminate Guesswork")
            .titleImage(R.drawable.value_prop_eliminate_guesswork_title)
            .subtitle(R.string.value_prop_school_gold_eliminate_guesswork_title)
            .footer(R.string.value_prop_school_gold_footer)
            .disclaimer(R.string.value_prop_school_gold_disclaimer)
            .perks(
                PerkData(R.drawable.value_prop_icon_automatic_marking, R.string.value_prop_school_gold_eliminate_guesswork_perk_pin_answer),
                PerkData(QuameRelFeature.SLIDER_BLOCK.iconDrawableId, R.string.value_prop_school_gold_eliminate_guesswork_perk_slider),
                PerkData(QuameRelFeature.OPENENDED_BLOCK.iconDrawableId, R.string.value_prop_school_gold_eliminate_guesswork_perk_type_answer),
                PerkData(R.drawable.value_prop_icon_connect_2_students, R.string.value_prop_school_gold_eliminate_guesswork_perk_challenges)
            )
    }

    /**
     * Higher-ed differs from school only in its analytics id and the highered_gold footer and
     * disclaimer. Every perk string is still a school_gold resource.
     */
    override fun onPrepareHigheredData(builder: ValuePropBuilder) {
        builder.analyticsId("Highered Eliminate Guesswork")
            .titleImage(R.drawable.value_prop_eliminate_guesswork_title)
            .subtitle(R.string.value_prop_school_gold_eliminate_guesswork_title)
            .footer(R.string.value_prop_highered_gold_footer)
            .disclaimer(R.string.value_prop_highered_gold_disclaimer)
            .perks(
                PerkData(R.drawable.value_prop_icon_automatic_marking, R.string.value_prop_school_gold_eliminate_guesswork_perk_pin_answer),
                PerkData(QuameRelFeature.SLIDER_BLOCK.iconDrawableId, R.string.value_prop_school_gold_eliminate_guesswork_perk_slider),
                PerkData(QuameRelFeature.OPENENDED_BLOCK.iconDrawableId, R.string.value_prop_school_gold_eliminate_guesswork_perk_type_answer),
                PerkData(R.drawable.value_prop_icon_connect_2_students, R.string.value_prop_school_gold_eliminate_guesswork_perk_challenges)
            )
    }

    /**
     * The personal analytics id is worded "Advanced Question Types" rather than following the
     * Eliminate Guesswork label of the other two, so its events carry a differently worded label.
     * Its perk texts are the school_gold strings, even though the footer and disclaimer are
     * personal_gold.
     */
    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Advanced Question Types")
            .titleImage(R.drawable.value_prop_personal_eliminate_guesswork_title)
            .subtitle(R.string.value_prop_personal_advanced_questions_title)
            .footer(R.string.value_prop_personal_gold_footer)
            .disclaimer(R.string.value_prop_personal_gold_disclaimer)
            .perks(
                PerkData(R.drawable.value_prop_icon_automatic_marking, R.string.value_prop_school_gold_eliminate_guesswork_perk_pin_answer),
                PerkData(QuameRelFeature.SLIDER_BLOCK.iconDrawableId, R.string.value_prop_school_gold_eliminate_guesswork_perk_slider),
                PerkData(QuameRelFeature.OPENENDED_BLOCK.iconDrawableId, R.string.value_prop_school_gold_eliminate_guesswork_perk_type_answer),
                PerkData(R.drawable.value_prop_icon_connect_2_students, R.string.value_prop_school_gold_eliminate_guesswork_perk_challenges)
            )
    }
}
