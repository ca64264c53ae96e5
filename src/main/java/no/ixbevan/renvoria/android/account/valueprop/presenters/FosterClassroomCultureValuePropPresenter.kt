/*
 * Supplies the content of one value-proposition screen, for the school audience only. It fills the
 * given ValuePropBuilder with an analytics label, a title image, and a subtitle, footer and
 * disclaimer from the school gold strings. It then adds three perks.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder

class FosterClassroomCultureValuePropPresenter : ValuePropPresenter() {
    /**
     * Only the school hook is overridden, so other audiences get whatever ValuePropPresenter does
     * by default. Each PerkData pairs an icon drawable with a text resource, and the three are
     * passed in the order listed. The footer and disclaimer are the shared school gold strings, so
     * editing them changes every screen that uses them.
     */
    override fun onPrepareSchoolData(builder: ValuePropBuilder) {
        builder.analyticsId("Teacher Foster Classroom Culture")
            .titleImage(R.drawable.vp_t_gold_classroom_culture)
            .subtitle(R.string.value_prop_school_gold_foster_classroom_culture_title)
            .footer(R.string.value_prop_school_gold_footer)
            .disclaimer(R.string.value_prop_school_gold_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_teams,
                    R.string.value_prop_school_gold_foster_classroom_culture_perk_learn_together
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_players,
                    R.string.value_prop_school_gold_foster_classroom_culture_perk_assign_teams
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_classroom_themes,
                    R.string.value_prop_school_gold_foster_classroom_culture_perk_custom_themes
                )
            )
    }
}
