/*
 * Supplies the enrich-lesson-content upsell for the school, higher-ed and personal audiences,
 * using silver footer and disclaimer resources. Each hook fills the ValuePropBuilder with an
 * analytics id, title image, subtitle, footer, disclaimer and an ordered perk list. Several icon
 * ids repeat across hooks, so changing one icon shows on more than one screen.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder.PerkData

class EnrichLessonContentValuePropPresenter : ValuePropPresenter() {

    /**
     * School lists three perks in this order: advanced slides, import slides, then the third slide
     * perk. Higher-ed reuses all three with the same icon ids but moves advanced slides to the
     * end.
     */
    override fun onPrepareSchoolData(builder: ValuePropBuilder) {
        builder.analyticsId("Teacher Enrich Lesson Content")
            .titleImage(R.drawable.value_prop_enrich_lesson_content_title)
            .subtitle(R.string.value_prop_school_silver_future_learning_skills_title)
            .footer(R.string.value_prop_school_silver_footer)
            .disclaimer(R.string.value_prop_school_silver_disclaimer)
            .perks(
                PerkData(2131232707, R.string.value_prop_school_silver_enrich_lesson_content_perk_advanced_slides),
                PerkData(2131232709, R.string.value_prop_school_silver_enrich_lesson_content_perk_import_slides),
                PerkData(2131232710, R.string.value_prop_school_silver_enrich_lesson_content_perk_powerpoint)
            )
    }

    /**
     * Higher-ed puts a lecture-mode perk with ic_graduation_hat first, and uses its own
     * interactive-lecture subtitle with the highered_silver footer and disclaimer.
     */
    override fun onPrepareHigheredData(builder: ValuePropBuilder) {
        builder.analyticsId("Highered Enrich Lesson Content")
            .titleImage(2131232708)
            .subtitle(R.string.value_prop_highered_interactive_lecture_title)
            .footer(R.string.value_prop_highered_silver_footer)
            .disclaimer(R.string.value_prop_highered_silver_disclaimer)
            .perks(
                PerkData(R.drawable.ic_graduation_hat, R.string.value_prop_highered_enrich_lesson_content_perk_lecture_mode),
                PerkData(2131232709, R.string.value_prop_school_silver_enrich_lesson_content_perk_import_slides),
                PerkData(2131232710, R.string.value_prop_school_silver_enrich_lesson_content_perk_powerpoint),
                PerkData(2131232707, R.string.value_prop_school_silver_enrich_lesson_content_perk_advanced_slides)
            )
    }

    /**
     * Personal keeps the school's first perk icon id and text and pairs the import-slides text
     * with a different icon. It then adds two personal real-time-feedback perk texts.
     */
    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Add Interactivity")
            .titleImage(R.drawable.value_prop_personal_interactivity_title)
            .subtitle(R.string.value_prop_personal_interactivity_title)
            .footer(R.string.value_prop_personal_silver_footer)
            .disclaimer(R.string.value_prop_personal_silver_disclaimer)
            .perks(
                PerkData(2131232707, R.string.value_prop_school_silver_enrich_lesson_content_perk_advanced_slides),
                PerkData(R.drawable.value_prop_icon_save_time, R.string.value_prop_school_silver_enrich_lesson_content_perk_import_slides),
                PerkData(R.drawable.value_prop_icon_real_time_feedback, R.string.value_prop_personal_real_time_feedback_perk_microsoft_google),
                PerkData(R.drawable.value_prop_icon_ai_generator_write, R.string.value_prop_personal_real_time_feedback_perk_reactions)
            )
    }
}
