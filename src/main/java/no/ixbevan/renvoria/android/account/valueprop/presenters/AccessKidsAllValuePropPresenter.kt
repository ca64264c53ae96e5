/*
 * Fills the builder for the personal audience only, to promote kids access. It repeats the title
 * image, footer, disclaimer and first four perks of AccessKidsValuePropPresenter, and adds its own
 * subtitle, an "x3" analytics id and a fifth perk about kids accounts. No other audience hook is
 * overridden, so other audiences get whatever ValuePropPresenter supplies.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder.PerkData

class AccessKidsAllValuePropPresenter : ValuePropPresenter() {

    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Access Kids x3")
            .titleImage(R.drawable.value_prop_personal_access_kids_title)
            .subtitle(R.string.value_prop_personal_access_kids_all_title)
            .footer(R.string.value_prop_personal_bronze_kids_footer)
            .disclaimer(R.string.value_prop_personal_bronze_kids_disclaimer)
            .perks(
                PerkData(R.drawable.value_prop_icon_challenge_kids, R.string.value_prop_personal_access_kids_perk_quiz_games),
                PerkData(R.drawable.appicon_poio_read, R.string.value_prop_personal_access_kids_perk_poio_app),
                PerkData(R.drawable.value_prop_icon_school_calculator, R.string.value_prop_personal_access_kids_perk_math_skills),
                PerkData(R.drawable.appicon_db_chess, R.string.value_prop_personal_access_kids_perk_learch_chess),
                PerkData(2131232681, R.string.value_prop_personal_access_kids_all_perk_kids_accounts)
            )
    }
}
