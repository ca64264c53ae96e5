/*
 * Supplies the engaging-study-tools upsell for the school, higher-ed and personal audiences, using
 * bronze footer and disclaimer resources. Every hook lists the same four icons in the same order:
 * flashcards, study group, activation and game mode. The hooks differ in analytics id, title
 * image, subtitle, and footer and disclaimer pair, and personal also changes the text of the third
 * perk.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder.PerkData

class EngagingStudyToolsValuePropPresenter : ValuePropPresenter() {

    /**
     * The four perk strings here are the school_bronze resources. Higher-ed reuses all four and
     * personal reuses three, so rewording them changes those screens too.
     */
    override fun onPrepareSchoolData(builder: ValuePropBuilder) {
        builder.analyticsId("Teacher Engaging Study Tools")
            .titleImage(R.drawable.value_prop_engaging_study_tools_title)
            .subtitle(R.string.value_prop_school_bronze_engaging_study_tools_title)
            .footer(R.string.value_prop_school_bronze_footer)
            .disclaimer(R.string.value_prop_school_bronze_disclaimer)
            .perks(
                PerkData(R.drawable.ic_flashcard, R.string.value_prop_school_bronze_engaging_study_tools_perk_unlimited_flashcars),
                PerkData(R.drawable.ic_study_group_new, R.string.value_prop_school_bronze_engaging_study_tools_perk_review_together),
                PerkData(R.drawable.ic_activation_48, R.string.value_prop_school_bronze_engaging_study_tools_perk_test_yourself),
                PerkData(R.drawable.ic_nano_game_mode, R.string.value_prop_school_bronze_engaging_study_tools_perk_practice_mode)
            )
    }

    /**
     * Higher-ed keeps all four school perk texts. Only the header resources and the
     * highered_bronze footer and disclaimer differ.
     */
    override fun onPrepareHigheredData(builder: ValuePropBuilder) {
        builder.analyticsId("Highered Engaging Study Tools")
            .titleImage(2131232705)
            .subtitle(R.string.value_prop_highered_engaging_study_title)
            .footer(R.string.value_prop_highered_bronze_footer)
            .disclaimer(R.string.value_prop_highered_bronze_disclaimer)
            .perks(
                PerkData(R.drawable.ic_flashcard, R.string.value_prop_school_bronze_engaging_study_tools_perk_unlimited_flashcars),
                PerkData(R.drawable.ic_study_group_new, R.string.value_prop_school_bronze_engaging_study_tools_perk_review_together),
                PerkData(R.drawable.ic_activation_48, R.string.value_prop_school_bronze_engaging_study_tools_perk_test_yourself),
                PerkData(R.drawable.ic_nano_game_mode, R.string.value_prop_school_bronze_engaging_study_tools_perk_practice_mode)
            )
    }

    /**
     * Personal calls the screen learning independently and replaces only the third perk text with
     * a test-knowledge string. The icon stays ic_activation_48, so both wordings share that icon.
     */
    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Learn Independently")
            .titleImage(R.drawable.value_prop_personal_learn_independently_title)
            .subtitle(R.string.value_prop_personal_learn_independently_title)
            .footer(R.string.value_prop_personal_bronze_footer)
            .disclaimer(R.string.value_prop_personal_bronze_disclaimer)
            .perks(
                PerkData(R.drawable.ic_flashcard, R.string.value_prop_school_bronze_engaging_study_tools_perk_unlimited_flashcars),
                PerkData(R.drawable.ic_study_group_new, R.string.value_prop_school_bronze_engaging_study_tools_perk_review_together),
                PerkData(R.drawable.ic_activation_48, R.string.value_prop_personal_learn_independently_test_knowledge),
                PerkData(R.drawable.ic_nano_game_mode, R.string.value_prop_school_bronze_engaging_study_tools_perk_practice_mode)
            )
    }
}
