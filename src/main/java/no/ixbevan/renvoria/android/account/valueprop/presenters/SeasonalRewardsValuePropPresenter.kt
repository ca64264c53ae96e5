/*
 * Supplies value-proposition content for the personal audience only. It writes a label, title
 * image, subtitle, the seasonal variant of the personal gold footer and disclaimer, and three
 * perks into the given ValuePropBuilder.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder

class SeasonalRewardsValuePropPresenter : ValuePropPresenter() {
    /**
     * The footer and disclaimer are the seasonal gold strings, not the plain personal gold pair
     * used by the tournament and premium-content presenters. Edits to that shared pair therefore
     * do not reach this screen, and the reverse holds too.
     */
    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Seasonal Rewards")
            .titleImage(R.drawable.vp_p_gold_seasonal_rewards)
            .subtitle(R.string.value_prop_personal_seasonal_rewards_title)
            .footer(R.string.value_prop_personal_gold_seasonal_footer)
            .disclaimer(R.string.value_prop_personal_gold_seasonal_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_new_free_games,
                    R.string.value_prop_personal_seasonal_rewards_perk_brand_games
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_characters_accessories,
                    R.string.value_prop_personal_seasonal_rewards_perk_characters_accessories
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_seasonal_rewards,
                    R.string.value_prop_personal_seasonal_rewards_perk_skins_icons
                )
            )
    }
}
