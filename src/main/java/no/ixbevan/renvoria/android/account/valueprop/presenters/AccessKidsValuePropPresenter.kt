/*
 * Fills the builder for the personal audience only with the kids-access upsell: title image,
 * subtitle, the bronze_kids footer and disclaimer, and four app and skill perks.
 * AccessKidsAllValuePropPresenter repeats this setup in its own code and adds a fifth perk, so a
 * change to the shared perks here does not reach it.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder.PerkData

class AccessKidsValuePropPresenter : ValuePropPresenter() {

    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Access Kids")
            .titleImage(R.drawable.value_prop_personal_access_kids_title)
            .subtitle(R.string.value_prop_personal_access_kids_title)
            .footer(R.string.value_prop_personal_bronze_kids_footer)
            .disclaimer(R.string.value_prop_personal_bronze_kids_disclaimer)
            .perks(
                PerkData(R.drawable.value_prop_icon_challenge_kids, R.string.value_prop_personal_access_kids_perk_quiz_games),
                PerkData(R.drawable.appicon_poio_read, R.string.value_prop_personal_access_kids_perk_poio_app),
                PerkData(R.drawable.value_prop_icon_school_calculator, R.string.value_prop_personal_access_kids_perk_math_skills),
                PerkData(R.drawable.appicon_db_chess, R.string.value_prop_personal_access_kids_perk_learch_chess)
            )
    }
}
