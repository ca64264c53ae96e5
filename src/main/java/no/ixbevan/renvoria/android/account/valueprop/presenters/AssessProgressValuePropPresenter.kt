/*
 * Provides the assess-progress upsell for the school and higher-ed audiences by filling the
 * ValuePropBuilder. Both hooks set the same title image, subtitle and three report perks. They
 * differ only in analytics id and in the footer and disclaimer pair, school_gold for school and
 * highered_gold for higher-ed.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder.PerkData

class AssessProgressValuePropPresenter : ValuePropPresenter() {

    override fun onPrepareSchoolData(builder: ValuePropBuilder) {
        builder.analyticsId("Teacher Assess Progress")
            .titleImage(R.drawable.value_prop_assess_progress_title)
            .subtitle(R.string.value_prop_school_gold_assess_progress_title)
            .footer(R.string.value_prop_school_gold_footer)
            .disclaimer(R.string.value_prop_school_gold_disclaimer)
            .perks(
                PerkData(R.drawable.value_prop_icon_learning_skills, R.string.value_prop_school_gold_assess_progress_perk_download_reports),
                PerkData(R.drawable.value_prop_icon_promote_free_expression, R.string.value_prop_school_gold_assess_progress_perk_combine_reports),
                PerkData(R.drawable.value_prop_icon_interactivity, R.string.value_prop_school_gold_assess_progress_perk_course_reports)
            )
    }

    /**
     * Higher-ed reuses the school_gold subtitle and perk strings, so rewording those strings for
     * teachers changes this screen as well. Only the footer and disclaimer here come from
     * highered_gold resources.
     */
    override fun onPrepareHigheredData(builder: ValuePropBuilder) {
        builder.analyticsId("Highered Assess Progress")
            .titleImage(R.drawable.value_prop_assess_progress_title)
            .subtitle(R.string.value_prop_school_gold_assess_progress_title)
            .footer(R.string.value_prop_highered_gold_footer)
            .disclaimer(R.string.value_prop_highered_gold_disclaimer)
            .perks(
                PerkData(R.drawable.value_prop_icon_learning_skills, R.string.value_prop_school_gold_assess_progress_perk_download_reports),
                PerkData(R.drawable.value_prop_icon_promote_free_expression, R.string.value_prop_school_gold_assess_progress_perk_combine_reports),
                PerkData(R.drawable.value_prop_icon_interactivity, R.string.value_prop_school_gold_assess_progress_perk_course_reports)
            )
    }
}
