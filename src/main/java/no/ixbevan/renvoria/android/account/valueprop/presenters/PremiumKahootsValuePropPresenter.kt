/*
 * Builds premium-content value-proposition screens for the higher education, school and personal
 * audiences. Each hook fills the given ValuePropBuilder with a label, title image and subtitle,
 * the gold footer and disclaimer from its own audience set, and three perks. The higher education
 * and school screens share one title image and their first two perks. The personal screen has its
 * own image and a separate set of perks.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder

class PremiumKahootsValuePropPresenter : ValuePropPresenter() {
    /**
     * Reuses the school gold title image but has a highered subtitle and the highered gold footer
     * and disclaimer. The first two perk texts are school gold strings. The third uses a highered
     * string about all topics and year levels, the only perk that differs from the school hook.
     */
    override fun onPrepareHigheredData(builder: ValuePropBuilder) {
        builder.analyticsId("Highered Premium Kahoots")
            .titleImage(R.drawable.vp_t_gold_premium_kahoots)
            .subtitle(R.string.value_prop_highered_premium_kahoots_title)
            .footer(R.string.value_prop_highered_gold_footer)
            .disclaimer(R.string.value_prop_highered_gold_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_ribbon_tick,
                    R.string.value_prop_school_gold_premium_kahoots_perk_verified_educators
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_publishers,
                    R.string.value_prop_school_gold_premium_kahoots_perk_publishing_partners
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_educators,
                    R.string.value_prop_highered_premium_kahoots_perk_all_topics_year_levels
                )
            )
    }

    /**
     * Uses the same three icons as the higher education hook, in the same order. Only the label,
     * subtitle, third perk text, and school gold footer and disclaimer differ from it.
     */
    override fun onPrepareSchoolData(builder: ValuePropBuilder) {
        builder.analyticsId("Teacher Premium Kahoots")
            .titleImage(R.drawable.vp_t_gold_premium_kahoots)
            .subtitle(R.string.value_prop_school_gold_premium_kahoots_title)
            .footer(R.string.value_prop_school_gold_footer)
            .disclaimer(R.string.value_prop_school_gold_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_ribbon_tick,
                    R.string.value_prop_school_gold_premium_kahoots_perk_verified_educators
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_publishers,
                    R.string.value_prop_school_gold_premium_kahoots_perk_publishing_partners
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_educators,
                    R.string.value_prop_school_gold_premium_kahoots_perk_all_levels
                )
            )
    }

    /**
     * The personal screen shares only the ribbon-tick icon with the other two hooks. Its
     * controller and stars perks and all three perk texts are personal strings, and it uses the
     * personal gold footer and disclaimer pair.
     */
    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Premium Kahoots")
            .titleImage(R.drawable.vp_p_gold_all_premium_kahoots)
            .subtitle(R.string.value_prop_personal_premium_kahoots_title)
            .footer(R.string.value_prop_personal_gold_footer)
            .disclaimer(R.string.value_prop_personal_gold_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_ribbon_tick,
                    R.string.value_prop_personal_premium_kahoots_perk_brand_experiences
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_controller,
                    R.string.value_prop_personal_premium_kahoots_perk_games_rewards
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_stars,
                    R.string.value_prop_personal_premium_kahoots_perk_skins_icons
                )
            )
    }
}
