/*
 * Builds memorable-lessons content for the higher education and school audiences, and leaves the
 * personal hook to the base ValuePropPresenter. Both hooks pass the same four perks in the same
 * order: photograph, school, eyes-off and guides icons, each with a school bronze perk string.
 * They differ in label, title image, subtitle, and which bronze footer and disclaimer set they
 * use.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder

class MemorableLessonsValuePropPresenter : ValuePropPresenter() {
    /**
     * Higher education has its own title image and lectures subtitle, plus the highered bronze
     * footer and disclaimer. Its perk texts are the school bronze strings, so editing those
     * strings changes both screens of this presenter.
     */
    override fun onPrepareHigheredData(builder: ValuePropBuilder) {
        builder.analyticsId("Highered Memorable Lessons")
            .titleImage(R.drawable.vp_h_bronze_memorable_lectures)
            .subtitle(R.string.value_prop_highered_memorable_lectures_title)
            .footer(R.string.value_prop_highered_bronze_footer)
            .disclaimer(R.string.value_prop_highered_bronze_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_photograph,
                    R.string.value_prop_school_bronze_memorable_lessons_perk_getty_images
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_school,
                    R.string.value_prop_school_bronze_memorable_lessons_perk_premade_kahoots
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_eyes_off,
                    R.string.value_prop_school_bronze_memorable_lessons_perk_private_kahoots
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_guides,
                    R.string.value_prop_school_bronze_memorable_lessons_perk_guides_resources
                )
            )
    }

    /**
     * Uses the school bronze footer and disclaimer, the same pair the school hook of the
     * maximize-learning presenter uses, so editing that pair changes both screens. The title image
     * and subtitle are school-only resources.
     */
    override fun onPrepareSchoolData(builder: ValuePropBuilder) {
        builder.analyticsId("Teacher Memorable Lessons")
            .titleImage(R.drawable.vp_t_bronze_memorable_lessons)
            .subtitle(R.string.value_prop_school_bronze_memorable_lessons_title)
            .footer(R.string.value_prop_school_bronze_footer)
            .disclaimer(R.string.value_prop_school_bronze_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_photograph,
                    R.string.value_prop_school_bronze_memorable_lessons_perk_getty_images
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_school,
                    R.string.value_prop_school_bronze_memorable_lessons_perk_premade_kahoots
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_eyes_off,
                    R.string.value_prop_school_bronze_memorable_lessons_perk_private_kahoots
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_guides,
                    R.string.value_prop_school_bronze_memorable_lessons_perk_guides_resources
                )
            )
    }
}
