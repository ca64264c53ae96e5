/*
 * Supplies value-proposition content for the higher education audience only. One hook writes a
 * label, a title image, a subtitle, footer and disclaimer from the highered gold set, and three
 * perks into the given ValuePropBuilder.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder

class GiveStudentsVoiceValuePropPresenter : ValuePropPresenter() {
    /**
     * Unlike the other presenters here, the perk icons are creator_add_type drawables, so any
     * change to those drawables also changes these perks. The school and personal hooks are not
     * overridden and keep the base ValuePropPresenter behaviour.
     */
    override fun onPrepareHigheredData(builder: ValuePropBuilder) {
        builder.analyticsId("Highered Give Student Voice")
            .titleImage(R.drawable.vp_h_gold_student_voice)
            .subtitle(R.string.value_prop_highered_gold_give_student_voice_title)
            .footer(R.string.value_prop_highered_gold_footer)
            .disclaimer(R.string.value_prop_highered_gold_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.creator_add_type_feedback,
                    R.string.value_prop_highered_gold_give_student_voice_perk_open_ended
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.creator_add_type_brainstorm,
                    R.string.value_prop_highered_gold_give_student_voice_perk_brainstorm
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.creator_add_type_wordcloud,
                    R.string.value_prop_highered_gold_give_student_voice_perk_word_cloud
                )
            )
    }
}
