/*
 * Supplies value-proposition content for the personal audience only. It fills the given
 * ValuePropBuilder with a label, title image and subtitle, the personal gold footer and
 * disclaimer, and three perks.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder

class HostTournamentsValuePropPresenter : ValuePropPresenter() {
    /**
     * Only the social hook is overridden, and its analytics label starts with Personal, as every
     * social hook here does. The three perks pair the players, unlimited-team and customize icons
     * with the tournament perk strings, passed in that order.
     */
    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Host Custom Tournaments")
            .titleImage(R.drawable.vp_p_gold_host_tournaments)
            .subtitle(R.string.value_prop_personal_host_tournaments_title)
            .footer(R.string.value_prop_personal_gold_footer)
            .disclaimer(R.string.value_prop_personal_gold_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_players,
                    R.string.value_prop_personal_host_tournaments_perk_assign_teams
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_team_unlimited,
                    R.string.value_prop_personal_host_tournaments_perk_unlimited_groups
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_customize,
                    R.string.value_prop_personal_host_tournaments_perk_customize_names
                )
            )
    }
}
