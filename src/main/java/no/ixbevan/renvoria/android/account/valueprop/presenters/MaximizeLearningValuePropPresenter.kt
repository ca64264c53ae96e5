/*
 * Builds the maximize-learning content for the higher education, school and personal audiences.
 * All three hooks pass the same four perks in the same order, all with school bronze perk strings.
 * Two of them share the ic_creator_plus_infinity2 icon, one takes its icon from
 * QuameRelFeature.JUMBLE_BLOCK, and one uses the music icon. All three share the title image
 * vp_t_bronze_maximize_learning. They differ in analytics label and in which bronze footer and
 * disclaimer pair they use, and the personal hook also has its own subtitle. Each hook writes only
 * into the builder it receives.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder
import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature

class MaximizeLearningValuePropPresenter : ValuePropPresenter() {
    /**
     * Higher education shares the school title image and school bronze subtitle. Only the
     * analytics label and the highered bronze footer and disclaimer set it apart from the school
     * hook below. Editing any shared perk string changes all three screens.
     */
    override fun onPrepareHigheredData(builder: ValuePropBuilder) {
        builder.analyticsId("Highered Maximize Learning Value")
            .titleImage(R.drawable.vp_t_bronze_maximize_learning)
            .subtitle(R.string.value_prop_school_bronze_maximize_learning_title)
            .footer(R.string.value_prop_highered_bronze_footer)
            .disclaimer(R.string.value_prop_highered_bronze_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_creator_plus_infinity2,
                    R.string.value_prop_school_bronze_maximize_learning_perk_six_answers
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_creator_plus_infinity2,
                    R.string.value_prop_school_bronze_maximize_learning_perk_multi_select
                ),
                ValuePropBuilder.PerkData(
                    QuameRelFeature.JUMBLE_BLOCK.iconDrawableId,
                    R.string.value_prop_school_bronze_maximize_learning_perk_puzzle_question
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_music,
                    R.string.value_prop_school_bronze_maximize_learning_perk_quiz_audio
                )
            )
    }

    /**
     * Differs from the higher education hook only in its label and in using the school bronze
     * footer and disclaimer. The first two perks use the same icon, so only their text tells them
     * apart on screen.
     */
    override fun onPrepareSchoolData(builder: ValuePropBuilder) {
        builder.analyticsId("Teacher Maximize Learning Value")
            .titleImage(R.drawable.vp_t_bronze_maximize_learning)
            .subtitle(R.string.value_prop_school_bronze_maximize_learning_title)
            .footer(R.string.value_prop_school_bronze_footer)
            .disclaimer(R.string.value_prop_school_bronze_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_creator_plus_infinity2,
                    R.string.value_prop_school_bronze_maximize_learning_perk_six_answers
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_creator_plus_infinity2,
                    R.string.value_prop_school_bronze_maximize_learning_perk_multi_select
                ),
                ValuePropBuilder.PerkData(
                    QuameRelFeature.JUMBLE_BLOCK.iconDrawableId,
                    R.string.value_prop_school_bronze_maximize_learning_perk_puzzle_question
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_music,
                    R.string.value_prop_school_bronze_maximize_learning_perk_quiz_audio
                )
            )
    }

    /**
     * The personal screen keeps the school title image and all four school bronze perk strings. It
     * has its own label, Personal Maximize Fun, the maximize-fun subtitle, and the personal bronze
     * footer and disclaimer pair.
     */
    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Maximize Fun")
            .titleImage(R.drawable.vp_t_bronze_maximize_learning)
            .subtitle(R.string.value_prop_personal_maximize_fun_title)
            .footer(R.string.value_prop_personal_bronze_footer)
            .disclaimer(R.string.value_prop_personal_bronze_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_creator_plus_infinity2,
                    R.string.value_prop_school_bronze_maximize_learning_perk_six_answers
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_creator_plus_infinity2,
                    R.string.value_prop_school_bronze_maximize_learning_perk_multi_select
                ),
                ValuePropBuilder.PerkData(
                    QuameRelFeature.JUMBLE_BLOCK.iconDrawableId,
                    R.string.value_prop_school_bronze_maximize_learning_perk_puzzle_question
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_music,
                    R.string.value_prop_school_bronze_maximize_learning_perk_quiz_audio
                )
            )
    }
}
