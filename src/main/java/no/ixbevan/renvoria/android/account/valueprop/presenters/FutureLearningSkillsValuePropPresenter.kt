/*
 * Fills a ValuePropBuilder for three audiences: higher education, school and personal. Each
 * audience has its own override of ValuePropPresenter's prepare hooks. All three hooks use the
 * same three perk texts from the school silver set, with icons read from QuameRelFeature's poll,
 * pin-answer and scale blocks. What changes per audience is the analytics label, the title image,
 * and the footer and disclaimer pair, which come from that audience's silver set. Each hook only
 * writes into the builder it is given and keeps no state.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder
import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature

class FutureLearningSkillsValuePropPresenter : ValuePropPresenter() {
    /**
     * Higher education reuses the school silver subtitle string but has its own title image and
     * the highered silver footer and disclaimer. Editing that subtitle resource therefore also
     * changes the school screen's heading.
     */
    override fun onPrepareHigheredData(builder: ValuePropBuilder) {
        builder.analyticsId("Highered Future Learning Skills")
            .titleImage(R.drawable.vp_h_silver_future_skills)
            .subtitle(R.string.value_prop_school_silver_future_learning_skills_title)
            .footer(R.string.value_prop_highered_silver_footer)
            .disclaimer(R.string.value_prop_highered_silver_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    QuameRelFeature.POLL_BLOCK.iconDrawableId,
                    R.string.value_prop_school_silver_future_learning_skills_perk_poll_question
                ),
                ValuePropBuilder.PerkData(
                    QuameRelFeature.PIN_ANSWER_BLOCK.iconDrawableId,
                    R.string.value_prop_school_silver_future_learning_skills_perk_drop_pin
                ),
                ValuePropBuilder.PerkData(
                    QuameRelFeature.SCALE_BLOCK.iconDrawableId,
                    R.string.value_prop_school_silver_future_learning_skills_perk_scale
                )
            )
    }

    /**
     * Perk icons come from QuameRelFeature rather than direct drawables, so these icons follow
     * whatever that enum maps each block to.
     */
    override fun onPrepareSchoolData(builder: ValuePropBuilder) {
        // The label starts with Teacher rather than School, matching every other school hook in
        // this package, while the higher education labels start with Highered.
        builder.analyticsId("Teacher Future Learning Skills")
            .titleImage(R.drawable.vp_t_silver_future_skills)
            .subtitle(R.string.value_prop_school_silver_future_learning_skills_title)
            .footer(R.string.value_prop_school_silver_footer)
            .disclaimer(R.string.value_prop_school_silver_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    QuameRelFeature.POLL_BLOCK.iconDrawableId,
                    R.string.value_prop_school_silver_future_learning_skills_perk_poll_question
                ),
                ValuePropBuilder.PerkData(
                    QuameRelFeature.PIN_ANSWER_BLOCK.iconDrawableId,
                    R.string.value_prop_school_silver_future_learning_skills_perk_drop_pin
                ),
                ValuePropBuilder.PerkData(
                    QuameRelFeature.SCALE_BLOCK.iconDrawableId,
                    R.string.value_prop_school_silver_future_learning_skills_perk_scale
                )
            )
    }

    /**
     * The personal screen has its own label, title image and subtitle, all about real-time
     * feedback. Its three perk texts are still the school silver future-learning strings, paired
     * with the same QuameRelFeature icons. An edit to those strings therefore shows up on all
     * three audiences of this presenter.
     */
    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Real Time Feedback")
            .titleImage(R.drawable.vp_p_silver_real_time_feedback)
            .subtitle(R.string.value_prop_personal_real_time_feedback_title)
            .footer(R.string.value_prop_personal_silver_footer)
            .disclaimer(R.string.value_prop_personal_silver_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    QuameRelFeature.POLL_BLOCK.iconDrawableId,
                    R.string.value_prop_school_silver_future_learning_skills_perk_poll_question
                ),
                ValuePropBuilder.PerkData(
                    QuameRelFeature.PIN_ANSWER_BLOCK.iconDrawableId,
                    R.string.value_prop_school_silver_future_learning_skills_perk_drop_pin
                ),
                ValuePropBuilder.PerkData(
                    QuameRelFeature.SCALE_BLOCK.iconDrawableId,
                    R.string.value_prop_school_silver_future_learning_skills_perk_scale
                )
            )
    }
}
